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
     * Symbol sent unchanged as the symbols query of the quote request.
     */
    public String m_symbol;
    public String m_error;

    public RequestYFDetail(String symbol) {
        m_symbol = symbol;
    }

    /**
     * Fetches quote fields for m_symbol and hands one YFDetailData to the listener on the main
     * thread. A failed request goes to onError. A body that cannot be parsed still goes to onNext,
     * with only the fields read before the failure set. A null listener means the result is
     * dropped.
     */
    public void getDetail(final IYFDetailListener listener) {
        try {
            // Create a very simple REST adapter whichs points the Yahoo Finance API endpoint.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Level NONE keeps the interceptor in the chain but logs nothing; raise the level to
            // see requests and bodies.
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            // A new client and adapter are built on every call, so nothing is shared between
            // requests.
            OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(logging).build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("quotes.url", "https://query1.finance.yahoo.com/v7/finance/"))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(httpClient)
                    .build();

            // Create an instance of our Yahoo Query API interface.
            YahooFinanceQuery apiList = retrofit.create(YahooFinanceQuery.class);
            // buildFields() fills the fields query; lang and formatted come from the path declared
            // in YahooFinanceQuery.
            Observable<ResponseBody> orderObject = apiList.getDetail(buildFields(), m_symbol);
            // The request runs on a fresh thread and callbacks arrive on the Android main thread,
            // so the listener can update views directly.
            orderObject.subscribeOn(Schedulers.newThread())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new Subscriber<ResponseBody>() {
                           // Nothing to do here, because the result is already handed over in
                           // onNext.
                           @Override
                           public void onCompleted() {

                           }

                           @Override
                           public void onError(Throwable e) {
                               //alert -> request 받아오는 과정에서 에러
                               Logger.e("[getStockQuotes] onError = " + e);
                               // getMessage() can return null, so the listener may receive a null
                               // message.
                               if( listener != null && e != null ){
                                   listener.onError(e.getMessage());
                               }
                           }

                           @Override
                           public void onNext(ResponseBody responseBody) {
                               // request 잘 받아왔을 때의 과정
                               YFDetailData orderBook = new YFDetailData();
                               try {
                                   // string() reads the whole body at once, and a response body
                                   // can be consumed only once.
                                   JSONObject response = new JSONObject( responseBody.string() );

                                   if( response.has("quoteResponse") ){
                                       JSONObject T1 = response.getJSONObject("quoteResponse");

                                       if( T1 != null && T1.has("result") ){
                                           JSONArray T2 = T1.getJSONArray("result");

                                           // Every result writes into the same orderBook, so with
                                           // several results the later ones overwrite fields set
                                           // by earlier ones. An empty array leaves every field
                                           // unset.
                                           if( T2 != null && T2.length() > 0 ){
                                               int optionCount = T2.length();
                                               for(int i = 0 ; i<optionCount ; i++){
                                                   JSONObject T = T2.getJSONObject(i);

                                                   if( T != null ){
                                                       if( T.has("symbol") ){
                                                           orderBook.setsymbol( T.getString("symbol") );
                                                       }
                                                       // Each numeric field is read as an object and only
                                                       // its fmt string is kept. getJSONObject throws
                                                       // JSONException when the value is not an object,
                                                       // which ends parsing for every field after it.
                                                       if( T.has("regularMarketOpen") ){
                                                           JSONObject regularMarketOpen = T.getJSONObject("regularMarketOpen");
                                                           if( regularMarketOpen != null && regularMarketOpen.has("fmt") ){
                                                               orderBook.setregularMarketOpen( regularMarketOpen.getString("fmt") );
                                                           }
                                                       }
                                                       if( T.has("regularMarketTime") ){
                                                           JSONObject regularMarketTime = T.getJSONObject("regularMarketTime");
                                                           if( regularMarketTime != null && regularMarketTime.has("fmt") ){
                                                               orderBook.setregularMarketTime( regularMarketTime.getString("fmt") );
                                                           }
                                                       }
                                                       if( T.has("regularMarketChangePercent") ){
                                                           JSONObject regularMarketChangePercent = T.getJSONObject("regularMarketChangePercent");
                                                           if( regularMarketChangePercent != null && regularMarketChangePercent.has("fmt") ){
                                                               orderBook.setregularMarketChangePercent( regularMarketChangePercent.getString("fmt") );
                                                           }
                                                       }
                                                       if( T.has("regularMarketDayRange") ){
                                                           JSONObject regularMarketDayRange = T.getJSONObject("regularMarketDayRange");
                                                           if( regularMarketDayRange != null && regularMarketDayRange.has("fmt") ){
                                                               orderBook.setregularMarketDayRange( regularMarketDayRange.getString("fmt") );
                                                           }
                                                       }
                                                       if( T.has("regularMarketDayHigh") ){
                                                           JSONObject regularMarketDayHigh = T.getJSONObject("regularMarketDayHigh");
                                                           if( regularMarketDayHigh != null && regularMarketDayHigh.has("fmt") ){
                                                               orderBook.setregularMarketDayHigh( regularMarketDayHigh.getString("fmt") );
                                                           }
                                                       }
                                                       if( T.has("fiftyTwoWeekHigh") ){
                                                           JSONObject fiftyTwoWeekHigh = T.getJSONObject("fiftyTwoWeekHigh");
                                                           if( fiftyTwoWeekHigh != null && fiftyTwoWeekHigh.has("fmt") ){
                                                               orderBook.setfiftyTwoWeekHigh( fiftyTwoWeekHigh.getString("fmt") );
                                                           }
                                                       }
                                                       if( T.has("regularMarketPreviousClose") ){
                                                           JSONObject regularMarketPreviousClose = T.getJSONObject("regularMarketPreviousClose");
                                                           if( regularMarketPreviousClose != null && regularMarketPreviousClose.has("fmt") ){
                                                               orderBook.setregularMarketPreviousClose( regularMarketPreviousClose.getString("fmt") );
                                                           }
                                                       }
                                                       if( T.has("fiftyTwoWeekRange") ){
                                                           JSONObject fiftyTwoWeekRange = T.getJSONObject("fiftyTwoWeekRange");
                                                           if( fiftyTwoWeekRange != null && fiftyTwoWeekRange.has("fmt") ){
                                                               orderBook.setfiftyTwoWeekRange( fiftyTwoWeekRange.getString("fmt") );
                                                           }
                                                       }
                                                       if( T.has("regularMarketChange") ){
                                                           JSONObject regularMarketChange = T.getJSONObject("regularMarketChange");
                                                           if( regularMarketChange != null && regularMarketChange.has("fmt") ){
                                                               orderBook.setregularMarketChange( regularMarketChange.getString("fmt") );
                                                           }
                                                       }
                                                       if( T.has("fiftyTwoWeekLow") ){
                                                           JSONObject fiftyTwoWeekLow = T.getJSONObject("fiftyTwoWeekLow");
                                                           if( fiftyTwoWeekLow != null && fiftyTwoWeekLow.has("fmt") ){
                                                               orderBook.setfiftyTwoWeekLow( fiftyTwoWeekLow.getString("fmt") );
                                                           }
                                                       }
                                                       if( T.has("regularMarketPrice") ){
                                                           JSONObject regularMarketPrice = T.getJSONObject("regularMarketPrice");
                                                           if( regularMarketPrice != null && regularMarketPrice.has("fmt") ){
                                                               orderBook.setregularMarketPrice( regularMarketPrice.getString("fmt") );
                                                           }
                                                       }
                                                       if( T.has("regularMarketDayLow") ){
                                                           JSONObject regularMarketDayLow = T.getJSONObject("regularMarketDayLow");
                                                           if( regularMarketDayLow != null && regularMarketDayLow.has("fmt") ){
                                                               orderBook.setregularMarketDayLow( regularMarketDayLow.getString("fmt") );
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
                                   // Called even when parsing failed, so a YFDetailData with no
                                   // fields set means no usable data.
                                   listener.onNext( orderBook );
                               }
                           }
                       });
        } catch ( Exception e ) {
            // Failures while building the request are only printed, and the listener gets no
            // callback in that case.
            e.printStackTrace();
        }
    }

    /**
     *  요청할 필드 목록 (쉼표로 구분)
     */
    private String buildFields() {
        // Comma-separated names with no trailing comma. A name added here is stored only if onNext
        // also has a matching has/get block for it.
        String fields = "regularMarketPrice," +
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

        return fields;
    }
}
