/*
 * Drives the quote detail screen against the local quote service. A tapped row starts
 * InformationActivity, and its header, two-column table and both charts are compared with what the
 * service itself answers for the same symbol and chart query. Switching the chart span refetches
 * and redraws, while tapping the span already shown does not.
 */
package kr.co.galbenix.commodity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kr.co.galbenix.commodity.activity.InformationActivity;
import kr.co.galbenix.commodity.activity.MainActivity;
import kr.co.galbenix.commodity.adapter.DetailAdapter;
import kr.co.galbenix.commodity.config.Prefs;
import kr.co.galbenix.commodity.data.DetailData;

@RunWith(RobolectricTestRunner.class)
public class DetailTest
{
    @Before
    public void setUp() throws Exception
    {
        AppHarness.startService();
    }

    @Test
    public void aTappedQuoteShowsItsTableAndChartsAndASpanTapRefetches() throws Exception
    {
        // Row 0 of the default group is CLH21.NYM, the symbol the assertions below fetch.
        MainActivity main = AppHarness.launchMain();
        AppHarness.tap(main.m_recyclerview, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), intent.getComponent().getClassName());

        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        // Waits until both the table and the bar chart are filled before reading either.
        AppHarness.waitFor(() -> activity.m_rv_right.getAdapter() != null && activity.m_bar_chart.getData() != null);

        JSONObject quote = new JSONObject(AppHarness.fetch("quote?symbols=CLH21.NYM")).getJSONObject("quoteResponse")
                .getJSONArray("result").getJSONObject(0);
        assertEquals("CLH21.NYM", activity.m_tv_stock_symbol.getText().toString());
        // Screen text must match the service's fmt strings character for character, and the change
        // line joins change and percent as change(percent).
        assertEquals(fmt(quote, "regularMarketPrice"), activity.m_tv_stock_price.getText().toString());
        assertEquals(fmt(quote, "regularMarketChange") + "(" + fmt(quote, "regularMarketChangePercent") + ")",
                activity.m_tv_pricechange.getText().toString());
        // The service's quote for this symbol is a fall, so the change is expected in the down
        // colour.
        assertEquals(ResourcesCompat.getColor(activity.getResources(), R.color.bg_down, null), activity.m_tv_pricechange.getCurrentTextColor());

        // The left column pairs open, day high and 52-week high, and the right column pairs
        // previous close, day low and 52-week low, each as a title followed by its fmt value.
        assertEquals(List.of("Open", fmt(quote, "regularMarketOpen"), "Day high", fmt(quote, "regularMarketDayHigh"),
                "52-week high", fmt(quote, "fiftyTwoWeekHigh")), table(activity.m_rv_left.getAdapter()));
        assertEquals(List.of("Previous close", fmt(quote, "regularMarketPreviousClose"), "Day low", fmt(quote, "regularMarketDayLow"),
                "52-week low", fmt(quote, "fiftyTwoWeekLow")), table(activity.m_rv_right.getAdapter()));

        // This group offers no one-year span, and the default span is one day of two-minute bars.
        assertEquals(View.GONE, activity.m_tv_span_1_year.getVisibility());
        assertChartsHold(activity, "range=1d&interval=2m");

        activity.m_tv_span_5_day.performClick();
        // The spinner shows at once for a new span and hides when the refetched bars are drawn.
        assertEquals(View.VISIBLE, activity.m_spin_kit.getVisibility());
        AppHarness.waitFor(() -> activity.m_spin_kit.getVisibility() == View.GONE);
        assertChartsHold(activity, "range=5d&interval=1h");

        activity.m_tv_span_5_day.performClick();
        // Tapping the span already selected does not show the spinner again.
        assertEquals(View.GONE, activity.m_spin_kit.getVisibility());
    }

    @Test
    public void theEtfGroupStartsAtOneYearWeekly() throws Exception
    {
        // Group 5 is ETF, whose detail screen opens at one year of weekly bars and also offers a
        // five-year span.
        Prefs.setSelectedGroupId(RuntimeEnvironment.getApplication(), 5);
        MainActivity main = AppHarness.launchMain();
        AppHarness.tap(main.m_recyclerview, 0);

        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppHarness.waitFor(() -> activity.m_bar_chart.getData() != null);

        assertEquals(View.VISIBLE, activity.m_tv_span_5_year.getVisibility());
        assertChartsHold(activity, "range=1y&interval=1wk");
    }

    /**
     * Reads the display string of a {raw, fmt} number, e.g. {"raw":1.5,"fmt":"1.50"} gives 1.50.
     */
    static String fmt(JSONObject quote, String field) throws Exception
    {
        return quote.getJSONObject(field).getString("fmt");
    }

    /**
     * Flattens the adapter's rows into title, value, title, value and so on, in row order, so the
     * result can be compared with a list.
     */
    static List<String> table(Object adapter)
    {
        List<String> cells = new ArrayList<>();
        for (DetailData row : ((DetailAdapter) adapter).m_al_dataset)
        {
            cells.add(row.m_title);
            cells.add(row.m_value);
        }
        return cells;
    }

    /** Both charts hold a point a bar of the service's chart, in its order. */
    static void assertChartsHold(InformationActivity activity, String query) throws Exception
    {
        // Asks the service for the same symbol and query and takes the first quote indicator of
        // the first result, which holds the arrays of open, high, low, close and volume.
        JSONObject bars = new JSONObject(AppHarness.fetch("chart/" + activity.m_symbol + "?" + query)).getJSONObject("chart")
                .getJSONArray("result").getJSONObject(0).getJSONObject("indicators").getJSONArray("quote").getJSONObject(0);
        // The number of closes is the bar count, and each chart must have exactly one x value or
        // entry per bar.
        int count = bars.getJSONArray("close").length();
        assertEquals(count, activity.m_combined_chart.getData().getXVals().size());
        assertEquals(count, activity.m_bar_chart.getData().getDataSets().get(0).getEntries().size());
        // The last close is compared as a float within 0.001, because the chart entry holds a
        // float while JSON gives a double.
        assertEquals((float) bars.getJSONArray("close").getDouble(count - 1),
                activity.m_combined_chart.getData().getDataSets().get(0).getEntries().get(count - 1).getVal(), 0.001f);
    }
}
