/*
 * Static helpers that load bitmaps from assets or from drawable resources by name, and free an
 * ImageView's bitmap. Each loader reports failure by logging and returning null, never by throwing
 * an IOException.
 */
package com.mimetra.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.mimetra.util.ALog;

import java.io.IOException;
import java.io.InputStream;

public class DrawableUtil {
	static final String TAG = "DrawableUtil";

	/** Decodes an asset image, or returns null when it can not be read. */
	public static Bitmap getBitmapFromAsset(Context ctx, String assetPath) {
		InputStream in = null;
		try {
			in = ctx.getAssets().open(assetPath);
			// decodeStream also returns null when the bytes are not an image, so a null result
			// covers both cases.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			ALog.w(TAG, "can not read asset " + assetPath + ": " + e.getMessage());
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// nothing left to do
				}
			}
		}
	}

	/** Decodes the app drawable of that name in RGB_565, or returns null when there is none. */
	public static Bitmap readBitMapForPerformance(Context ctx, String drawableName) {
		int resId = ctx.getResources().getIdentifier(drawableName, "drawable",
				ctx.getPackageName());
		// getIdentifier answers 0 for an unknown name.
		if (resId == 0) {
			ALog.w(TAG, "no drawable named " + drawableName);
			return null;
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Two bytes per pixel and no alpha: a 100 × 100 image takes 20,000 bytes instead of 40,000
		// in ARGB_8888.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeResource(ctx.getResources(), resId, opt);
	}

	/** Clears the view and recycles its bitmap when it shows a BitmapDrawable. */
	public static void recycle(ImageView view) {
		if (view == null) {
			return;
		}
		Drawable d = view.getDrawable();
		if (d instanceof BitmapDrawable) {
			// Detached first so the view never draws a recycled bitmap; the bitmap must not be
			// shown by another view.
			view.setImageDrawable(null);
			Bitmap bm = ((BitmapDrawable) d).getBitmap();
			if (bm != null && !bm.isRecycled()) {
				bm.recycle();
			}
		}
	}
}
