/*
 * Starts the quote service through AppHarness, builds MainActivity on a 411x731dp screen, and
 * polls until its list has rows. It then prints each shown row's six text fields on one line and
 * renders the whole decor view into a bitmap that it saves as a PNG.
 */
package kr.co.galbenix.commodity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import kr.co.galbenix.commodity.activity.MainActivity;

/**
 * The app's start (README), not a test of the run: the quote service stand-in comes up, the host
 * starts the application and the launcher, and the screen is printed and saved to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class Start
{
    @Test
    public void start() throws Exception
    {
        AppHarness.startService();
        System.out.println("Quote service: " + AppHarness.service_url);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Rows arrive only after an asynchronous load, so the test polls; getChildCount counts the
        // row views laid out on screen, not the adapter's items.
        AppHarness.waitFor(() -> activity.m_recyclerview.getChildCount() > 0);

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        for (int i = 0; i < activity.m_recyclerview.getChildCount(); i++)
        {
            View row = activity.m_recyclerview.getChildAt(i);
            StringBuilder line = new StringBuilder();
            for (int id : new int[] {R.id.tv_symbol, R.id.tv_name, R.id.tv_date, R.id.tv_price, R.id.tv_change, R.id.tv_percent})
            {
                // Every id must name a TextView in each row, or getText on a null view throws.
                line.append(((TextView) row.findViewById(id)).getText()).append("  ");
            }
            System.out.println(line.toString().trim());
        }

        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a missing target folder makes the
        // stream throw FileNotFoundException.
        try (OutputStream out = new FileOutputStream("target/start.png"))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
