/*
 * Builds the settings screen from stored preferences and writes each user change straight back
 * through Prefs. The quotes-update switch and the period row share one preference: the row is
 * shown only while updates are on, both at startup and whenever the switch flips. The update
 * period is saved on every seek-bar move. Theme choice goes through a single-choice DialogList
 * whose listener holds the activity weakly and calls onTheme, which saves the choice, applies it
 * and relabels the theme row. The policy row opens Constants.PRIVACY_POLICY_URL in whatever app
 * handles a view intent.
 */
package kr.co.galbenix.commodity.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.WeakReference;

import kr.co.galbenix.commodity.R;
import kr.co.galbenix.commodity.config.Constants;
import kr.co.galbenix.commodity.config.Prefs;
import kr.co.galbenix.commodity.dlg.DialogList;
import kr.co.galbenix.commodity.utils.Common;

public class SettingActivity extends BaseActivity implements View.OnClickListener
{
    public static final int         REQUEST_FILE_CHOOSER            = 400;
    /**
     * Used both to look up an open dialog and to show a new one, so a second tap while the dialog
     * is up does not stack another copy.
     */
    public static final String      TAG_DIALOG_THEME_SELECTION      = "TAG_DIALOG_THEME_SELECTION";

    public TextView                 m_tv_theme,
                                    m_tv_buildversion;
    public RelativeLayout           m_rl_quotes_period;
    public com.warkiz.widget.IndicatorSeekBar    m_isb_period;
    public SwitchCompat             m_sc_quotes_update;

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        setContentView (R.layout.activity_settings);

        initToolbar (R.id.toolbar);
        ActionBar actionBar = getSupportActionBar ();
        if (actionBar != null)  {
            actionBar.setTitle (R.string.label_setting);
            actionBar.setDisplayHomeAsUpEnabled (true);
        }

