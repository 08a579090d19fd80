/*
 * Checks MainActivity's quote list against the local quote service. Each row shows the service's
 * formatted fields, with the badge and arrow chosen by the sign of the change. Pull-to-refresh
 * works only while auto update is off, and auto update refires on a timer with a ten-second floor
 * that survives a pause. Lost network or a failed request each end with a toast and hidden
 * spinners.
 */
package kr.co.galbenix.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import kr.co.galbenix.commodity.activity.MainActivity;
import kr.co.galbenix.commodity.config.Constants;
import kr.co.galbenix.commodity.config.Prefs;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest
{
    @Before
    public void setUp() throws Exception
    {
        AppHarness.startService();
    }

    @Test
    public void showsOneRowPerQuoteAsTheServiceComputedIt() throws Exception
    {
        MainActivity activity = AppHarness.launchMain();

        // Asks the service for the Energy symbols, the group the list opens with, and compares the
        // rows one by one in the service's order.
        JSONArray quotes = new JSONObject(AppHarness.fetch("quote?symbols=" + Constants.ENERGY))
                .getJSONObject("quoteResponse").getJSONArray("result");
        assertEquals(quotes.length(), activity.m_recyclerview.getChildCount());
        for (int i = 0; i < quotes.length(); i++)
        {
            JSONObject quote = quotes.getJSONObject(i);
            View row = activity.m_recyclerview.getChildAt(i);
            assertEquals(quote.getString("symbol"), text(row, R.id.tv_symbol));
            assertEquals(quote.getString("shortName"), text(row, R.id.tv_name));
            // The date cell shows regularMarketTime's fmt string as sent.
            assertEquals(quote.getJSONObject("regularMarketTime").getString("fmt"), text(row, R.id.tv_date));
            assertEquals(quote.getJSONObject("regularMarketPrice").getString("fmt"), text(row, R.id.tv_price));
            assertEquals(quote.getJSONObject("regularMarketChange").getString("fmt"), text(row, R.id.tv_change));
            assertEquals(quote.getJSONObject("regularMarketChangePercent").getString("fmt"), text(row, R.id.tv_percent));

            // The sign of the change picks the badge and the arrow.
            boolean down = quote.getJSONObject("regularMarketChange").getDouble("raw") < 0;
            // raw below 0 counts as down, so a change of exactly 0 expects the up drawables.
            assertEquals(down ? R.drawable.background_down_rectround : R.drawable.background_up_rectround, image(row, R.id.iv_change));
            assertEquals(down ? R.drawable.ic_down : R.drawable.ic_up, image(row, R.id.iv_arrow));
        }
        assertEquals(View.GONE, activity.m_spin_kit.getVisibility());
    }

    @Test
    public void pullToRefreshReloadsWhileAutoUpdateIsOff() throws Exception
    {
        MainActivity activity = AppHarness.launchMain();
        // With auto update off, the default here, the swipe-to-refresh layout is enabled.
        assertTrue(activity.m_srl_update.isEnabled());

        // onRefresh turns the indicator on at once, and the finished load turns it off.
        activity.onRefresh();
        assertTrue(activity.m_srl_update.isRefreshing());
        AppHarness.waitFor(() -> !activity.m_srl_update.isRefreshing());
        assertEquals(2, activity.m_recyclerview.getChildCount());
    }

    @Test
    public void autoUpdateRefetchesEverySavedPeriodButNotUnderTenSeconds() throws Exception
    {
        // A saved period of 5 seconds is below the floor, so fetches are expected every 10
        // seconds.
        Prefs.setQuotesUpdate(RuntimeEnvironment.getApplication(), true);
        Prefs.setUpdatePeriod(RuntimeEnvironment.getApplication(), 5);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AppHarness.waitFor(() -> activity.m_recyclerview.getChildCount() > 0);
        // While auto update runs, pull-to-refresh is disabled.
        assertFalse(activity.m_srl_update.isEnabled());

        // Offline, each fetch says so at once.
        disconnect();
        // Eight seconds of looper time bring no fetch, though a 5-second period would have; by 10
        // seconds the timer fires and the offline fetch shows the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());

        // A dialog over the screen pauses it without stopping it; the timer goes on after it.
        ShadowToast.reset();
        // After the reset, a toast can only come from a new timer fetch, which shows the timer
        // still runs after pause and resume.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutANetworkItSaysSoAndHidesTheSpinners()
    {
        // The network is cut before the activity is created, so both the first load and the
        // refresh find no connection.
        disconnect();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.m_spin_kit.getVisibility());
        assertFalse(activity.m_srl_update.isRefreshing());
    }

    @Test
    public void aFailedRequestSaysSoAndHidesTheSpinner() throws Exception
    {
        // Requests under missing/ are expected to fail at the service. finally restores the URL
        // because the property is shared by every test in the run.
        System.setProperty("quotes.url", AppHarness.service_url + "missing/");
        try
        {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            AppHarness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

            assertEquals("Quotes did not arrive. Try again later.", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, activity.m_spin_kit.getVisibility());
        }
        finally
        {
            System.setProperty("quotes.url", AppHarness.service_url);
        }
    }

    static void disconnect()
    {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app is expected to see that there is no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    static String text(View row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int image(View row, int id)
    {
        // Returns the drawable resource id the image was made from, so the badge and arrow choices
        // can be compared as ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
