/*
 * Callback that receives one YFDetailData result through onNext, or an error message through
 * onError.
 */
package kr.co.galbenix.commodity.listener;

import kr.co.galbenix.commodity.data.YFDetailData;

public interface IYFDetailListener {
    void onNext(YFDetailData detail);
    void onError(String error);
}
