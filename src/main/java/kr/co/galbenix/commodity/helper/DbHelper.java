/*
 * Keeps a local SQLite database with a favorites table and a second table that has the same two
 * text columns. One shared instance, obtained through getInstance, wraps a SQLiteOpenHelper. Its
 * onCreate builds both tables, and its onUpgrade decodes the old version number before calling
 * DBUpdate. Favorite writes and reads go through rw() and ro(), which open the database on first
 * use.
 */
package kr.co.galbenix.commodity.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class DbHelper {
    public static volatile DbHelper m_db = null;
    public static final String DB_NAME = "commodity.db";
    /**
     * Versions are packed as major*10000 + minor*100 + build, so this value means 1.0.0. onUpgrade
     * decodes the stored number with the same scheme.
     */
    public static final int DB_VERSION_INT = (1 * 10000);
    public static final String DB_TABLE_MYLIST = "DB_TABLE_MYLIST";
    public static final String DB_TABLE_FAVORITE = "DB_TABLE_FAVORITE";
    public static final String DB_RECORD_SYMBOL = "DB_RECORD_SYMBOL";
    public static final String DB_RECORD_SHORTNAME = "DB_RECORD_SHORTNAME";

    public class CustomDBOpenHelper extends SQLiteOpenHelper {

        public CustomDBOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION_INT);
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            createTables(db);
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

            int ver_maj = oldVersion / 10000;
            int ver_min = (oldVersion / 100) % 100;
            int ver_bld = oldVersion % 100;

            String oldversion = String.format("%d.%d.%d", ver_maj, ver_min,ver_bld);
            DBUpdate(db, oldversion);
        }
    }

    public CustomDBOpenHelper m_customdb_open_helper = null;
    public DbHelper(Context context)
    {
        m_customdb_open_helper = new CustomDBOpenHelper(context);
    }

    /**
     * Logs and commits a transaction that makes no schema change, so both tables keep their layout
     * across upgrades.
     */
    private void DBUpdate(final SQLiteDatabase database, String oldVersion)
    {
        database.beginTransaction();
        Logger.d("[DBUpdate]");
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Both tables share one layout with no key or unique constraint, so the same symbol may appear
     * in several rows. IF NOT EXISTS keeps a repeat call from failing, and the transaction makes
     * the two creations commit together.
     */
    private void createTables(final SQLiteDatabase db)
    {
        db.beginTransaction();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DB_TABLE_FAVORITE + " ("
                + DB_RECORD_SYMBOL + " TEXT, "
                + DB_RECORD_SHORTNAME + " TEXT"
                + ");");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DB_TABLE_MYLIST + " ("
                + DB_RECORD_SYMBOL + " TEXT, "
                + DB_RECORD_SHORTNAME + " TEXT"
                + ");");
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Double-checked locking on the volatile field creates one instance per process. The context
     * from the first call is kept and later ones are ignored.
     */
    public static DbHelper getInstance(Context context)
    {
        if (m_db == null)
        {
            synchronized (DbHelper.class)
            {
                if (m_db == null)
                {
                    m_db = new DbHelper(context);
                }
            }
        }
        return m_db;
    }

    /**
     * Upsert by symbol. Rows with that symbol are updated, otherwise a new row is inserted.
     * Returns false when a SQLiteException was caught and the write rolled back.
     */
    public boolean addFavorite(String symbol, String shortname) {
        String where = null;

        // The transaction opens before the lookup, so the check and the write commit or roll back
        // as one unit.
        rw().beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put(DB_RECORD_SYMBOL, symbol);
        cv.put(DB_RECORD_SHORTNAME, shortname);

        Cursor cursor = null;
        try {
            where = DB_RECORD_SYMBOL + " = ?";
            String[] whereArgs = new String[]{String.valueOf(symbol)};
            cursor = ro().query(DB_TABLE_FAVORITE, null, where, whereArgs, null, null, null);
            // If a row exists, every row with this symbol gets the new short name. Otherwise
            // replace acts as a plain insert, since the table has no constraint for it to replace
            // on.
            if (cursor.moveToNext()) {
                rw().update(DB_TABLE_FAVORITE, cv, where, whereArgs);
            }
            else {
                rw().replace(DB_TABLE_FAVORITE, null, cv);
            }
            rw().setTransactionSuccessful();

        }
        catch (SQLiteException e)
        {
            Logger.e("[addFavorite] SQLiteException e = " + e);
            // The finally block still runs. Because setTransactionSuccessful was not reached,
            // endTransaction rolls the write back.
            return false;
        }
        finally {
            if (cursor != null)
                cursor.close();
            rw().endTransaction();
        }

        return true;
    }

    /**
     * Removes every row whose symbol matches, and still returns true when nothing matches.
     * String.valueOf turns a null symbol into the text "null".
     */
    public boolean deleteFavorite(String symbol) {
        String where = null;
        try {
            where = DB_RECORD_SYMBOL + " = ?";
            rw().delete(DB_TABLE_FAVORITE, where, new String[]{String.valueOf(symbol)});
        }
        catch (SQLiteException e)
        {
            Logger.e("[deleteFavorite] SQLiteException e = " + e);
            return false;
        }
        return true;
    }

    /**
     * Empties the named table but keeps the table itself. A SQLiteException is swallowed, so the
     * caller gets no sign of failure.
     */
    public void deleteTable(String table_name) {
        try {
            rw().delete(table_name,null,null);
        }
        catch (SQLiteException e)
        {

        }
    }

    /**
     * selection is used as a raw WHERE clause with no bound arguments, and null selects every row.
     * Only the symbol column is collected, in query order. Returns null, not an empty list, when
     * nothing matches or the query fails.
     */
    public ArrayList<String> getFavoritesbySelection(String selection){
        ArrayList<String> stringArrayList = null;
        Cursor cursor = null;
        try
        {
            cursor = ro().query(DB_TABLE_FAVORITE, null, selection, null, null, null, null);
            if (cursor.moveToFirst())
            {
                stringArrayList = new ArrayList<>();
                do {
                    stringArrayList.add(cursor.getString(cursor.getColumnIndex(DB_RECORD_SYMBOL)));
                } while (cursor.moveToNext());
            }
        }
        catch (SQLiteException e)
        {
            Logger.e("[getFavoritesbySelection] e = " + e);
        }
        finally {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return stringArrayList;
    }

    /**
     * Each call asks the open helper. The first call opens or creates the file and runs onCreate
     * or onUpgrade as needed.
     */
    public SQLiteDatabase ro()
    {
        return m_customdb_open_helper.getReadableDatabase();
    }

    public SQLiteDatabase rw()
    {
        return m_customdb_open_helper.getWritableDatabase();
    }

    public void closeDBManager()
    {
    }
}
