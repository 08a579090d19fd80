/*
 * Fetches a price chart for one symbol over a given range and interval, and delivers it to a
 * listener as a list of YFHistoricalsData bars. Each call to getHistoricals builds its own OkHttp
 * client and Retrofit adapter, calls YahooFinanceQuery.getHistoricals on a new thread, and
 * delivers the callbacks on the Android main thread. The response's timestamp array is read index
 * by index together with the open, close, low, high and volume arrays of the first quote
 * indicator, so element j of each array forms bar j. Bars with a null value are dropped, and a
 * parse failure ends the list with whatever bars were collected.
 */
package kr.co.galbenix.commodity.api;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;

import kr.co.galbenix.commodity.data.YFHistoricalsData;
import kr.co.galbenix.commodity.listener.IYFHistoricalsListener;
import kr.co.galbenix.commodity.utils.Common;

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
 * Yahoo Finance - 상품 차트 Historicals
 *
 */

public class RequestYFHistoricals {
    public String m_symbol;
    public String m_error;
    /**
     * Forwarded unchanged as the range query value; no check is made here.
     */
    public String m_range;
    /**
     * Forwarded unchanged as the interval query value; no check is made here.
     */
    public String m_interval;

    /**
     * Stores the three request parameters only; nothing is fetched until getHistoricals is called.
     */
    public RequestYFHistoricals(final String symbol, final String range, final String interval) {
        m_symbol = symbol;
        m_range = range;
        m_interval = interval;
    }

    /**
     * Asynchronous: it returns at once, and the result later reaches the main thread as onNext
     * with a possibly empty list, or as onError. A setup exception is printed, and the listener is
     * then not called.
     */
    public void getHistoricals(final IYFHistoricalsListener listener) {
        try {
            // Create a very simple REST adapter which points the Yahoo Finance API endpoint.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(logging).build();

            Retrofit retrofit = new Retrofit.Builder()
                     .baseUrl(System.getProperty("chart.url", "https://partner-query.finance.yahoo.com/v8/finance/"))
                     .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                     .client(httpClient)
                     .build();

            // Create an instance of our Yahoo Query API interface.
            YahooFinanceQuery query = retrofit.create(YahooFinanceQuery.class);
            // The symbol fills the {symbol} path segment, which Retrofit URL-encodes. range and
            // interval become query parameters.
            Observable<ResponseBody> responseObservable = query.getHistoricals(m_symbol, m_range, m_interval);
            responseObservable.subscribeOn(Schedulers.newThread())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new Subscriber<ResponseBody>() {
                           @Override
                           public void onCompleted() {

                           }

                           // Receives transport failures and non-2xx responses. The listener gets
                           // only the message, which can be null.
                           @Override
                           public void onError(Throwable e) {
                               //alert -> request 받아오는 과정에서 에러
                               Logger.e("[getHistoricals] onError = " + e);
                               if( listener != null && e != null ){
                                   listener.onError(e.getMessage());
                               }
                           }

                           @Override
                           public void onNext(ResponseBody responseBody) {
                               // request 잘 받아왔을 때의 과정
                               ArrayList<YFHistoricalsData> historicalsList = new ArrayList<YFHistoricalsData>();
                               // An IOException or JSONException is swallowed, and the list is
                               // delivered with the bars added before the failure.
                               try {
                                   JSONObject response = new JSONObject( responseBody.string() );

                                   // The expected shape is
                                   // {"chart":{"result":[{"timestamp":[...],"indicators":{"quote":[{"open":[...],...}]}}]}}.
                                   // A missing key at any level produces an empty list.
                                   if( response.has("chart") ){
                                       JSONObject chart = response.getJSONObject("chart");

                                       if( chart != null && chart.has("result") ){
                                           JSONArray results = chart.getJSONArray("result");

                                           if( results != null && results.length() > 0 ){
                                               // 첫 번째 결과만 사용한다.
                                               JSONObject result = results.getJSONObject(0);

                                               // Stays null when the key is absent, which forces
                                               // barCount to zero below.
                                               JSONArray timestamps = null;
                                               if( result.has("timestamp") ){
                                                   timestamps = result.getJSONArray("timestamp");
                                               }

                                               JSONArray closes = null;
                                               JSONArray highs = null;
                                               JSONArray lows = null;
                                               JSONArray opens = null;
                                               JSONArray volumes = null;
                                               // If indicators is not an object, or quote is not an
                                               // array, getJSONObject or getJSONArray throws
                                               // JSONException and an empty list is delivered.
                                               if( result.has("indicators") ){
                                                   JSONObject indicators = result.getJSONObject("indicators");
                                                   if( indicators.has("quote") ){
                                                       JSONArray quote = indicators.getJSONArray("quote");
                                                       if( quote != null && quote.length() > 0 ){
                                                           JSONObject quoteValues = quote.getJSONObject(0);

                                                           if( quoteValues.has("open") ){
                                                               opens = quoteValues.getJSONArray("open");
                                                           }
                                                           if( quoteValues.has("close") ){
                                                               closes = quoteValues.getJSONArray("close");
                                                           }
                                                           if( quoteValues.has("low") ){
                                                               lows = quoteValues.getJSONArray("low");
                                                           }
                                                           if( quoteValues.has("high") ){
                                                               highs = quoteValues.getJSONArray("high");
                                                           }
                                                           if( quoteValues.has("volume") ){
                                                               volumes = quoteValues.getJSONArray("volume");
                                                           }
                                                       }
                                                   }
                                               }

                                               // Iterates by the timestamp count, or not at all
                                               // when the timestamp or an indicator array is
                                               // missing. An indicator array shorter than that
                                               // makes getString throw JSONException, and the bars
                                               // collected before that point are still delivered.
                                               int barCount = (timestamps == null || closes == null || highs == null || lows == null || opens == null || volumes == null) ? 0 : timestamps.length();
                                               for (int j = 0; j<barCount; j++){
                                                   // Timestamps are in seconds; multiplying by 1000L
                                                   // gives milliseconds for Common.convertTimeToDate,
                                                   // so 60 becomes 60000. A JSON null timestamp makes
                                                   // getLong throw JSONException, which ends the loop
                                                   // the same way a short array does.
                                                   String tm = Common.convertTimeToDate( timestamps.getLong(j) * 1000L);
                                                   // getString turns a JSON null into the text "null",
                                                   // which the check below filters out. Numbers come
                                                   // back in text form, so 12.5 becomes "12.5".
                                                   String cl = closes.getString(j);
                                                   String hi = highs.getString(j);
                                                   String lo = lows.getString(j);
                                                   String op = opens.getString(j);
                                                   String vo = volumes.getString(j);
                                                   // 값이 비어 있는 구간은 건너뛴다.
                                                   if( tm != null && !tm.equalsIgnoreCase("null") &&
                                                       cl != null && !cl.equalsIgnoreCase("null") &&
                                                       hi != null && !hi.equalsIgnoreCase("null") &&
                                                       lo != null && !lo.equalsIgnoreCase("null") &&
                                                       op != null && !op.equalsIgnoreCase("null") &&
                                                       vo != null && !vo.equalsIgnoreCase("null") ){

                                                       YFHistoricalsData bar = new YFHistoricalsData( tm, cl, hi, lo, op, vo );

                                                       historicalsList.add( bar );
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
                                   // Reached after every parse attempt, so an empty list means no
                                   // usable bars rather than an error.
                                   listener.onNext( historicalsList );
                               }
                           }
                       });
        } catch ( Exception e ) {
            // Only exceptions thrown synchronously while setting up the client or subscribing
            // reach this catch.
            e.printStackTrace();
        }
    }
}
