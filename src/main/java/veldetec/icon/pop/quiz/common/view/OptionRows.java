/*
 * Wires click handlers onto the settings rows found under a given root view. The two settings
 * screens therefore share one behaviour and differ only in the reset and close callbacks they
 * pass. The handlers toggle sound and redraw its tick, open a feedback mail, hand rating to the
 * game processor, confirm and then reset progress, open the privacy page, or close. Every row id
 * must exist under root, or findViewById returns null and setting the listener throws.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.MiscUtil;

import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.util.SoundManager;

/**
 * The rows of the settings layout (dialog_option), shared by OptionActivityDialog and
 * OptionDialog: sound on/off, send feedback, rate, reset progress, privacy policy and close.
 */
class OptionRows {
	static final String TAG = "OptionRows";

	/**
	 * Binds every row found under root. afterReset (may be null) runs once the progress is reset;
	 * close runs on the close button.
	 */
	static void setup(final Activity act, View root, final GameProcessor gp,
			final Runnable afterReset, final Runnable close) {
		// The tick view is looked up once and captured by the sound row's handler, which redraws
		// it on every toggle.
		final View soundTick = root.findViewById(R.id.sound_tick);
		// Draws the tick from the stored setting before any tap, so the row opens in the right
		// state.
		showSoundState(act, soundTick);
		root.findViewById(R.id.layout_sound_setting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.setSoundOn(act, !SoundManager.isSoundOn(act));
				// Heard only when the sound has just been turned on.
				SoundManager.playButtonSound(act);
				// Redraws from SoundManager's stored value rather than a local flag, so the tick
				// always matches what isSoundOn reports.
				showSoundState(act, soundTick);
			}
		});

		root.findViewById(R.id.layout_send_feedback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playButtonSound(act);
				// The mail subject is built from the app name. The last argument is passed as
				// null.
				MiscUtil.mailFeedback(act,
						AppConfig.getFeedbackMailAddress(act),
						ApplicationMetaInfo.getFeedbackTitle(act.getText(R.string.app_name).toString()),
						null);
			}
		});

		root.findViewById(R.id.layout_to_rate_app).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playButtonSound(act);
				gp.doRateAction(act, false);
			}
		});

		root.findViewById(R.id.layout_reset).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playButtonSound(act);
				// Nothing is cleared unless the user confirms.
				DialogUtil.showNormalConfirmDialog(act, null,
						act.getText(R.string.reset_dialog_content).toString(),
						act.getText(R.string.reset_dialog_title).toString(),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Runs only from the confirm button. No listener is given for the
								// other button, so choosing it resets nothing.
								gp.resetGameProgress();
								ALog.i(TAG, "game progress reset");
								// OptionActivityDialog passes null here, so the callback is
								// optional.
								if (afterReset != null) {
									afterReset.run();
								}
							}
						}, null).show();
			}
		});

		root.findViewById(R.id.layout_privacypolicy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playButtonSound(act);
				// The URL comes from a string resource and is opened with ACTION_VIEW by whichever
				// app handles it.
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse(act.getText(R.string.privacy_policy_url).toString()));
				act.startActivity(i);
			}
		});

		root.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playButtonSound(act);
				// Both callers pass a non-null close callback; a null one would throw here.
				close.run();
			}
		});
	}

	private static void showSoundState(Activity act, View soundTick) {
		// INVISIBLE keeps the tick's space, so the row layout does not shift when sound is
		// toggled.
		soundTick.setVisibility(SoundManager.isSoundOn(act) ? View.VISIBLE : View.INVISIBLE);
	}
}
