/*
 * Drives SettingActivity through clicks on its views under Robolectric and checks both the screen
 * and what Prefs stored. The first test is one chain in which each assertion depends on the clicks
 * before it, so its steps cannot be reordered without resetting the settings between them. The
 * second test only inspects the intent that the policy row asks to start.
 */
package kr.co.galbenix.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kr.co.galbenix.commodity.activity.SettingActivity;
import kr.co.galbenix.commodity.config.Constants;
import kr.co.galbenix.commodity.config.Prefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
    @Test
    public void settingsSaveAutoUpdateItsPeriodAndTheTheme()
    {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // On a fresh install the period row stays hidden while auto-update is off.
        assertEquals("1.0.0", activity.m_tv_buildversion.getText().toString());
        assertEquals("System default", activity.m_tv_theme.getText().toString());
        assertEquals(View.GONE, activity.m_rl_quotes_period.getVisibility());

        // Turning the switch on must save the flag and show the period row at once, with the bar
        // starting at 60.
        activity.m_sc_quotes_update.performClick();
        assertTrue(Prefs.isQuotesUpdate(activity));
        assertEquals(View.VISIBLE, activity.m_rl_quotes_period.getVisibility());
        assertEquals(60, activity.m_isb_period.getProgress());

        // Progress set from code, with no touch at all, must already be stored in Prefs.
        activity.m_isb_period.setProgress(30);
        assertEquals(30, Prefs.getUpdatePeriod(activity));

        activity.m_sc_quotes_update.performClick();
        assertFalse(Prefs.isQuotesUpdate(activity));
        assertEquals(View.GONE, activity.m_rl_quotes_period.getVisibility());

        activity.findViewById(R.id.settings_ll_theme).performClick();
        // Runs the tasks queued on the main looper so that the dialog exists before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, choices.getCount());
        // Index 1 is expected to mean Night: it is stored as 1 and applied as MODE_NIGHT_YES, and
        // picking it must also close the dialog.
        choices.performItemClick(choices.getChildAt(1), 1, 1);

        assertEquals(1, Prefs.getTheme(activity));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Night", activity.m_tv_theme.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thePrivacyPolicyRowOpensTheAppsPolicyInABrowser()
    {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        activity.findViewById(R.id.settings_rl_policy).performClick();

        // Returns the recorded intent without launching anything, so a click that started nothing
        // gives null and fails on the next line.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Constants.PRIVACY_POLICY_URL, intent.getDataString());
    }
}
