/*
 * Callback that receives a list of QuotesData through onNext, or an error message through onError.
 */
package kr.co.galbenix.commodity.listener;

import java.util.ArrayList;

import kr.co.galbenix.commodity.data.QuotesData;

public interface IYFQuotesListener {
    void onNext(ArrayList<QuotesData> quotes);
    void onError(String error);
}
