/*
 * Base for the app's screens that adds an anchored adaptive ad banner, a colored status bar, white
 * menu icons and Up-button handling. The banner helper is built in onPostCreate, after a
 * subclass's onCreate has set its layout. It is rebuilt on each configuration change for the new
 * width, and pause, resume and destroy are forwarded to it. Subclasses call initToolbar after
 * setContentView to install their toolbar as the action bar.
 */
package kr.co.galbenix.commodity.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdSize;

import kr.co.galbenix.commodity.R;
import kr.co.galbenix.commodity.utils.AdBannerUtils;
import kr.co.galbenix.commodity.utils.TintUtils;

public class BaseActivity extends AppCompatActivity
{
    public boolean m_b_adrequest = true;
    /**
     * Null until onPostCreate runs, which is why each lifecycle override checks it before
     * forwarding.
     */
    public AdBannerUtils m_ad_banner = null;
    public Toolbar m_toolbar = null;

    // =================================================================================================================
    // Override Method
    // =================================================================================================================
    @Override
    public void onPause()
    {
        if (m_ad_banner != null)
        {
            // The banner is paused before super.onPause and resumed after super.onResume, so it
            // runs only while the activity is in the foreground.
            m_ad_banner.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (m_ad_banner != null)
        {
            m_ad_banner.resume();
        }
    }

    @Override
    public void onDestroy()
    {
        if (m_ad_banner != null)
        {
            m_ad_banner.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Without this flag the window does not draw its own status bar background, and the
            // color set on the next line would not show.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        if(m_ad_banner != null)
        {
            // The old banner is destroyed first so its ad view is released before a new helper
            // takes the same view, sized by getAdSize for the new orientation and width.
            m_ad_banner.destroy();
            m_ad_banner = null;
        }

        m_ad_banner = new AdBannerUtils(this, findViewById(R.id.ad_banner), getAdSize());
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        // Done here rather than in onCreate because a subclass's onCreate sets the content view
        // after calling super, so R.id.ad_banner only resolves now.
        m_ad_banner = new AdBannerUtils(this, findViewById(R.id.ad_banner), getAdSize());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Runs each time the menu is prepared, so icons added or changed later are also tinted
        // white.
        TintUtils.tintMenuIcons(menu, ResourcesCompat.getColor(getResources(), android.R.color.white, null));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSupportActionModeStarted(@NonNull ActionMode mode)
    {
        super.onSupportActionModeStarted(mode);

        if(mode.getMenu() != null)
        {
            TintUtils.tintMenuIcons(mode.getMenu(), ResourcesCompat.getColor(getResources(), android.R.color.white, null));
        }
    }

    // =================================================================================================================
    // Extend Method
    // =================================================================================================================
    private AdSize getAdSize()
    {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Example: 1080 pixels wide at density 2.75 gives 392.7, which the cast truncates to an ad
        // width of 392 dp.
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Here, an anchored adaptive banner that uses the full screen width is used.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // =================================================================================================================
    // Public Method
    // =================================================================================================================
    public void setAdRequest(boolean bRequest)
    {
        m_b_adrequest = bRequest;
    }

    /**
     * Returns null until initToolbar has run.
     */
    public Toolbar getToolbar()
    {
        return m_toolbar;
    }

    public void initToolbar(int nToolbarID)
    {
        // Must be called after setContentView, since the toolbar is looked up in the current
        // layout.
        m_toolbar = findViewById(nToolbarID);
        setSupportActionBar(m_toolbar);
    }
}
