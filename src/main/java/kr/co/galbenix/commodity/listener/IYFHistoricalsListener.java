/*
 * Callback that receives a list of YFHistoricalsData entries through onNext, or an error message
 * through onError.
 */
package kr.co.galbenix.commodity.listener;

import java.util.ArrayList;

import kr.co.galbenix.commodity.data.YFHistoricalsData;

public interface IYFHistoricalsListener {
    void onNext(ArrayList<YFHistoricalsData> historicals);
    void onError(String error);
}
