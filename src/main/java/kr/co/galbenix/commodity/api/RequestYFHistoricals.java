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
    public String m_range;
    public String m_interval;

    /**
     * range and interval go unchanged into the query of the chart request.
     */
    public RequestYFHistoricals(final String symbol, final String range, final String interval) {
        m_symbol = symbol;
        m_range = range;
        m_interval = interval;
    }

    /**
     * Fetches chart data for m_symbol and hands a list of YFHistoricalsData to the listener on the
     * main thread, one entry per complete bar. The list is empty when the response has no result
     * or cannot be parsed.
     */
    public void getHistoricals(final IYFHistoricalsListener listener) {
        try {
            // Create a very simple REST adapter which points the Yahoo Finance API endpoint.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(logging).build();

            // This uses a different host and API version from the quote requests, so it cannot
            // share their base URL.
            Retrofit retrofit = new Retrofit.Builder()
                     .baseUrl(System.getProperty("chart.url", "https://partner-query.finance.yahoo.com/v8/finance/"))
                     .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                     .client(httpClient)
                     .build();

            // Create an instance of our Yahoo Query API interface.
            YahooFinanceQuery apiList = retrofit.create(YahooFinanceQuery.class);
            Observable<ResponseBody> orderObject = apiList.getHistoricals(m_symbol, m_range, m_interval);
            orderObject.subscribeOn(Schedulers.newThread())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new Subscriber<ResponseBody>() {
                           @Override
                           public void onCompleted() {

                           }

                           @Override
                           public void onError(Throwable e) {
                               //alert -> request 받아오는 과정에서 에러
                               Logger.e("[getHistoricals] onError = " + e);
                               if( listener != null && e != null ){
                                   // getMessage() can return null, so the listener may receive a
                                   // null message.
                                   listener.onError(e.getMessage());
                               }
                           }

                           @Override
                           public void onNext(ResponseBody responseBody) {
                               // request 잘 받아왔을 때의 과정
                               ArrayList<YFHistoricalsData> orderBookList = new ArrayList<YFHistoricalsData>();
                               try {
                                   JSONObject response = new JSONObject( responseBody.string() );

                                   if( response.has("chart") ){
                                       JSONObject T1 = response.getJSONObject("chart");

                                       if( T1 != null && T1.has("result") ){
                                           JSONArray T2 = T1.getJSONArray("result");

                                           if( T2 != null && T2.length() > 0 ){
                                               // 첫 번째 결과만 사용한다.
                                               JSONObject R = T2.getJSONObject(0);

                                               // timestamp and the open, close, low, high and
                                               // volume arrays are parallel, so index j in each of
                                               // them describes the same bar.
                                               JSONArray Ts = null;
                                               if( R.has("timestamp") ){
                                                   Ts = R.getJSONArray("timestamp");
                                               }

                                               JSONArray c = null;
                                               JSONArray H = null;
                                               JSONArray L = null;
                                               JSONArray O = null;
                                               JSONArray V = null;
                                               if( R.has("indicators") ){
                                                   JSONObject indicators = R.getJSONObject("indicators");
                                                   if( indicators.has("quote") ){
                                                       JSONArray quote = indicators.getJSONArray("quote");
                                                       if( quote != null && quote.length() > 0 ){
                                                           JSONObject T = quote.getJSONObject(0);

                                                           if( T.has("open") ){
                                                               O = T.getJSONArray("open");
                                                           }
                                                           if( T.has("close") ){
                                                               c = T.getJSONArray("close");
                                                           }
                                                           if( T.has("low") ){
                                                               L = T.getJSONArray("low");
                                                           }
                                                           if( T.has("high") ){
                                                               H = T.getJSONArray("high");
                                                           }
                                                           if( T.has("volume") ){
                                                               V = T.getJSONArray("volume");
                                                           }
                                                       }
                                                   }
                                               }

                                               // Iterates by the timestamp count, or not at all
                                               // when the timestamp or an indicator array is
                                               // missing. An indicator array shorter than that
                                               // makes getString throw JSONException, and the bars
                                               // collected before that point are still delivered.
                                               int t = (Ts == null || c == null || H == null || L == null || O == null || V == null) ? 0 : Ts.length();
                                               for (int j = 0; j<t; j++){
                                                   // Timestamps are in seconds and are turned into
                                                   // milliseconds here, e.g. 1500000000 becomes
                                                   // 1500000000000.
                                                   String tm = Common.convertTimeToDate( Ts.getLong(j) * 1000L);
                                                   // getString turns a JSON null into the text "null",
                                                   // which is why the check below compares every value
                                                   // against it.
                                                   String cl = c.getString(j);
                                                   String hi = H.getString(j);
                                                   String lo = L.getString(j);
                                                   String op = O.getString(j);
                                                   String vo = V.getString(j);
                                                   // 값이 비어 있는 구간은 건너뛴다.
                                                   if( tm != null && !tm.equalsIgnoreCase("null") &&
                                                       cl != null && !cl.equalsIgnoreCase("null") &&
                                                       hi != null && !hi.equalsIgnoreCase("null") &&
                                                       lo != null && !lo.equalsIgnoreCase("null") &&
                                                       op != null && !op.equalsIgnoreCase("null") &&
                                                       vo != null && !vo.equalsIgnoreCase("null") ){

                                                       YFHistoricalsData orderBook = new YFHistoricalsData( tm, cl, hi, lo, op, vo );

                                                       orderBookList.add( orderBook );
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
                                   // Delivered even after a parse failure, so an empty list also
                                   // means no data.
                                   listener.onNext( orderBookList );
                               }
                           }
                       });
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
