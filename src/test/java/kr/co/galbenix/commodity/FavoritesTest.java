/*
 * Checks the multi-select action mode for favorites. In an ordinary group, checked rows are added
 * to the favorites table. In the Favorites group, checked rows are deleted from it and the list
 * reloads. With nothing stored, the screen shows a hint, no rows and no spinner.
 */
package kr.co.galbenix.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import kr.co.galbenix.commodity.activity.MainActivity;
import kr.co.galbenix.commodity.config.Prefs;
import kr.co.galbenix.commodity.helper.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest
{
    DbHelper m_db;

    @Before
    public void setUp() throws Exception
    {
        AppHarness.startService();
        // startService has already cleared the helper singleton, so this helper opens a fresh
        // database for this test's application.
        m_db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void checkedRowsAreAddedAndTheActionModeEnds() throws Exception
    {
        MainActivity activity = AppHarness.launchMain();
        // Starting the mode shows a count title and a button bar; outside Favorites the button
        // reads Add.
        shadowOf(activity).clickMenuItem(R.id.menu_multi);
        assertEquals("0 selected", activity.m_actionmode.getTitle().toString());
        assertEquals("Add", activity.m_tv_btn.getText().toString());
        assertEquals(View.VISIBLE, activity.m_ll_button.getVisibility());

        AppHarness.tap(activity.m_recyclerview, 1);
        // Lets the row click finish on the main looper before the title and check box are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("1 selected", activity.m_actionmode.getTitle().toString());
        assertTrue(((CheckBox) activity.m_recyclerview.getChildAt(1).findViewById(R.id.cb_select)).isChecked());

        // Select-all checks every row, here both of them, so the count goes from 1 to 2.
        activity.m_cb_all.performClick();
        assertEquals("2 selected", activity.m_actionmode.getTitle().toString());

        // The button stores the checked symbols, shows a toast, ends the action mode and hides the
        // button bar.
        activity.m_tv_btn.performClick();
        assertEquals(Arrays.asList("NGH21.NYM", "CLH21.NYM"), m_db.getFavoritesbySelection(null));
        assertEquals("Added to favorites.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.m_actionmode);
        assertEquals(View.GONE, activity.m_ll_button.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.menu_multi);
        // Cancel ends the mode as well.
        activity.findViewById(R.id.menu_cancel).performClick();
        assertNull(activity.m_actionmode);
    }

    @Test
    public void theFavoritesGroupShowsStoredSymbolsAndDeletesCheckedOnes() throws Exception
    {
        Prefs.setSelectedGroupId(RuntimeEnvironment.getApplication(), 6);
        // Stored before launch, so group 6, Favorites, lists exactly these two symbols, with GLD
        // first.
        m_db.addFavorite("GLD", "SPDR Gold Shares");
        m_db.addFavorite("USO", "United States Oil Fund");

        MainActivity activity = AppHarness.launchMain();
        assertEquals(2, activity.m_recyclerview.getChildCount());
        assertEquals("GLD", activity.m_quotes_datas.get(0).getsymbol());

        shadowOf(activity).clickMenuItem(R.id.menu_multi);
        assertEquals("Delete", activity.m_tv_btn.getText().toString());
        // In Favorites the button deletes the checked row, and the list then refetches and shrinks
        // to the one symbol left.
        AppHarness.tap(activity.m_recyclerview, 0);
        activity.m_tv_btn.performClick();
        assertEquals(Arrays.asList("USO"), m_db.getFavoritesbySelection(null));
        assertEquals("Deleted from favorites.", ShadowToast.getTextOfLatestToast());
        AppHarness.waitFor(() -> activity.m_recyclerview.getChildCount() == 1);
        assertEquals("USO", activity.m_quotes_datas.get(0).getsymbol());
    }

    @Test
    public void noFavoritesGivesTheHintAndNoRequest()
    {
        Prefs.setSelectedGroupId(RuntimeEnvironment.getApplication(), 6);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With no favorites there is nothing to wait for, so a fixed 300 ms of looper time is used
        // instead of waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals("No favorites yet. Add some from another group.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.m_spin_kit.getVisibility());
        assertEquals(0, activity.m_quotes_datas.size());

        // A pull-to-refresh with no favorites must also end without leaving the refresh indicator
        // on.
        activity.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(activity.m_srl_update.isRefreshing());
    }
}
