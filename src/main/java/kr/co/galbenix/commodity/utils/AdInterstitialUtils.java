/*
 * Wraps one Google Mobile Ads interstitial. The constructor creates it with its unit id and a
 * listener that only logs each lifecycle event. Callers load it with request, check isLoaded, and
 * then call show. Every method does nothing, or returns false, when the ad object is null.
 */
package kr.co.galbenix.commodity.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.orhanobut.logger.Logger;

public class AdInterstitialUtils {
    public static final String ID_ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static final String TEST_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
    public InterstitialAd m_interstitial_ad;

    public AdInterstitialUtils(Context context) {

        m_interstitial_ad = new InterstitialAd(context);
        m_interstitial_ad.setAdUnitId(ID_ADMOB_INTERSTITIAL);
        m_interstitial_ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Logger.d("[ADMOB][INTERSTITIAL][onAdClosed]");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.d("[ADMOB][INTERSTITIAL][onAdFailedToLoad] " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                Logger.d("[ADMOB][INTERSTITIAL][onAdLeftApplication]");
            }

            @Override
            public void onAdLoaded() {
                Logger.d("[ADMOB][INTERSTITIAL][onAdLoaded]");
            }

            @Override
            public void onAdOpened() {
                Logger.d("[ADMOB][INTERSTITIAL][onAdOpened]");
            }
        });
    }

    /**
     * Returns false when the ad object is null, and otherwise the ad's own loaded state.
     */
    public boolean isLoaded() {
        boolean isLoaded = false;
        if (m_interstitial_ad != null) {
            isLoaded = m_interstitial_ad.isLoaded();
        }
        return isLoaded;
    }

    /**
     * Each call builds a fresh default request. The listener reports the outcome only through
     * logging.
     */
    public void request() {
        if (m_interstitial_ad != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            m_interstitial_ad.loadAd(adRequest);
        }
    }

    /**
     * Calls through whatever the load state is, so callers can check isLoaded first.
     */
    public void show() {
        if (m_interstitial_ad != null) {
            m_interstitial_ad.show();
        }
    }
}
