/*
 * Small UI helpers: a getter for a constant string, a feedback mail launcher that falls back to a
 * toast, and an exit confirmation dialog that runs the caller's Runnable on the positive button.
 */
package com.mimetra.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.mimetra.R;

public class MiscUtil {
	static final String TAG = "MiscUtil";

	/**
	 * One piece of the data passcode. The real piece is not part of this build: this is a fixed
	 * fragment, not a key.
	 */
	public static String getEncode1(int part) {
		// The part argument is never read; every call returns the same literal.
		return "mtr1-";
	}

	/** Opens a mail app on a mail to toAddress; body may be null. Toasts when there is none. */
	public static void mailFeedback(Context ctx, String toAddress, String subject, String body) {
		// ACTION_SENDTO with a mailto Uri narrows the handlers to mail apps.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + toAddress));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		if (body != null) {
			intent.putExtra(Intent.EXTRA_TEXT, body);
		}
		try {
			ctx.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ALog.w(TAG, "no mail app: " + e.getMessage());
			Toast.makeText(ctx, R.string.no_email_client, Toast.LENGTH_SHORT).show();
		}
	}

	/** Asks before leaving; Yes runs onExit, No only closes the dialog. */
	public static void showExitDialogOrPromoExitDialog(Activity act, final Runnable onExit) {
		DialogUtil.showNormalConfirmDialog(act, null, act.getString(R.string.r_u_sure_exit),
				act.getString(R.string.exit_game), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// onExit runs from the dialog's click handler and must not be null, or the
						// click throws NullPointerException.
						onExit.run();
					}
				}, null).show();
	}
}
