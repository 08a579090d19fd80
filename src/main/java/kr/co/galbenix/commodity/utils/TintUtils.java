/*
 * Recolors menu item icons: tintMenuIcons walks every item and hands each one to tintMenuItemIcon,
 * which wraps, mutates and tints the icon in place.
 */
package kr.co.galbenix.commodity.utils;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.graphics.drawable.DrawableCompat;

public class TintUtils {
    public static void tintMenuIcons(Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            TintUtils.tintMenuItemIcon(color, menu.getItem(i));
        }
    }

    public static void tintMenuItemIcon(int color, MenuItem item) {
        Drawable drawable = item.getIcon();
        if (drawable != null) {
            Drawable wrapped = DrawableCompat.wrap(drawable);
            // mutate gives this drawable its own state, so the tint doesn't spread to other
            // drawables loaded from the same resource.
            drawable.mutate();
            DrawableCompat.setTint(wrapped, color);
            item.setIcon(wrapped);
        }
    }
}
