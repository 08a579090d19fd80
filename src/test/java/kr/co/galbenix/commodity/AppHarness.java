package kr.co.galbenix.commodity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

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

    /** Runs the main looper until the condition holds, as the app's callbacks arrive. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
