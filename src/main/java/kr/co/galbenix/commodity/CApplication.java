/*
 * Runs once per process start to set up shared services before any activity opens: it starts the
 * Mobile Ads SDK with an empty completion callback, installs a Logger adapter that drops every
 * message, and applies the theme saved in preferences.
 */
package kr.co.galbenix.commodity;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import kr.co.galbenix.commodity.config.Prefs;
import kr.co.galbenix.commodity.utils.Common;

public class CApplication extends MultiDexApplication
{
    @Override
    public void onCreate()
    {
        super.onCreate();

        // AD Init
        MobileAds.initialize(this, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus)
            {
            }
        });

        // PrettyFormatStrategy
        PrettyFormatStrategy format_strategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(3)
                .methodOffset(7)
                .tag("COMMODITY")
                .build();

        // Logger with logging disabled
        Logger.addLogAdapter(new AndroidLogAdapter(format_strategy)
        {
            @Override
            public boolean isLoggable(int priority, String tag)
            {
                // Returning false for every priority and tag silences every Logger call in the
                // app, while the three-method, offset-7 COMMODITY format stays configured.
                return false;
            }
        });

        // apply saved theme
        Common.applyTheme(Prefs.getTheme(this));
    }
}
