/*
 * Scales and repositions a tree of Android views laid out for a fixed reference size (480 by 800
 * pixels by default) so they fit the real screen. One shared instance is created on the first
 * getInstance call. It reads the display metrics once and derives the scale factors and centering
 * margins that every later call reuses. adjustAll and adjustAllExceptTheRootView walk the view
 * tree, adjusting each view before its children, and pass each view to adjust. adjust acts only on
 * views whose tag is a number of flag bits and whose layout params carry margins. Adjusting
 * rewrites the current values in place, so adjusting the same view again scales it again.
 */
package com.mimetra.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Controls scaling, positioning and density stuff of views
 * as well as TextViews.
 */
public class LayoutAdjuster {

    /** The width in pixel of the layout layout reference file */
    float REF_WIDTH;
    /** The height in pixel of the layout layout reference file */
    float REF_HEIGHT;

    /**
     * Scaling factor for text sizes, determined by dividing
     * <code>scale</code> by the screen density.
     */
    public float mTextScale;

    /**
     * Scaling factor determined by dividing the screen width by
     * the layout reference width or by dividing the
     * screen height by the layout reference height,
     * depending on what's smaller.
     */
    float scale;

    /**
     * Scaling factor determined by dividing the screen height by
     * the layout reference height.
     */
    public float mVScale;

    /**
     * Scaling factor determined by dividing the screen width by
     * the layout reference width.
     */
    public float mHScale;

    /** True width of the screen in pixels. */
    int screenWidth;

    /** True height of the screen in pixels. */
    int screenHeight;

    /** Computed top margin with respect to the layout reference height and screen height */
    int marginTop;
    /** Computed left margin with respect to the layout reference width and screen width */
    int marginLeft;

    /**
     * Reference dimensions used by getInstance(Context); the width is compared with the shorter
     * screen side and the height with the longer, matching how init orders them.
     */
    static final float DEFAULT_REF_WIDTH = 480f;
    static final float DEFAULT_REF_HEIGHT = 800f;

    static final String TAG = "LayoutAdjuster";
    /**
     * Static and not final, so setting it to true turns on the debug logging in init and adjust
     * for every instance.
     */
    static boolean Debugable = false;

    // Flags read from the numeric tag of a view
    int FLAG_SCALE;
    /**
     * Bit 0x2 adds the horizontal centering offset marginLeft to both left and right margins, and
     * bit 0x4 does the same vertically with marginTop; both are read only inside the branch for
     * bit 0x1.
     */
    int FLAG_MARGIN_LEFT;
    int FLAG_MARGIN_TOP;
    // the flag for the image who's postion is uniquely determined by screen
    int FLAG_UNIQUE;
    /**
     * Value 0xa is bits 0x8 and 0x2 together, not a separate bit; adjust compares the whole tag
     * against it with != to decide whether padding is skipped.
     */
    int FLAG_Scale_But_Not_Padding;

    /**
     * Singleton object of this class
     */
    private static LayoutAdjuster instance;

    /**
     * Starts with neutral factors of 1 and zero margins; the real values come from init, which
     * getInstance calls right after construction.
     */
    private LayoutAdjuster(float ref_width, float ref_height) {
        REF_WIDTH = ref_width;
        REF_HEIGHT = ref_height;
        mTextScale = 1f;
        scale = 1f;
        mVScale = 1f;
        mHScale = 1f;
        marginLeft = 0;
        marginTop = 0;

        //FLAG_SCALE is the scale flag
        FLAG_SCALE = 0x1;
        FLAG_MARGIN_LEFT = 0x2;
        FLAG_MARGIN_TOP = 0x4;
        // Bit 0x8 is checked only when bit 0x1 is clear; it sizes images with the larger screen
        // ratio and recomputes the left and top margins from scratch.
        FLAG_UNIQUE = 0x8;
        FLAG_Scale_But_Not_Padding = 0xa;
    }

    /**
     * Returns an instance of this class
     */
    public static LayoutAdjuster getInstance(Context context) {
        // The first call fixes the reference size and reads the display; later calls return the
        // same object and ignore their context.
        if (instance == null) {
            instance = new LayoutAdjuster(DEFAULT_REF_WIDTH, DEFAULT_REF_HEIGHT);
            instance.init(context);
        }
        return instance;
    }

    /**
     * The reference sizes passed here take effect only when no instance exists yet; otherwise the
     * existing instance is returned with whatever reference it was built with.
     */
    public static LayoutAdjuster getInstance(Context context, float ref_width, float ref_height) {
        if (instance == null) {
            instance = new LayoutAdjuster(ref_width, ref_height);
            instance.init(context);
        }
        return instance;
    }

