/*
 * Reads and writes four settings in one private SharedPreferences file, each through a getter that
 * supplies a default when the key is absent and a setter that writes that single key. Every setter
 * calls commit, which writes to disk before returning, and the boolean it returns is not checked.
 */
package kr.co.galbenix.commodity.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class Prefs {
    public final static String PREF_SET_UPDATE_PERIOD = "PREF_SET_UPDATE_PERIOD";
    public final static String PREF_SET_QUOTES_UPDATE = "PREF_SET_QUOTES_UPDATE";
    public final static String PREF_SELECTED_GROUP_ID = "PREF_SELECTED_GROUP_ID";
    public final static String PREF_GENERAL_SET_THEME = "PREF_GENERAL_SET_THEME";

    /**
     * Every accessor opens the same file name, so all four keys share one store; each call looks
     * the store up again rather than keeping a reference.
     */
    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("SYSTEM_PREFS", Context.MODE_PRIVATE);
    }

    public static int getUpdatePeriod(Context context) {
        return get(context).getInt(PREF_SET_UPDATE_PERIOD, 60);
    }
    public static void setUpdatePeriod(Context context, int period) {
        SharedPreferences.Editor editor = get(context).edit();
        editor.putInt(PREF_SET_UPDATE_PERIOD, period);
        editor.commit();
    }

    public static boolean isQuotesUpdate(Context context) {
        return get(context).getBoolean(PREF_SET_QUOTES_UPDATE, false);
    }
    public static void setQuotesUpdate(Context context, boolean isUpdate) {
        SharedPreferences.Editor editor = get(context).edit();
        editor.putBoolean(PREF_SET_QUOTES_UPDATE, isUpdate);
        editor.commit();
    }

    public static int getSelectedGroupId(Context context) {
        return get(context).getInt(PREF_SELECTED_GROUP_ID, 0);
    }
    public static void setSelectedGroupId(Context context, int groupid) {
        SharedPreferences.Editor editor = get(context).edit();
        editor.putInt(PREF_SELECTED_GROUP_ID, groupid);
        editor.commit();
    }

    /**
     * The default depends on the device: 2 when SDK_INT is above Build.VERSION_CODES.P, that is
     * API 29 or later, and 0 otherwise; a stored value always takes precedence.
     */
    public static int getTheme(Context context) {
        return get(context).getInt(PREF_GENERAL_SET_THEME,
                Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? 2 : 0);
    }
    public static void setTheme(Context context, int theme) {
        SharedPreferences.Editor editor = get(context).edit();
        editor.putInt(PREF_GENERAL_SET_THEME, theme);
        editor.commit();
    }
}
