package kr.co.galbenix.commodity.api;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;

import kr.co.galbenix.commodity.data.QuotesData;
import kr.co.galbenix.commodity.data.YFQuotesData;
import kr.co.galbenix.commodity.listener.IYFQuotesListener;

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
 * Yahoo Finance - 상품이름/정보 Quotes
 *
 */
public class RequestYFQuotes {
    /**
     * Sent unchanged as the symbols query; each result object in the response becomes one entry of
     * the list.
     */
    public String m_symbols;

    public RequestYFQuotes(final String symbols) {
        m_symbols = symbols;
    }

    /**
     * Hands the listener one YFQuotesData per result object, in response order, on the main
     * thread. On a parse failure the list holds only the quotes completed before it.
     */
    public void getQuote(final IYFQuotesListener listener) {
        try {
            // Create a very simple REST adapter whichs points the Yahoo Finance API endpoint.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(logging).build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("quotes.url", "https://query1.finance.yahoo.com/v7/finance/"))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(httpClient)
                    .build();

            // Create an instance of our Yahoo Query API interface.
            YahooFinanceQuery apiList = retrofit.create(YahooFinanceQuery.class);
            Observable<ResponseBody> orderObject = apiList.getQuotes(buildFields(), m_symbols);
            orderObject.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            //alert -> request 받아오는 과정에서 에러
                            Logger.e("[getStockQuotes] onError = " + e);
                            if( listener != null && e != null ){
                                // getMessage() can return null, so the listener may receive a null
                                // message.
                                listener.onError(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // request 잘 받아왔을 때의 과정
                            ArrayList<QuotesData> quoteList = new ArrayList<QuotesData>();
                            try {
                                JSONObject response = new JSONObject( responseBody.string() );

                                if( response.has("quoteResponse") ){
                                    JSONObject T1 = response.getJSONObject("quoteResponse");

                                    if( T1 != null && T1.has("result") ){
                                        JSONArray T2 = T1.getJSONArray("result");

                                        if( T2 != null && T2.length() > 0 ){
                                            int optionCount = T2.length();
                                            for(int i = 0 ; i<optionCount ; i++){
                                                JSONObject T = T2.getJSONObject(i);

                                                if( T != null ){
                                                    YFQuotesData quote = new YFQuotesData();

                                                    // A missing key leaves its field unset and does not
                                                    // drop the quote.
                                                    if( T.has("symbol") ){
                                                        quote.setsymbol( T.getString("symbol") );
                                                    }
                                                    if( T.has("headSymbolAsString") ){
                                                        quote.setheadSymbolAsString( T.getString("headSymbolAsString") );
                                                    }
                                                    if( T.has("regularMarketTime") ){
                                                        JSONObject regularMarketTime = T.getJSONObject("regularMarketTime");
                                                        if( regularMarketTime != null && regularMarketTime.has("fmt") ){
                                                            quote.setregularMarketTime( regularMarketTime.getString("fmt") );
                                                        }
                                                    }
                                                    // Each numeric field is read as an object and only
                                                    // its fmt string is kept. A value that is not an
                                                    // object throws JSONException and ends parsing, so
                                                    // that quote is not added.
                                                    if( T.has("regularMarketChangePercent") ){
                                                        JSONObject regularMarketChangePercent = T.getJSONObject("regularMarketChangePercent");
                                                        if( regularMarketChangePercent.has("fmt") ){
                                                            quote.setregularMarketChangePercent( regularMarketChangePercent.getString("fmt") );
                                                        }
                                                    }
                                                    if( T.has("regularMarketChange") ){
                                                        JSONObject regularMarketChange = T.getJSONObject("regularMarketChange");
                                                        if( regularMarketChange.has("fmt") ){
                                                            quote.setregularMarketChange( regularMarketChange.getString("fmt") );
                                                        }
                                                    }
                                                    if( T.has("regularMarketPrice") ){
                                                        JSONObject regularMarketPrice = T.getJSONObject("regularMarketPrice");
                                                        if( regularMarketPrice.has("fmt") ){
                                                            quote.setregularMarketPrice( regularMarketPrice.getString("fmt") );
                                                        }
                                                    }
                                                    if( T.has("shortName") ){
                                                        quote.setshortName( T.getString("shortName") );
                                                    }
                                                    quoteList.add( quote );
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
                                // Called even when parsing failed, so an empty list also means no
                                // data.
                                listener.onNext( quoteList );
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
        // Comma-separated names with no trailing comma. onNext reads back symbol, shortName and
        // the three price values.
        String fields = "symbol," +
                        "shortName," +
                        "longName," +
                        "regularMarketPrice," +
                        "regularMarketChange," +
                        "regularMarketChangePercent";

        return fields;
    }
}