    private void init(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);

        int w = metrics.widthPixels;
        int h = metrics.heightPixels;
        // Taking min and max makes the stored width the shorter side and the height the longer
        // side, so the factors come out the same whichever way the device is rotated when this
        // first runs.
        init(Math.min(w, h), Math.max(w, h), metrics.density);
    }

    /**
     * Width and height must already be ordered as shorter and longer side; the factors and margins
     * set here stay fixed for the life of the instance.
     */
    private void init(int width, int height, float density) {
        this.screenWidth = width;
        this.screenHeight = height;

        if (Debugable) {
            Log.d(TAG, "screen dim[" + width + "," + height + "], density - " + density);
        }

        // Fit factor: the smaller ratio keeps the whole reference area on screen. With the default
        // 480 by 800 reference and a 720 by 1280 screen, the ratios are 1.5 and 1.6, so scale is
        // 1.5.
        scale = Math.min(screenWidth / REF_WIDTH,
                         screenHeight / REF_HEIGHT);
        mVScale = screenHeight / REF_HEIGHT;
        mHScale = screenWidth / REF_WIDTH;
		// With scale 1.5 and density 2, mTextScale is 0.75.
		mTextScale = scale / density;
        // Centering offsets: the space left over after drawing the reference area at scale, split
        // between the two sides. For 720 by 1280 at scale 1.5 this gives marginLeft 0 and
        // marginTop round((1280 - 1200) / 2) = 40.
        marginLeft = Math.round((width - REF_WIDTH * scale) / 2);
        marginTop = Math.round((height - REF_HEIGHT * scale) / 2);

		if (Debugable) {
			Log.d(TAG, "scale:" + scale + " margin dim[marginLeft:" + marginLeft
			      + ", marginTop:" + marginTop + "]");
		}
	}
    
    public float getScale() {
    	return scale;
    }
    
    /**
     * Adjusts every descendant of a ViewGroup but leaves the group's own layout params untouched;
     * a view that is not a group is ignored entirely.
     */
    public void adjustAllExceptTheRootView(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }

        ViewGroup parent = (ViewGroup) view;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            adjustAll(child);
        }
        parent.requestLayout();
    }

    /**
     * This method iterates on all views
     * and makes the calls to scale and reposition a given child
     *
     * Beware: there is only one adjust call!
     *
     * @param view View object to adjust
     */
    public void adjustAll(View view) {
    	// The view itself is adjusted before its children, and each group requests layout only
    	// after all its descendants are done. Calling this twice on one tree scales every tagged
    	// view twice, since adjust multiplies the current values.
    	adjust(view);
        
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                adjustAll(child);
            }
            parent.requestLayout();
        }
    }

    /**
     * Views whose layout params are not MarginLayoutParams are skipped, and when bit 0x1 is set,
     * bit 0x8 is ignored.
     */
    void adjust(View view) {
        if (Debugable) {
    		Log.d(TAG, "start ajust...");
        }
        
        // Only views with a tag are adjusted; the tag holds the flags as a number
    	if(view.getTag() != null) {
            // The resource entry name is used only in log messages; if the lookup throws, the name
            // stays "no id" and adjusting continues.
            String resId = "no id";
            try {
                resId = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                Log.w(TAG, e.getLocalizedMessage());
                Log.w(TAG, "catch exception when getting id");
            }

            // The tag's string form must be a decimal integer, otherwise Integer.parseInt throws
            // NumberFormatException out of this method.
            int viewTag = Integer.parseInt(view.getTag().toString());
            
    		boolean isMarginLayoutParams = (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams);
    		
            if (Debugable) {
                Log.d(TAG, "ajust view id: " + resId + ", layout params - " + view.getLayoutParams() + ", isMarginLayoutParams -" + isMarginLayoutParams);
            }

    		if (isMarginLayoutParams) {
    			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                if (Debugable) {
        			Log.d(TAG, "id: " + resId + ", originally - width height["
                          + layoutParams.width + "," + layoutParams.height + "]");
                }

                // Fit path: sizes and margins, and padding unless excluded, are multiplied by the
                // smaller ratio scale.
                if ((FLAG_SCALE & viewTag) != 0) {
                // If the control can scale
                    // If the view is of the class/type ImageView
                    if (view instanceof ImageView) {
                        int originalW = layoutParams.width, originalH = layoutParams.height;
                        ImageView imageView = (ImageView) view;
                        
                        // If the image is a bitmap level drawble
                        if (imageView.getDrawable() instanceof BitmapDrawable) {
                            originalW = layoutParams.width;
                            originalH = layoutParams.height;
                            if (Debugable) {
                                Log.d(TAG, "id: " + resId + ", BitmapDrawable width height["
                                      + originalW + "," + originalH + "]");
                            }
                        }
                        // If the image is a list of states Drawable
                        else if (imageView.getDrawable() instanceof StateListDrawable) {
                            originalW = layoutParams.width;
                            originalH = layoutParams.height;
                            if (Debugable) {
                                Log.d(TAG, "id: " + resId + ", StateListDrawable width height["
                                      + originalW + "," + originalH + "]");
                            }
                        }

                        // Only positive sizes are scaled; MATCH_PARENT (-1), WRAP_CONTENT (-2) and
                        // zero pass through unchanged. A 100 pixel width at scale 1.5 becomes 150.
                        if (layoutParams.width > 0) {
                            layoutParams.width = Math.round(originalW * scale);
                        }
                        if (layoutParams.height > 0) {
                            layoutParams.height = Math.round(originalH * scale);
                        }

                        // Setting the minimum size to the scaled values keeps the ImageView from
                        // being measured smaller than them.
                        imageView.setMinimumHeight(layoutParams.height);
                        imageView.setMinimumWidth(layoutParams.width);
                    }
                    // If the view is of the class/type TextView
                    else if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        // getTextSize returns pixels, and the value passed on is that times
                        // mTextScale, for example 30 at mTextScale 0.75 is passed as 22.5.
                        float originalTextSize = textView.getTextSize();
                        textView.setTextSize(mTextScale * originalTextSize);

                        if (layoutParams.width > 0) {
                            layoutParams.width = Math.round(layoutParams.width * scale);
                        }
                        if (layoutParams.height > 0) {
                            layoutParams.height = Math.round(layoutParams.height * scale);
                        }

                        if (Debugable) {
                            Log.d(TAG, "id: " + resId + ", TextView width height["
                               + layoutParams.width + "," + layoutParams.height + "], textScale - " + mTextScale
                               + ", textSize - " + (mTextScale * originalTextSize)
                               + ", originally textSize - " + originalTextSize);
                        }
                    }
                    // Else(view is just a view)
                    else {
                        // Any other view type only has its positive width and height scaled; no
                        // text or minimum size is touched.
                        if (layoutParams.width > 0) {
                            layoutParams.width = Math.round(layoutParams.width * scale);
                        }
                        if (layoutParams.height > 0) {
                            layoutParams.height = Math.round(layoutParams.height * scale);
                        }
                    }

                    // XML defined margins of the view is scaled
                    layoutParams.leftMargin = Math.round(layoutParams.leftMargin * scale);
                    layoutParams.topMargin = Math.round(layoutParams.topMargin * scale);
                    layoutParams.bottomMargin = Math.round(layoutParams.bottomMargin * scale);
                    layoutParams.rightMargin = Math.round(layoutParams.rightMargin * scale);

                    // The centering offsets are added after scaling, so they are not multiplied
                    // themselves. With marginTop 40, a scaled top margin of 15 becomes 55 and the
                    // bottom margin also grows by 40.
                    if ((FLAG_MARGIN_LEFT & viewTag) != 0) {
                        layoutParams.leftMargin += marginLeft;
                        layoutParams.rightMargin += marginLeft;
                    }

                    if ((FLAG_MARGIN_TOP & viewTag) != 0) {
                        layoutParams.topMargin += marginTop;
                        layoutParams.bottomMargin += marginTop;
                    }

                    if (Debugable) {
                        Log.d(TAG, "id: " + resId + ", width height["
                              + layoutParams.width + "," + layoutParams.height + "]");
                        Log.d(TAG, "id: " + resId + ", left top["
                              + layoutParams.leftMargin + "," + layoutParams.topMargin + "]");
                        Log.d(TAG, "id: " + resId + ", right bottom["
                              + layoutParams.rightMargin + "," + layoutParams.bottomMargin + "]");
                    }

                    // Reassigning the params object makes the view pick up the in-place changes
                    // and request a layout.
                    view.setLayoutParams(layoutParams);
                    // 0xa has bit 0x1 clear, so a tag that reaches this branch never equals it and
                    // padding is always scaled here.
                    if (viewTag != FLAG_Scale_But_Not_Padding) {
                        handlePadding(view);
                    }
                }
                else if ((FLAG_UNIQUE & viewTag) != 0) {
                    // This local scale shadows the field and is the larger ratio, so the reference
                    // area covers the whole screen and overflows on one axis; for 720 by 1280
                    // against 480 by 800 it is 1.6. Only the ImageView sizes and the margins below
                    // use it, while TextView sizes use the field through this.scale.
                    float scale = Math.max(screenWidth / REF_WIDTH,
                            screenHeight / REF_HEIGHT);
                    // If the view is of the class/type ImageView
                    if (view instanceof ImageView) {
                        int originalW = layoutParams.width, originalH = layoutParams.height;
                        ImageView imageView = (ImageView) view;

                        // If the image is a bitmap drawble
                        if (imageView.getDrawable() instanceof BitmapDrawable) {
                            originalW = layoutParams.width;
                            originalH = layoutParams.height;
                            if (Debugable) {
                                Log.d(TAG, "id: " + resId + ", BitmapDrawable width height["
                                      + originalW + "," + originalH + "]");
                            }
                        }
                        // If the image is a differnet states drawable
                        else if (imageView.getDrawable() instanceof StateListDrawable) {
                            originalW = layoutParams.width;
                            originalH = layoutParams.height;
                            if (Debugable) {
                                Log.d(TAG, "id: " + resId + ", StateListDrawable width height["
                                      + originalW + "," + originalH + "]");
                            }
                        }

                        // Same positive-only rule as the fit path but with the cover factor, so a
                        // 100 pixel image becomes 160 in the example above.
                        if (layoutParams.height > 0) {
                            layoutParams.height = Math.round(originalH * scale);
                        }
                        if (layoutParams.width > 0) {
                            layoutParams.width = Math.round(originalW * scale);
                        }
                        imageView.setMinimumHeight(layoutParams.height);
                        imageView.setMinimumWidth(layoutParams.width);

                        if (Debugable) {
                            Log.d(TAG, "id: " + resId + ", width height["
                                  + layoutParams.width + "," + layoutParams.height + "]");
                        }
                    }
                    else if (view instanceof TextView) {
                        // TextViews here are sized with the fit factor and mTextScale as in the
                        // fit path; views that are neither ImageView nor TextView keep their size
                        // and only get the new margins below.
                        TextView textView = (TextView) view;
                        float originalTextSize = textView.getTextSize();
                        textView.setTextSize(mTextScale * originalTextSize);

                        if (layoutParams.width > 0) {
                            layoutParams.width = Math.round(layoutParams.width * this.scale);
                        }
                        if (layoutParams.height > 0) {
                            layoutParams.height = Math.round(layoutParams.height * this.scale);
                        }

                        if (Debugable) {
                            Log.d(TAG, "id: " + resId + ", TextView width height["
                                  + layoutParams.width + "," + layoutParams.height + "], textScale - " + mTextScale
                                  + ", textSize - " + (mTextScale * originalTextSize)
                                  + ", originally textSize - " + originalTextSize);
                        }
                    }

                    // Left and top margins are rebuilt as the centering offset at the cover factor
                    // plus the scaled margin, while right and bottom margins are left as they
                    // were. For a width of 720 at factor 1.6 the offset is (720 - 768) / 2 = -24,
                    // so a left margin of 10 becomes round(-24 + 16) = -8; the top offset for 1280
                    // is 0.
                    layoutParams.leftMargin =
                            Math.round((screenWidth - REF_WIDTH * scale) / 2
                                    + layoutParams.leftMargin * scale);
                    layoutParams.topMargin =
                            Math.round((screenHeight - REF_HEIGHT * scale) / 2
                                    + layoutParams.topMargin * scale);

                    if (Debugable) {
                        Log.d(TAG, "id: " + resId + ", margin[" + layoutParams.leftMargin
                                + "," + layoutParams.topMargin + "]");
                    }

                    view.setLayoutParams(layoutParams);
                    // Only a tag of exactly 10 (bits 0x8 and 0x2) skips padding; any other value
                    // with bit 0x8, such as 8, scales it.
                    if (viewTag != FLAG_Scale_But_Not_Padding) {
                        handlePadding(view);
                    }
                }
            }
    	}
    }

    /**
     * Reads all four paddings before setting any, then scales them with the fit factor; because it
     * scales the current padding, a second call on the same view scales it again.
     */
    private void handlePadding(View view) {
        final int paddingTop = view.getPaddingTop();
        final int paddingBottom = view.getPaddingBottom();
        final int paddingLeft = view.getPaddingLeft();
        final int paddingRight = view.getPaddingRight();

        view.setPadding(getScalePx(paddingLeft), getScalePx(paddingTop),
                getScalePx(paddingRight), getScalePx(paddingBottom));
    }

    /**
     * Zero and negative padding are returned unchanged; positive values are scaled and rounded, so
     * 10 at scale 1.5 becomes 15 and 3 becomes round(4.5) = 5.
     */
    private int getScalePx(int src) {
        return src > 0 ? Math.round(src * this.scale) : src;
    }
}
