/*
 * Loads a Google Mobile Ads banner and places it into a given RelativeLayout container once it
 * arrives. The constructor builds the AdView, attaches a listener that sizes the container and
 * swaps in the ad on load, and requests the first ad right away. pause, resume and request forward
 * to the AdView. destroy clears the container and releases the view, after which those three do
 * nothing.
 */
package kr.co.galbenix.commodity.utils;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdBannerUtils {
    public RelativeLayout m_adview;
    public AdView m_admob;
    public RelativeLayout.LayoutParams m_admob_params;

    public static final String ID_ADMOB_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";

    public static final String TEST_BANNER = "ca-app-pub-3940256099942544/6300978111";
    public static final String TEST_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
    public static final String TEST_INTERSTITIAL_VIDEO = "ca-app-pub-3940256099942544/8691691433";
    public static final String TEST_REWARDED_VIDEO = "ca-app-pub-3940256099942544/5224354917";

    public AdBannerUtils(final Context context, final RelativeLayout adview, AdSize adsize) {

        m_adview = adview;

        // The field is still null in a fresh instance, so this block runs on every construction.
        if (m_admob == null) {
            m_admob = new AdView(context);
            m_admob.setAdUnitId(ID_ADMOB_BANNER);
            m_admob.setAdSize(adsize);
            // The ad is added at wrap-content size, centered horizontally within the container.
            m_admob_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            m_admob_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            m_admob.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (m_adview != null) {
                        try {
                            // On failure the container shrinks back to its content height. If the
                            // container has no layout params, the resulting exception is ignored.
                            m_adview.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (m_adview != null) {
                        try {
                            // The container height is set to the ad's own height in pixels for
                            // this context before the old children are removed and the ad view is
                            // added, so the slot matches the banner.
                            m_adview.getLayoutParams().height = m_admob.getAdSize().getHeightInPixels(context);
                            m_adview.removeAllViews();
                            m_adview.addView(m_admob, m_admob_params);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        m_admob.loadAd(adRequest);
    }

    /**
     * Nulling both fields makes later pause, resume and request calls do nothing.
     */
    public void destroy() {
        if (m_adview != null) {
            m_adview.removeAllViews();
            m_adview = null;
        }
        if (m_admob != null) {
            m_admob.destroy();
            m_admob = null;
        }
    }

    public void pause() {
        if (m_admob != null) {
            m_admob.pause();
        }
    }

    public void request() {
        if (m_admob != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            m_admob.loadAd(adRequest);
        }
    }

    public void resume() {
        if (m_admob != null) {
            m_admob.resume();
        }
    }
}
