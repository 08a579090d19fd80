package kr.co.galbenix.commodity.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Yahoo Finance Query API
 */
public interface YahooFinanceQuery {
    //상품들(symbol)의 시세를 리턴한다.
    @GET("quote?lang=en-US&formatted=true")
    Observable<ResponseBody> getQuotes(@Query("fields") String fields, @Query("symbols") String symbols);

    //상품의 상세 정보를 리턴한다.
    @GET("quote?lang=en-US&formatted=true")
    Observable<ResponseBody> getDetail(@Query("fields") String fields, @Query("symbols") String symbols);

    //특정 상품의 차트를 리턴한다.
    @GET("chart/{symbol}?includePrePost=false&corsDomain=finance.yahoo.com")
    Observable<ResponseBody> getHistoricals(@Path("symbol") String symbol, @Query("range") String range, @Query("interval") String interval);

}
