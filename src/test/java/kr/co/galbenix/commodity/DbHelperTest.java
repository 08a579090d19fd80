/*
 * Checks the favorites table through DbHelper: reading an empty table, adding the same symbol
 * twice, and deleting both a stored symbol and one that was never stored.
 */
package kr.co.galbenix.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.DatabaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import kr.co.galbenix.commodity.helper.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest
{
    @Test
    public void aFavoriteIsStoredOnceRenamedOnAddAgainAndGoneOnDelete()
    {
        // getInstance keeps one helper for the whole process, so clearing it makes this test's
        // application get its own database.
        DbHelper.m_db = null;
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        assertNull(db.getFavoritesbySelection(null));

        db.addFavorite("GLD", "Gold");
        db.addFavorite("USO", "Oil");
        // A second add of GLD only renames it: the list keeps two symbols, with GLD still first.
        db.addFavorite("GLD", "SPDR Gold Shares");
        assertEquals(Arrays.asList("GLD", "USO"), db.getFavoritesbySelection(null));
        assertEquals("SPDR Gold Shares", DatabaseUtils.stringForQuery(db.ro(), "SELECT " + DbHelper.DB_RECORD_SHORTNAME
                + " FROM " + DbHelper.DB_TABLE_FAVORITE + " WHERE " + DbHelper.DB_RECORD_SYMBOL + " = ?", new String[] {"GLD"}));

        db.deleteFavorite("GLD");
        // Deleting a symbol that was never stored is expected to change nothing and not throw.
        db.deleteFavorite("NONE");
        assertEquals(Arrays.asList("USO"), db.getFavoritesbySelection(null));
    }
}
