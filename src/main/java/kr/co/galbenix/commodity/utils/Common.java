/*
 * Static helpers: theme selection, case-insensitive search, date and number formatting, file name
 * splitting, system bar sizes, network and version lookups, and reading an asset as text. The
 * methods hold no shared state and build their formatters on each call. Several catch their parse
 * or I/O errors and return an empty string, null or the unchanged input instead of throwing.
 */
package kr.co.galbenix.commodity.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Common {
    /**
     * 0 forces light mode and 1 forces dark mode. Any other value follows the system only above
     * API 28; on older devices the current mode is left as it is.
     */
    public static void applyTheme(int value)
    {
        if(value == 0){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        else if(value == 1){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        else{
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }
        }
    }

    /**
     * Scans start positions from the last one that fits down to zero. For example, with src "Gold"
     * and what "OL", i starts at 2 ('l', skipped), then i=1 ('o' matches the first char) and
     * regionMatches succeeds. If what is longer than src, the loop never runs and the result is
     * false.
     */
    public static boolean containsIgnoreCase(String src, String what) {
        final int length = what.length();
        if (length == 0)
            return true; // Empty string is contained

        final char firstLo = Character.toLowerCase(what.charAt(0));
        final char firstUp = Character.toUpperCase(what.charAt(0));

        for (int i = src.length() - length; i >= 0; i--) {
            // Quick check before calling the more expensive regionMatches() method:
            final char ch = src.charAt(i);
            if (ch != firstLo && ch != firstUp)
                continue;

            if (src.regionMatches(true, i, what, 0, length))
                return true;
        }

        return false;
    }

    public static String convertDateTime(String datetime, String format) {
        String ret = null;
        // The trailing Z is matched as a literal, so the text is read in the device's default time
        // zone rather than as UTC.
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        Date date = null;
        try {
            date = input.parse(datetime);
            // Moves the instant back four hours (14,400,000 ms) before formatting it with the Joda
            // pattern. Unparseable input returns an empty string.
            date.setTime(date.getTime() - (1000*60*60*4));

            DateTimeFormatter fmt = DateTimeFormat.forPattern(format);
            DateTime jodatime = new DateTime( date );

            ret = jodatime.toString(fmt);

        } catch (ParseException e) {
            return "";
        }

        return ret;
    }

    /**
     * Adds thousands separators to the integer part and keeps the fraction text as written. For
     * example, "1234.50" gives "1,234.50", "1234.00" gives "1,234" and "1234567" gives
     * "1,234,567". Text that doesn't parse as an int, including values beyond int range, is logged
     * and returned unchanged.
     */
    public static String convertDecimal(String in) {
        DecimalFormat myFormatter = new DecimalFormat("#,###,###,###,###");
        String output = in;
        try {
            if (in != null && in.contains(".")) {
                String[] parts = in.split("\\.");
                int decimalIn = Integer.parseInt(parts[0]);
                int fractionIn = Integer.parseInt(parts[1]);
                if (fractionIn > 0) {
                    // "-0" parses to 0, so the sign of a value between -1 and 0 comes from the text.
                    output = (decimalIn == 0 && parts[0].startsWith("-") ? "-" : "") + myFormatter.format(decimalIn) + "." + parts[1];
                } else {
                    output = myFormatter.format(decimalIn);
                }
            } else {
                int input = Integer.parseInt(output);
                output = myFormatter.format(input);
            }
        } catch (Exception e) {
            Logger.e("[getDecimalFormat] Exception " + e);
        }

        return output;
    }

    public static int convertDpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates: 10 dp at density 2.625 gives 26.25, which is returned as 26.
        return (int) (dp * density);
    }

    /**
     * Formats epoch milliseconds in the default time zone, with an underscore between the date and
     * the time.
     */
    public static String convertTimeToDate(long time) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        return dateFormat.format(time);
    }

    public static String currentTimeToDateTime() {
        Date now = new Date();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        return dateFormat.format(now);
    }

    /**
     * Returns the lowercased text after the last dot, so "chart.PNG" gives "png". With no dot, the
     * whole name comes back lowercased.
     */
    public static String getExtention(String filename)
    {
        return filename.substring(filename.lastIndexOf(".") + 1, filename.length()).toLowerCase();
    }

    /**
     * Drops the last dot and everything after it. A name with no dot makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public static String getFileName(String filename) {
        return filename.substring(0, filename.lastIndexOf("."));
    }

    /**
     * Reads the platform's dimension resource and returns 0 when the resource id isn't found.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Replacing a trailing Z with +0000 lets the Z pattern read the text as UTC. The instant is
     * then printed in New York time. A parse failure returns an empty string.
     */
    public static String getUpdateAtInNY(String regularTime, String format) {
        String formattedTime = "";
        regularTime = regularTime.replaceAll("Z$", "+0000");
        SimpleDateFormat dateStringFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = null;
        try {
            date = dateStringFormat.parse(regularTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));
            formattedTime = simpleDateFormat.format(date);
        } catch (ParseException e) {
        }
        return formattedTime;
    }

    /**
     * Returns the package's versionName, or an empty string for a null context or any lookup
     * failure.
     */
    public static String getVersion(Context con) {
        try {
            String szPackageName = "";

            if (con != null) {
                szPackageName = con.getPackageName();

                PackageInfo packageInfo = con.getPackageManager().getPackageInfo(szPackageName, 0);

                return packageInfo.versionName;

            } else {
                return "";
            }

        } catch (Exception e) {
        }
        return "";
    }

    /**
     * True whenever an active network exists; isConnected is not checked.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null;
    }

    /**
     * Sizes the buffer from available(), fills it with one read and decodes it as UTF-8. Returns
     * null on IOException.
     */
    public static String readJsonStringFromFile(Context context, String filename) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(filename);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
        }
        return json;
    }
}