        m_rl_quotes_period = findViewById (R.id.settings_rl_quotes_period);
        // Initial visibility comes from the same preference as the switch below, so the row and
        // switch agree before any listener runs.
        if (Prefs.isQuotesUpdate (this))
            m_rl_quotes_period.setVisibility (View.VISIBLE);
        else
            m_rl_quotes_period.setVisibility (View.GONE);
        m_sc_quotes_update  = findViewById (R.id.settings_sc_quotes_update);
        m_sc_quotes_update.setChecked (Prefs.isQuotesUpdate (this));
        // The listener is attached after setChecked, so restoring the saved state does not write
        // it back to Prefs.
        m_sc_quotes_update.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener () {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked) {
                Prefs.setQuotesUpdate (SettingActivity.this, isChecked);
                if (isChecked)
                    m_rl_quotes_period.setVisibility (View.VISIBLE);
                else
                    m_rl_quotes_period.setVisibility (View.GONE);
            }
        });

        m_isb_period    = findViewById (R.id.settings_isb_quotes_period);
        // The seek-bar library replaces ${PROGRESS} with the current value, and the label_second
        // string is appended; a progress of 10 shows "10" followed by that label.
        m_isb_period.setIndicatorTextFormat ("${PROGRESS}" + getString (R.string.label_second));
        // The saved period is restored before the listener is attached, so this call triggers no
        // save.
        m_isb_period.setProgress (Prefs.getUpdatePeriod (this));
        m_isb_period.setOnSeekChangeListener (new com.warkiz.widget.OnSeekChangeListener ()
        {
            @Override
            public void onSeeking (com.warkiz.widget.SeekParams seekParams)
            {
                // Saves every intermediate value while the thumb is dragged, not just the final
                // one, so the stored period always matches the bar.
                Prefs.setUpdatePeriod (SettingActivity.this, seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch (com.warkiz.widget.IndicatorSeekBar indicatorSeekBar)
            {
            }

            @Override
            public void onStopTrackingTouch (com.warkiz.widget.IndicatorSeekBar indicatorSeekBar)
            {
            }
        });

        findViewById (R.id.settings_ll_theme).setOnClickListener (this);
        findViewById (R.id.settings_rl_policy).setOnClickListener (this);
        m_tv_theme  = findViewById (R.id.settings_tv_theme);
        // Theme codes match the option order in showTheme's dialog: 0 light, 1 night, 2 system
        // default.
        int theme   = Prefs.getTheme (this);
        if (theme == 0)
            m_tv_theme.setText (R.string.settings_theme_light);
        else if (theme == 1)
            m_tv_theme.setText (R.string.settings_theme_night);
        else if (theme == 2) {
            // The system-default label is set only above Android P, the same condition under which
            // showTheme offers that option.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
                m_tv_theme.setText (R.string.settings_theme_system_default);
        }
        m_tv_buildversion   = findViewById (R.id.settings_tv_buildversion);
        m_tv_buildversion.setText (Common.getVersion (this));
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        return super.onCreateOptionsMenu (menu);
    }

    @Override
    public void onResume ()
    {
        super.onResume ();
    }

    @Override
    public void onPause ()
    {
        super.onPause ();
    }

    @Override
    public void onDestroy ()
    {
        super.onDestroy ();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        int id  = item.getItemId ();
        // The up arrow enabled in the action bar arrives as android.R.id.home and simply closes
        // this screen.
        if (id == android.R.id.home)    {
            finish ();
            return true;
        }
        return super.onOptionsItemSelected (item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick (View view)
    {
        if (view.getId () == R.id.settings_ll_theme)
            showTheme ();
        else if (view.getId () == R.id.settings_rl_policy) {
            // Any exception from startActivity, such as no app able to open the link, is caught so
            // the settings screen stays open.
            try {
                startActivity (new Intent (Intent.ACTION_VIEW, Uri.parse (Constants.PRIVACY_POLICY_URL)));
            } catch (Exception e)   {
            }
        }
    }

    private void showTheme ()
    {
        // The dialog is created only if no fragment with this tag is already attached.
        if (getSupportFragmentManager ().findFragmentByTag (TAG_DIALOG_THEME_SELECTION) == null) {
            DialogList  dialog;
            // The third option is offered only above Android P, so on older versions the chosen
            // index can only be 0 or 1. The stored theme is passed as the preselected index.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
                dialog  = DialogList.createSingleChoice (R.string.settings_theme, new String[] {getString (R.string.settings_theme_light), getString (R.string.settings_theme_night), getString (R.string.settings_theme_system_default)}, Prefs.getTheme (this));
            else
                dialog  = DialogList.createSingleChoice (R.string.settings_theme, new String[] {getString (R.string.settings_theme_light), getString (R.string.settings_theme_night)}, Prefs.getTheme (this));
            // The listener gets the activity through a WeakReference rather than as an anonymous
            // inner class.
            dialog.setOnClickListener (new themeListener (this));
            dialog.show (getSupportFragmentManager (), TAG_DIALOG_THEME_SELECTION);
        }
    }

    /**
     * which is the dialog's list index and is stored unchanged as the theme code. It is then
     * passed to Common.applyTheme, and the label is set with the same mapping as in onCreate.
     */
    private void onTheme (int which)    {
        Prefs.setTheme (this, which);
        Common.applyTheme (which);
        if (which == 0)
            m_tv_theme.setText (R.string.settings_theme_light);
        else if (which == 1)
            m_tv_theme.setText (R.string.settings_theme_night);
        else if (which == 2)    {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
                m_tv_theme.setText (R.string.settings_theme_system_default);
        }
    }

    /**
     * A static class holding only a WeakReference, so the dialog does not keep the activity
     * strongly reachable.
     */
    public static class themeListener implements DialogInterface.OnClickListener
    {
        public WeakReference<SettingActivity>   ref;
        public themeListener (final SettingActivity callbacks)  {
            ref = new WeakReference<> (callbacks);
        }

        @Override
        public void onClick (DialogInterface dialogInterface, int which)
        {
            // The dialog is dismissed first; if the activity has already been collected, the click
            // does nothing more.
            dialogInterface.dismiss ();
            SettingActivity activity   = ref.get ();
            if (activity != null)
                activity.onTheme (which);
        }
    }
}
