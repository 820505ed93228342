/*
 * Checks LayoutAdjuster.adjustAll on two 100x50 ImageViews that differ in tag and in whether they
 * have a drawable. The one with a drawable ends up at its size times getScale. The one with
 * nothing to draw ends up at its size times a fill factor computed here from the screen. The test
 * shows that an empty fixed-size image is scaled rather than collapsed.
 */
package com.mimetra.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens' scaling of tagged views: fixed-size images keep a scaled size whatever they draw. */
@RunWith(RobolectricTestRunner.class)
public class LayoutAdjusterTest {

	static ImageView image(FrameLayout root, String tag, boolean colour) {
		ImageView v = new ImageView(root.getContext());
		v.setTag(tag);
		if (colour) {
			v.setImageDrawable(new ColorDrawable(Color.RED));
		}
		// These 100x50 pixel layout params are the base size that the assertions scale.
		root.addView(v, new FrameLayout.LayoutParams(100, 50));
		return v;
	}

	@Test
	public void fixedSizeImagesWithoutABitmapAreScaledNotCollapsed() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		LayoutAdjuster adjuster = LayoutAdjuster.getInstance(act);
		DisplayMetrics m = act.getResources().getDisplayMetrics();
		// The fill factor is the larger of short side/480 and long side/800. For example, 480x800
		// gives 1.0, and 720x1280 gives max(1.5, 1.6) = 1.6.
		float fill = Math.max(Math.min(m.widthPixels, m.heightPixels) / 480f,
				Math.max(m.widthPixels, m.heightPixels) / 800f);
		FrameLayout root = new FrameLayout(act);
		ImageView scaled = image(root, "1", true);
		ImageView unique = image(root, "8", false);
		adjuster.adjustAll(root);

		assertEquals(Math.round(100 * adjuster.getScale()), scaled.getLayoutParams().width);
		assertEquals(Math.round(50 * adjuster.getScale()), scaled.getLayoutParams().height);
		assertEquals(Math.round(100 * fill), unique.getLayoutParams().width);
		assertEquals(Math.round(50 * fill), unique.getLayoutParams().height);
	}
}
