/*
 * Fetches one detail record for the symbol given to the constructor and hands it to a listener.
 * Each call to getDetail builds a new OkHttp client and Retrofit adapter, then issues the request
 * through YahooFinanceQuery.getDetail on a new thread. The outcome is delivered on the Android
 * main thread. A successful body is parsed into a single YFDetailData that holds the preformatted
 * "fmt" text of each price field. A failed request reaches the listener's onError with the
 * exception message.
 */
package kr.co.galbenix.commodity.api;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import kr.co.galbenix.commodity.data.YFDetailData;
import kr.co.galbenix.commodity.listener.IYFDetailListener;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Yahoo Finance - 상품이름/정보 Detail
 *
 */

public class RequestYFDetail {
    /**
     * Sent as the symbols query value. It is read when getDetail builds the request, so changing
     * it affects only later requests.
     */
    public String m_symbol;
    public String m_error;

    /**
     * Stores the symbol only; no network work happens until getDetail is called.
     */
    public RequestYFDetail(String symbol) {
        m_symbol = symbol;
    }

    /**
     * Starts one asynchronous request and returns at once. Results arrive later on the main thread
     * through listener.onNext or listener.onError, and a null listener drops them. An exception
     * while building the client or subscribing is caught below and printed, and the listener is
     * then not called.
     */
    public void getDetail(final IYFDetailListener listener) {
        try {
            // Create a very simple REST adapter which points the Yahoo Finance API endpoint.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // With Level.NONE the interceptor passes traffic through without logging it; HEADERS
            // or BODY would print requests and responses to the log.
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(logging).build();

            // The base URL can be overridden with the quotes.url system property, which
            // RequestYFQuotes reads too. Retrofit requires a base URL with a path to end in a
            // slash, because the relative quote path is resolved against it.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("quotes.url", "https://query1.finance.yahoo.com/v7/finance/"))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(httpClient)
                    .build();

            // Create an instance of our Yahoo Query API interface.
            YahooFinanceQuery query = retrofit.create(YahooFinanceQuery.class);
            // Retrofit's RxJava adapter runs the call only when the Observable is subscribed, so
            // nothing is sent before the subscribe call below. The fields value comes from
            // buildFields and the symbol from m_symbol.
            Observable<ResponseBody> responseObservable = query.getDetail(buildFields(), m_symbol);
            // subscribeOn runs the blocking HTTP call on a newly created thread, and observeOn
            // moves every callback to the main thread, so listener code may update views. Without
            // observeOn, the listener would run on the worker thread.
            responseObservable.subscribeOn(Schedulers.newThread())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new Subscriber<ResponseBody>() {
                           @Override
                           public void onCompleted() {

                           }

                           // Reached for transport failures, and for non-2xx responses, which the
                           // RxJava adapter turns into an HttpException.
                           @Override
                           public void onError(Throwable e) {
                               //alert -> request 받아오는 과정에서 에러
                               Logger.e("[getStockQuotes] onError = " + e);
                               // Only the message is forwarded, and getMessage can return null for
                               // an exception created without one.
                               if( listener != null && e != null ){
                                   listener.onError(e.getMessage());
                               }
                           }

                           @Override
                           public void onNext(ResponseBody responseBody) {
                               // request 잘 받아왔을 때의 과정
                               YFDetailData detail = new YFDetailData();
                               // An IOException from reading the body, or a JSONException from an
                               // unexpected shape, is swallowed. The detail built so far is still
                               // passed to onNext, and fields not yet reached stay unset.
                               try {
                                   // string() reads the whole body into memory in one call; a
                                   // response body can be consumed only once.
                                   JSONObject response = new JSONObject( responseBody.string() );

                                   // The expected shape is {"quoteResponse":{"result":[{...}]}}. A
                                   // missing level is skipped silently, and the listener then gets
                                   // a detail with no fields set.
                                   if( response.has("quoteResponse") ){
                                       JSONObject quoteResponse = response.getJSONObject("quoteResponse");

                                       if( quoteResponse != null && quoteResponse.has("result") ){
                                           JSONArray results = quoteResponse.getJSONArray("result");

                                           // Every result writes into the same detail, so with
                                           // several results the later ones overwrite fields set
                                           // by earlier ones. An empty array leaves every field
                                           // unset.
                                           if( results != null && results.length() > 0 ){
                                               int resultCount = results.length();
                                               for(int i = 0 ; i<resultCount ; i++){
                                                   JSONObject result = results.getJSONObject(i);

                                                   if( result != null ){
                                                       // symbol is a plain string in the response, unlike
                                                       // the price fields below, which are objects whose
                                                       // fmt member holds the display text.
                                                       if( result.has("symbol") ){
                                                           detail.setsymbol( result.getString("symbol") );
                                                       }
                                                       // Each price field is read as an object, and only
                                                       // its fmt string is kept. If a field arrives as a
                                                       // bare number, getJSONObject throws JSONException,
                                                       // parsing stops, and every field later in this order
                                                       // stays unset. Example:
                                                       // {"symbol":"ABC","regularMarketPrice":{"fmt":"12.50"}}
                                                       // yields symbol "ABC" and regularMarketPrice
                                                       // "12.50", with everything else unset.
                                                       if( result.has("regularMarketOpen") ){
                                                           JSONObject regularMarketOpen = result.getJSONObject("regularMarketOpen");
                                                           // A present object without fmt leaves the field at
                                                           // whatever an earlier result set, or unset.
                                                           if( regularMarketOpen != null && regularMarketOpen.has("fmt") ){
                                                               detail.setregularMarketOpen( regularMarketOpen.getString("fmt") );
                                                           }
                                                       }
                                                       if( result.has("regularMarketTime") ){
                                                           JSONObject regularMarketTime = result.getJSONObject("regularMarketTime");
                                                           if( regularMarketTime != null && regularMarketTime.has("fmt") ){
                                                               detail.setregularMarketTime( regularMarketTime.getString("fmt") );
                                                           }
                                                       }
                                                       if( result.has("regularMarketChangePercent") ){
                                                           JSONObject regularMarketChangePercent = result.getJSONObject("regularMarketChangePercent");
                                                           if( regularMarketChangePercent != null && regularMarketChangePercent.has("fmt") ){
                                                               detail.setregularMarketChangePercent( regularMarketChangePercent.getString("fmt") );
                                                           }
                                                       }
                                                       if( result.has("regularMarketDayRange") ){
                                                           JSONObject regularMarketDayRange = result.getJSONObject("regularMarketDayRange");
                                                           if( regularMarketDayRange != null && regularMarketDayRange.has("fmt") ){
                                                               detail.setregularMarketDayRange( regularMarketDayRange.getString("fmt") );
                                                           }
                                                       }
                                                       if( result.has("regularMarketDayHigh") ){
                                                           JSONObject regularMarketDayHigh = result.getJSONObject("regularMarketDayHigh");
                                                           if( regularMarketDayHigh != null && regularMarketDayHigh.has("fmt") ){
                                                               detail.setregularMarketDayHigh( regularMarketDayHigh.getString("fmt") );
                                                           }
                                                       }
                                                       if( result.has("fiftyTwoWeekHigh") ){
                                                           JSONObject fiftyTwoWeekHigh = result.getJSONObject("fiftyTwoWeekHigh");
                                                           if( fiftyTwoWeekHigh != null && fiftyTwoWeekHigh.has("fmt") ){
                                                               detail.setfiftyTwoWeekHigh( fiftyTwoWeekHigh.getString("fmt") );
                                                           }
                                                       }
                                                       if( result.has("regularMarketPreviousClose") ){
                                                           JSONObject regularMarketPreviousClose = result.getJSONObject("regularMarketPreviousClose");
                                                           if( regularMarketPreviousClose != null && regularMarketPreviousClose.has("fmt") ){
                                                               detail.setregularMarketPreviousClose( regularMarketPreviousClose.getString("fmt") );
                                                           }
                                                       }
                                                       if( result.has("fiftyTwoWeekRange") ){
                                                           JSONObject fiftyTwoWeekRange = result.getJSONObject("fiftyTwoWeekRange");
                                                           if( fiftyTwoWeekRange != null && fiftyTwoWeekRange.has("fmt") ){
                                                               detail.setfiftyTwoWeekRange( fiftyTwoWeekRange.getString("fmt") );
                                                           }
                                                       }
                                                       if( result.has("regularMarketChange") ){
                                                           JSONObject regularMarketChange = result.getJSONObject("regularMarketChange");
                                                           if( regularMarketChange != null && regularMarketChange.has("fmt") ){
                                                               detail.setregularMarketChange( regularMarketChange.getString("fmt") );
                                                           }
                                                       }
                                                       if( result.has("fiftyTwoWeekLow") ){
                                                           JSONObject fiftyTwoWeekLow = result.getJSONObject("fiftyTwoWeekLow");
                                                           if( fiftyTwoWeekLow != null && fiftyTwoWeekLow.has("fmt") ){
                                                               detail.setfiftyTwoWeekLow( fiftyTwoWeekLow.getString("fmt") );
                                                           }
                                                       }
                                                       if( result.has("regularMarketPrice") ){
                                                           JSONObject regularMarketPrice = result.getJSONObject("regularMarketPrice");
                                                           if( regularMarketPrice != null && regularMarketPrice.has("fmt") ){
                                                               detail.setregularMarketPrice( regularMarketPrice.getString("fmt") );
                                                           }
                                                       }
                                                       if( result.has("regularMarketDayLow") ){
                                                           JSONObject regularMarketDayLow = result.getJSONObject("regularMarketDayLow");
                                                           if( regularMarketDayLow != null && regularMarketDayLow.has("fmt") ){
                                                               detail.setregularMarketDayLow( regularMarketDayLow.getString("fmt") );
                                                           }
                                                       }
                                                   }
                                               }
                                           }
                                       }
                                   }

                               } catch (IOException e) {
                               } catch (JSONException e) {
                               }
                               //listener interface를 호출해서 결과를 넘겨준다.
                               if( listener != null ) {
                                   // Reached even when parsing failed or the response held no
                                   // results. Callers must treat unset fields as missing data and
                                   // not expect onError in those cases.
                                   listener.onNext( detail );
                               }
                           }
                       });
        } catch ( Exception e ) {
            // Only exceptions thrown synchronously while setting up the client or subscribing
            // reach this catch.
            e.printStackTrace();
        }
    }

    /**
     *  요청할 필드 목록 (쉼표로 구분)
     */
    private String buildFields() {
        // The names are joined with commas and no trailing comma, and the string is sent as the
        // fields query value. A field added here is shown to the listener only if onNext also
        // reads its fmt text into the detail.
        return "regularMarketPrice," +
               "regularMarketChange," +
               "regularMarketChangePercent," +
               "regularMarketPreviousClose," +
               "regularMarketOpen," +
               "regularMarketDayHigh," +
               "regularMarketDayLow," +
               "fiftyTwoWeekHigh," +
               "fiftyTwoWeekLow," +
               "regularMarketVolume," +
               "averageDailyVolume3Month," +
               "marketCap," +
               "trailingPE," +
               "trailingAnnualDividendRate";
    }
}
