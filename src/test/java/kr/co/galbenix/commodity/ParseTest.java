/*
 * Runs the three request classes and the response converter against an in-process HTTP server
 * whose status and body each test sets. The checks cover partial, malformed and empty answers:
 * fields and items read before a broken value are kept, later ones are dropped, bars with a
 * missing value are skipped, and empty results give empty lists. It also checks the detail screen
 * with no bars and signed number formatting.
 */
package kr.co.galbenix.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import kr.co.galbenix.commodity.activity.InformationActivity;
import kr.co.galbenix.commodity.api.RequestYFDetail;
import kr.co.galbenix.commodity.api.RequestYFHistoricals;
import kr.co.galbenix.commodity.api.RequestYFQuotes;
import kr.co.galbenix.commodity.api.converter.CleanGsonResponseBodyConverter;
import kr.co.galbenix.commodity.data.QuotesData;
import kr.co.galbenix.commodity.data.YFDetailData;
import kr.co.galbenix.commodity.data.YFHistoricalsData;
import kr.co.galbenix.commodity.data.YFQuotesData;
import kr.co.galbenix.commodity.listener.IYFDetailListener;
import kr.co.galbenix.commodity.listener.IYFHistoricalsListener;
import kr.co.galbenix.commodity.listener.IYFQuotesListener;
import kr.co.galbenix.commodity.utils.Common;

/** The request classes against a server that answers what each test gives it. */
@RunWith(RobolectricTestRunner.class)
public class ParseTest
{
    HttpServer m_server;
    /**
     * Read by the server thread on every request, so setting it before a request sets that
     * request's answer; every path gets the same body.
     */
    String m_body;
    int m_status = 200;
    String m_saved_quotes_url, m_saved_chart_url;
    /**
     * Filled by listener callbacks. Tests wait until it has entries, so clear it before each
     * request they wait on.
     */
    final List<Object> m_results = new ArrayList<>();

