/*
 * Every dialog shows its message through normal_dialog_layout rather than the builder's message,
 * and all overloads of showNormalInfoDialog end in the five-argument one. Callers must call show()
 * on the result, as RequestRating does.
 */
package com.mimetra.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mimetra.R;

/**
 * Builds simple dialogs. Each call returns a new dialog that is not shown yet. A title or
 * button res of -1 means no title / the default "OK" label.
 */
public class DialogUtil {
	static final String TAG = "DialogUtil";
	/**
	 * The sentinel for titleRes and buttonTextRes; any other value is used as a resource id.
	 */
	static final int NONE = -1;

	public static Dialog showNormalInfoDialog(Context ctx, String msg, int titleRes,
			int buttonTextRes) {
		return showNormalInfoDialog(ctx, msg, titleRes, buttonTextRes, null);
	}

	public static Dialog showNormalInfoDialog(Context ctx, int msgRes, int titleRes,
			int buttonTextRes) {
		// The message id is turned into text here; the string overload passes its text through.
		return showNormalInfoDialog(ctx, ctx.getString(msgRes), titleRes, buttonTextRes, null);
	}

	/** The single button dismisses the dialog, then calls onButton if it is not null. */
	public static Dialog showNormalInfoDialog(Context ctx, String msg, int titleRes,
			int buttonTextRes, final DialogInterface.OnClickListener onButton) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setView(createMessageView(ctx, msg));
		if (titleRes != NONE) {
			builder.setTitle(titleRes);
		}
		// -1 falls back to R.string.ok; any other value must be a valid string id.
		int buttonRes = buttonTextRes == NONE ? R.string.ok : buttonTextRes;
		builder.setPositiveButton(buttonRes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The positive button of an AlertDialog dismisses it anyway; dismissing first
				// means onButton always runs on a closed dialog.
				dialog.dismiss();
				if (onButton != null) {
					onButton.onClick(dialog, which);
				}
			}
		});
		return builder.create();
	}

	/**
	 * Yes runs onPositive; No runs onNegative, or only dismisses when it is null. icon and title
	 * may be null.
	 */
	public static Dialog showNormalConfirmDialog(Context ctx, Drawable icon, String msg,
			String title, DialogInterface.OnClickListener onPositive,
			DialogInterface.OnClickListener onNegative) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setView(createMessageView(ctx, msg));
		if (icon != null) {
			builder.setIcon(icon);
		}
		if (title != null) {
			builder.setTitle(title);
		}
		builder.setPositiveButton(R.string.yes, onPositive);
		// A null listener still shows the button, which then only closes the dialog.
		builder.setNegativeButton(R.string.no, onNegative);
		return builder.create();
	}

	private static View createMessageView(Context ctx, String msg) {
		// Inflated with no parent, so the layout's root parameters are not applied; the builder
		// supplies the container.
		View v = LayoutInflater.from(ctx).inflate(R.layout.normal_dialog_layout, null);
		TextView tv = (TextView) v.findViewById(R.id.normal_dialog_text);
		tv.setText(msg);
		return v;
	}
}
