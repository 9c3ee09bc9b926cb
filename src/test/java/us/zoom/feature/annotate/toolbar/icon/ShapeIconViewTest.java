/*
 * Checks which background ShapeIconView settles on as its colour and base drawable change. Built
 * from XML attributes holding both a show colour and a base drawable, the view takes a
 * GradientDrawable. A transparent show colour removes the background, and setting a base drawable
 * with a colour then gives a LayerDrawable.
 */
package us.zoom.feature.annotate.toolbar.icon;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class ShapeIconViewTest {

    @Test
    public void showColorWinsOverBaseDrawableAndTransparentClearsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric builds the attribute set in the form layout inflation would pass to the
        // constructor.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.iconShowColor, "#FF0000")
                .addAttribute(R.attr.iconBaseDrawable, "@android:drawable/ic_menu_edit")
                .build();
        ShapeIconView view = new ShapeIconView(activity, attrs);
        assertTrue(view.getBackground() instanceof GradientDrawable);

        view.setShowColor(Color.TRANSPARENT);
        assertNull(view.getBackground());

        // Combining the base icon with a colour stacks the two as layers.
        view.setBaseDrawableResAndColor(android.R.drawable.ic_menu_edit, Color.BLUE);
        assertTrue(view.getBackground() instanceof LayerDrawable);
    }
}