    @Before
    public void setUp() throws Exception
    {
        // Port 0 lets the system pick a free port on the loopback address.
        m_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        m_server.createContext("/", exchange -> {
            byte[] bytes = m_body.getBytes(StandardCharsets.UTF_8);
            // The body's byte length, not its character count, is sent as the content length.
            exchange.sendResponseHeaders(m_status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        m_server.start();
        // setProperty returns the previous value, which is kept so tearDown can restore the URLs
        // the other tests' service uses.
        m_saved_quotes_url = System.setProperty("quotes.url", "http://127.0.0.1:" + m_server.getAddress().getPort() + "/");
        // Chart requests go to the same server.
        m_saved_chart_url = System.setProperty("chart.url", System.getProperty("quotes.url"));
    }

    @After
    public void tearDown()
    {
        m_server.stop(0);
        // Leaving quotes.url pointed at this stopped server would make AppHarness, which reuses a
        // quotes.url that is already set, send later tests to it.
        restore("quotes.url", m_saved_quotes_url);
        restore("chart.url", m_saved_chart_url);
    }

    static void restore(String key, String value)
    {
        // setProperty throws on a null value, so a property that was absent is cleared instead.
        if (value == null)
            System.clearProperty(key);
        else
            System.setProperty(key, value);
    }

    static String number(String fmt)
    {
        // Wraps a display string in the {raw, fmt} shape the parser reads; e.g. number("1.50")
        // gives {"raw":0,"fmt":"1.50"}. raw is always 0 here, so the expected values come from
        // fmt.
        return "{\"raw\":0,\"fmt\":\"" + fmt + "\"}";
    }

    @Test
    public void quotesKeepPartialOnesAndStopAtAValueThatIsNotAnObject() throws Exception
    {
        // A has both numbers as objects, B has only a symbol, and C has a bare number where an
        // object is expected. Parsing stops at C, so only A and B come back and D is lost with it.
        m_body = "{\"quoteResponse\":{\"result\":["
                + "{\"symbol\":\"A\",\"shortName\":\"Alpha\",\"regularMarketPrice\":" + number("1.50") + ",\"regularMarketChange\":" + number("-0.10") + "},"
                + "{\"symbol\":\"B\"},"
                + "{\"symbol\":\"C\",\"regularMarketChange\":-0.2},"
                + "{\"symbol\":\"D\"}]}}";
        List<QuotesData> quotes = quotes();
        assertEquals(2, quotes.size());
        assertEquals("1.50", quotes.get(0).getregularMarketPrice());
        assertEquals("-0.10", quotes.get(0).getregularMarketChange());
        assertEquals("B", quotes.get(1).getsymbol());
        assertNull(quotes.get(1).getregularMarketPrice());

        // A body that is not JSON yields no quotes, since quotes() returns only what onNext
        // delivered.
        m_body = "not json";
        assertEquals(0, quotes().size());

        m_status = 500;
        m_body = "{}";
        m_results.clear();
        // A non-200 status goes to onError with a message that includes the status code.
        new RequestYFQuotes("A").getQuote(new IYFQuotesListener()
        {
            public void onNext(ArrayList<QuotesData> tickers) {}
            public void onError(String error) { m_results.add(error); }
        });
        AppHarness.waitFor(() -> !m_results.isEmpty());
        assertTrue(m_results.get(0).toString().contains("500"));
    }

    @Test
    public void detailKeepsTheFieldsReadBeforeABrokenOne() throws Exception
    {
        // regularMarketTime is a bare 5 between two {raw, fmt} fields. Open, read before it, is
        // kept, and day high, read after it, is null.
        m_body = "{\"quoteResponse\":{\"result\":[{\"symbol\":\"A\",\"regularMarketOpen\":" + number("10.00")
                + ",\"regularMarketTime\":5,\"regularMarketDayHigh\":" + number("12.00") + "}]}}";
        new RequestYFDetail("A").getDetail(new IYFDetailListener()
        {
            public void onNext(YFDetailData detail) { m_results.add(detail); }
            public void onError(String error) {}
        });
        AppHarness.waitFor(() -> !m_results.isEmpty());
        YFDetailData detail = (YFDetailData) m_results.get(0);
        assertEquals("10.00", detail.getregularMarketOpen());
        assertNull(detail.getregularMarketDayHigh());
    }

    @Test
    public void historicalsSkipBarsWithAMissingValueAndKeepThoseBeforeAShortArray() throws Exception
    {
        // There are four timestamps, but close has a null at index 1 and only three values. The
        // bar at 60 is skipped for the null and the bar at 180 for the short array, which leaves
        // the bars at 0 and 120.
        m_body = "{\"chart\":{\"result\":[{\"timestamp\":[0,60,120,180],\"indicators\":{\"quote\":[{"
                + "\"open\":[1,2,3,4],\"high\":[1,2,3,4],\"low\":[1,2,3,4],\"close\":[1,null,3],\"volume\":[10,20,30,40]}]}}]}}";
        new RequestYFHistoricals("A", "1d", "2m").getHistoricals(new IYFHistoricalsListener()
        {
            public void onNext(ArrayList<YFHistoricalsData> bars) { m_results.addAll(bars); }
            public void onError(String error) {}
        });
        AppHarness.waitFor(() -> m_results.size() == 2);
        YFHistoricalsData bar = (YFHistoricalsData) m_results.get(1);
        assertEquals("3", bar.getClose());
        assertEquals("30", bar.getVolume());
        // Timestamps are in seconds, so 120 becomes 120000 ms before it is converted.
        assertEquals(Common.convertTimeToDate(120 * 1000L), bar.getDate());

        // A result without an indicator or a timestamp array has no bars: an empty list, no error.
        for (String result : new String[]{"{\"timestamp\":[0]}", "{\"indicators\":{\"quote\":[]}}"})
        {
            m_results.clear();
            m_body = "{\"chart\":{\"result\":[" + result + "]}}";
            new RequestYFHistoricals("A", "1d", "2m").getHistoricals(new IYFHistoricalsListener()
            {
                public void onNext(ArrayList<YFHistoricalsData> bars) { m_results.add(bars); }
                public void onError(String error) { m_results.add("error " + error); }
            });
            AppHarness.waitFor(() -> !m_results.isEmpty());
            // onError would add a string, so an empty list here also shows that no error was
            // reported.
            assertEquals(new ArrayList<>(), m_results.get(0));
        }
    }

    @Test
    public void theDetailScreenDrawsEmptyChartsForASpanWithoutBars() throws Exception
    {
        // All arrays are empty, so the screen gets no bars for its span.
        m_body = "{\"chart\":{\"result\":[{\"timestamp\":[],\"indicators\":{\"quote\":[{"
                + "\"open\":[],\"high\":[],\"low\":[],\"close\":[],\"volume\":[]}]}}]}}";
        YFQuotesData quote = new YFQuotesData();
        quote.setsymbol("A");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class).putExtra("KEYS_INTENT_QUOTES", (QuotesData) quote);
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        // The hidden spinner marks the empty bar list as handled; both charts must then hold data
        // with no x values.
        AppHarness.waitFor(() -> activity.m_spin_kit.getVisibility() == View.GONE);

        assertEquals(0, activity.m_combined_chart.getData().getXVals().size());
        assertEquals(0, activity.m_bar_chart.getData().getXVals().size());
    }

    @Test
    public void aValueAboveMinusOneKeepsItsSign()
    {
        // A value between -1 and 0 keeps its minus sign, and grouping adds a comma: -1234.50 gives
        // -1,234.50.
        assertEquals("-0.50", Common.convertDecimal("-0.50"));
        assertEquals("-1,234.50", Common.convertDecimal("-1234.50"));
    }

    @Test
    public void theCleanConverterReadsAnArrayWhoseEndIsSpreadOverLines() throws Exception
    {
        // The array's closing bracket sits on a new line after the last element, and the converter
        // must still return the two elements.
        List<?> list = new CleanGsonResponseBodyConverter<>(new Gson().getAdapter(List.class))
                .convert(ResponseBody.create(null, "{\"r\":[{\"a\":1},{\"a\":2}\n]}"));
        assertEquals(2, list.size());
    }

    /**
     * Records either callback in m_results so the wait ends on success or error, but returns only
     * the tickers from onNext.
     */
    List<QuotesData> quotes() throws Exception
    {
        List<QuotesData> quotes = new ArrayList<>();
        m_results.clear();
        new RequestYFQuotes("A,B,C,D").getQuote(new IYFQuotesListener()
        {
            public void onNext(ArrayList<QuotesData> tickers) { quotes.addAll(tickers); m_results.add(tickers); }
            public void onError(String error) { m_results.add(error); }
        });
        AppHarness.waitFor(() -> !m_results.isEmpty());
        return quotes;
    }
}
