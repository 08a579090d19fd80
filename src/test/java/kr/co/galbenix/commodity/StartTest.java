package kr.co.galbenix.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.galbenix.commodity.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Before
    public void setUp() throws Exception
    {
        AppHarness.startService();
    }

    @Test
    public void startsTitledWithTheSavedGroup()
    {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CApplication);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals("Energy", activity.getSupportActionBar().getTitle().toString());
    }
}
