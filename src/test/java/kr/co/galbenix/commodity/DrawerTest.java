/*
 * Checks MainActivity's navigation drawer: which rows are headers and which carry group ids, and
 * how a picked group becomes the title, the saved preference and a new quote load. It also checks
 * that picking the current group only closes the drawer.
 */
package kr.co.galbenix.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.galbenix.commodity.activity.MainActivity;
import kr.co.galbenix.commodity.config.Prefs;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest
{
    @Before
    public void setUp() throws Exception
    {
        AppHarness.startService();
    }

    @Test
    public void pickingAGroupSwitchesToItAndTheSameGroupOnlyClosesTheDrawer() throws Exception
    {
        MainActivity activity = AppHarness.launchMain();

        // false opens the drawer without animating, so it is already open when the tap arrives.
        activity.m_drawer_layout.openDrawer(Gravity.START, false);
        // Row 0 is a header with id -1, so the tap changes nothing: the title stays Energy and the
        // drawer stays open.
        AppHarness.tap(activity.m_recyclerview_nav, 0);
        assertEquals("Energy", activity.getSupportActionBar().getTitle().toString());
        assertTrue(activity.m_drawer_layout.isDrawerOpen(Gravity.START));

        // Row 2 carries group 1, Metals, as the id table in the next test shows.
        AppHarness.tap(activity.m_recyclerview_nav, 2);
        assertEquals("Metals", activity.getSupportActionBar().getTitle().toString());
        assertEquals(1, Prefs.getSelectedGroupId(activity));
        // The old rows are cleared at once, before the new group's quotes arrive.
        assertEquals(0, activity.m_quotes_datas.size());
        AppHarness.waitFor(() -> activity.m_quotes_datas.size() == 2);
        assertEquals("GCH21.CMX", activity.m_quotes_datas.get(0).getsymbol());
        // Closing animates, and drawerClosed draws the screen so that each wait step moves the
        // slide on.
        AppHarness.waitFor(() -> AppHarness.drawerClosed(activity));

        activity.m_drawer_layout.openDrawer(Gravity.START, false);
        assertTrue(activity.m_drawer_layout.isDrawerOpen(Gravity.START));
        AppHarness.tap(activity.m_recyclerview_nav, 2);
        AppHarness.waitFor(() -> AppHarness.drawerClosed(activity));
        // The same group is not reloaded, so its two quotes stay.
        assertEquals(2, activity.m_quotes_datas.size());
    }

    @Test
    public void eachSavedGroupTitlesTheScreenAndTheDrawerRowsCarryTheGroupIds()
    {
        String[] titles = {"Energy", "Metals", "Grains", "Softs", "Livestock", "ETF", "Favorites"};
        for (int group = 0; group < titles.length; group++)
        {
            Prefs.setSelectedGroupId(RuntimeEnvironment.getApplication(), group);
            // Only create() runs, so the title must already be set by then; each title's index is
            // the saved group id.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
            assertEquals(titles[group], activity.getSupportActionBar().getTitle().toString());
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // Headers carry -1 and type 0, and group rows carry their group id and type 1. Three
        // headers split the ten rows, and Favorites, group 6, is the last row.
        int[] ids = {-1, 0, 1, 2, 3, 4, -1, 5, -1, 6};
        for (int row = 0; row < ids.length; row++)
        {
            assertEquals(ids[row], activity.m_navimenu_adapter.getItem(row).getindex());
            assertEquals(ids[row] < 0 ? 0 : 1, activity.m_navimenu_adapter.getItem(row).gettype());
        }
        assertEquals("ETF", activity.m_navimenu_adapter.getItem(7).getname());
    }
}
