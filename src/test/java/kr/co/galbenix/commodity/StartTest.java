/*
 * Robolectric tests of MainActivity that check the application class, the action bar title,
 * back-button handling with the drawer and a timed exit, and the ad banner across the lifecycle.
 * setUp starts the AppHarness service before each test.
 */
package kr.co.galbenix.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import kr.co.galbenix.commodity.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Before
    public void setUp() throws Exception
    {
        AppHarness.startService();
    }

    @Test
    public void startsTitledWithTheSavedGroup()
    {
        // Robolectric builds the application class that the manifest names, so this checks that
        // wiring.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CApplication);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals("Energy", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void backClosesTheDrawerThenExitsOnASecondPressWithinThreeSeconds() throws Exception
    {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.m_drawer_layout.openDrawer(Gravity.START, false);

        // With the drawer open, back only closes it, so no toast has been shown yet.
        activity.onBackPressed();
        AppHarness.waitFor(() -> AppHarness.drawerClosed(activity));
        assertNull(ShadowToast.getTextOfLatestToast());

        // The second press starts the exit window and shows the toast.
        activity.onBackPressed();
        assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast());
        // The app reads the wall clock.
        Thread.sleep(3100);
        // 3100 ms is past the three-second window, so this press starts a new window instead of
        // exiting; the next press, made at once, finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAdBannerNeverFillsAndGoesWithTheScreen()
    {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RelativeLayout banner = controller.get().findViewById(R.id.ad_banner);
        // After setup the banner holds no child view and keeps its WRAP_CONTENT height.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, banner.getLayoutParams().height);
        assertEquals(0, banner.getChildCount());

        controller.pause().stop().destroy();
        // controller.get() still returns the destroyed instance, and destroy must have cleared its
        // ad view reference.
        assertNull(controller.get().m_ad_banner.m_admob);
    }
}
