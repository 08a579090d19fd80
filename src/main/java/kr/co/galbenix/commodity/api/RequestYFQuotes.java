/*
 * Fetches quotes for the symbols string given to the constructor and delivers them as a list with
 * one YFQuotesData per element of the response's result array. Each call to getQuote builds its
 * own OkHttp client and Retrofit adapter, calls YahooFinanceQuery.getQuotes on a new thread, and
 * delivers the callbacks on the Android main thread. Each quote keeps symbol, headSymbolAsString
 * and shortName as plain strings, and the price fields as the fmt text of their objects.
 */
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
     * Sent unchanged as the symbols query value. It is read when getQuote builds the request.
     */
    public String m_symbols;

    public RequestYFQuotes(final String symbols) {
        m_symbols = symbols;
    }

    /**
     * Asynchronous: it returns at once, and the result later reaches the main thread as onNext
     * with a possibly empty list, or as onError. A setup exception is printed, and the listener is
     * then not called.
     */
    public void getQuote(final IYFQuotesListener listener) {
        try {
            // Create a very simple REST adapter which points the Yahoo Finance API endpoint.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(logging).build();

            // Reads the same quotes.url property as RequestYFDetail, so one override redirects
            // both; the URL must end with a slash.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("quotes.url", "https://query1.finance.yahoo.com/v7/finance/"))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(httpClient)
                    .build();

            // Create an instance of our Yahoo Query API interface.
            YahooFinanceQuery query = retrofit.create(YahooFinanceQuery.class);
            Observable<ResponseBody> responseObservable = query.getQuotes(buildFields(), m_symbols);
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
                            Logger.e("[getStockQuotes] onError = " + e);
                            if( listener != null && e != null ){
                                listener.onError(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // request 잘 받아왔을 때의 과정
                            ArrayList<QuotesData> quoteList = new ArrayList<QuotesData>();
                            // An IOException or JSONException is swallowed. Quotes finished before
                            // the failure stay in the list, but the quote being built when the
                            // exception hits is lost, because it is added only after all its
                            // fields are read.
                            try {
                                JSONObject response = new JSONObject( responseBody.string() );

                                if( response.has("quoteResponse") ){
                                    JSONObject quoteResponse = response.getJSONObject("quoteResponse");

                                    if( quoteResponse != null && quoteResponse.has("result") ){
                                        JSONArray results = quoteResponse.getJSONArray("result");

                                        if( results != null && results.length() > 0 ){
                                            int resultCount = results.length();
                                            for(int i = 0 ; i<resultCount ; i++){
                                                JSONObject result = results.getJSONObject(i);

                                                if( result != null ){
                                                    // A new object per result, so, unlike the detail
                                                    // request, results do not overwrite each other. List
                                                    // order follows the result array.
                                                    YFQuotesData quote = new YFQuotesData();

                                                    if( result.has("symbol") ){
                                                        quote.setsymbol( result.getString("symbol") );
                                                    }
                                                    if( result.has("headSymbolAsString") ){
                                                        quote.setheadSymbolAsString( result.getString("headSymbolAsString") );
                                                    }
                                                    // The price fields are objects whose fmt member
                                                    // holds display text. A missing fmt leaves the field
                                                    // unset, and a bare number instead of an object
                                                    // throws JSONException.
                                                    if( result.has("regularMarketTime") ){
                                                        JSONObject regularMarketTime = result.getJSONObject("regularMarketTime");
                                                        if( regularMarketTime != null && regularMarketTime.has("fmt") ){
                                                            quote.setregularMarketTime( regularMarketTime.getString("fmt") );
                                                        }
                                                    }
                                                    if( result.has("regularMarketChangePercent") ){
                                                        JSONObject regularMarketChangePercent = result.getJSONObject("regularMarketChangePercent");
                                                        if( regularMarketChangePercent.has("fmt") ){
                                                            quote.setregularMarketChangePercent( regularMarketChangePercent.getString("fmt") );
                                                        }
                                                    }
                                                    if( result.has("regularMarketChange") ){
                                                        JSONObject regularMarketChange = result.getJSONObject("regularMarketChange");
                                                        if( regularMarketChange.has("fmt") ){
                                                            quote.setregularMarketChange( regularMarketChange.getString("fmt") );
                                                        }
                                                    }
                                                    if( result.has("regularMarketPrice") ){
                                                        JSONObject regularMarketPrice = result.getJSONObject("regularMarketPrice");
                                                        if( regularMarketPrice.has("fmt") ){
                                                            quote.setregularMarketPrice( regularMarketPrice.getString("fmt") );
                                                        }
                                                    }
                                                    if( result.has("shortName") ){
                                                        quote.setshortName( result.getString("shortName") );
                                                    }
                                                    // Added even when none of the keys were present.
                                                    // Example: three results where the second holds
                                                    // regularMarketPrice as a bare number yield a list
                                                    // of one quote.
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
                                // Reached after every parse attempt, so missing keys or parse
                                // failures arrive as a short or empty list rather than through
                                // onError.
                                listener.onNext( quoteList );
                            }
                        }
                    });
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     *  요청할 필드 목록 (쉼표로 구분)
     */
    private String buildFields() {
        // The names are joined with commas and no trailing comma, and the string is sent as the
        // fields query value for getQuotes.
        return "symbol," +
               "shortName," +
               "longName," +
               "regularMarketPrice," +
               "regularMarketChange," +
               "regularMarketChangePercent";
    }
}
