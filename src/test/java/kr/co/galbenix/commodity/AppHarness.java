package kr.co.galbenix.commodity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kr.co.galbenix.commodity.activity.MainActivity;
import kr.co.galbenix.commodity.helper.DbHelper;

/**
 * Starts the quote service stand-in (stubs/QuoteService.java) once per test run and points the
 * app's service setting at it.
 */
public class AppHarness
{
    public static String service_url;

    public static synchronized void startService() throws Exception
    {
        // A Robolectric sandbox per configuration loads this class again; the property is shared.
        service_url = System.getProperty("quotes.url");
        if (service_url == null)
        {
            Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/QuoteService.java", "0", "stubs/quotes.csv").redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            String line = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
            service_url = line.substring(line.indexOf("http://"));
            System.setProperty("quotes.url", service_url);
            System.setProperty("chart.url", service_url);
        }
        // The helper is a process-wide singleton; each test has a new application and database.
        DbHelper.m_db = null;
    }

    /** What the service answers to a path, as the app would get it. */
    public static String fetch(String path) throws Exception
    {
        return new String(new URL(service_url + path).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A finger's tap on the row at a position of a list on screen. */
    public static void tap(RecyclerView list, int position)
    {
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The app's quote list, once the quotes have arrived. */
    public static MainActivity launchMain() throws InterruptedException
    {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> activity.m_recyclerview.getChildCount() > 0);
        return activity;
    }

    /** The drawer slides on as the screen is drawn. */
    public static boolean drawerClosed(MainActivity activity)
    {
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        return !activity.m_drawer_layout.isDrawerOpen(Gravity.START);
    }

    /** Runs the main looper, its clock a millisecond a turn, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
