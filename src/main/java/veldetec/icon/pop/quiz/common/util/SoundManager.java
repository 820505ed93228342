/*
 * Plays short tones through one lazily created ToneGenerator on the music stream, checking the
 * stored sound setting before each tone. Failures in creating the generator or playing a tone are
 * caught and logged, so a device without a tone generator simply stays silent.
 */
package veldetec.icon.pop.quiz.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;

import com.mimetra.util.ALog;

/**
 * Short click and answer sounds, played as ToneGenerator tones (the app ships no sound files),
 * and only while the sound setting is on. Never throws.
 */
public class SoundManager {
	static final String TAG = "SoundManager";
	static final String PREFS_NAME = "sound_settings";
	static final String KEY_SOUND_ON = "sound_on";

	/**
	 * A volume on ToneGenerator's scale of 0 to 100.
	 */
	static final int TONE_VOLUME = 50;
	static final int TONE_BUTTON = ToneGenerator.TONE_PROP_BEEP;
	static final int TONE_TYPE = ToneGenerator.TONE_DTMF_1;
	static final int TONE_CORRECT = ToneGenerator.TONE_PROP_ACK;
	static final int TONE_WRONG = ToneGenerator.TONE_PROP_NACK;
	static final int TONE_ALERT = ToneGenerator.TONE_SUP_ERROR;

	/**
	 * Null until it is first created, and it stays null if creation fails, in which case
	 * getToneGenerator tries again on every call.
	 */
	private static ToneGenerator mToneGenerator;

	public static void init(Context context) {
		// Only creates the generator ahead of the first tone; the context is never read.
		getToneGenerator();
	}

	public static boolean isSoundOn(Context context) {
		// Defaults to true, so sound stays on until the user turns it off.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getBoolean(KEY_SOUND_ON, true);
	}

	public static void setSoundOn(Context context, boolean on) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		settings.edit().putBoolean(KEY_SOUND_ON, on).commit();
	}

	public static void playButtonSound(Context context) {
		play(context, TONE_BUTTON, 60);
	}

	public static void playTypeSound(Context context) {
		play(context, TONE_TYPE, 40);
	}

	public static void playCorrectAnswerSound(Context context) {
		play(context, TONE_CORRECT, 300);
	}

	public static void playWrongAnswerSound(Context context) {
		play(context, TONE_WRONG, 300);
	}

	public static void playAlertAnswerSound(Context context) {
		play(context, TONE_ALERT, 200);
	}

	/**
	 * Synchronized so that concurrent first plays create one generator, not two.
	 */
	private static synchronized ToneGenerator getToneGenerator() {
		if (mToneGenerator == null) {
			try {
				mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, TONE_VOLUME);
			} catch (RuntimeException e) {
				ALog.w(TAG, "can not create tone generator: " + e.getMessage());
			}
		}
		return mToneGenerator;
	}

	private static void play(Context context, int tone, int durationMs) {
		try {
			// A null context or sound turned off returns before any generator is created.
			if (context == null || !isSoundOn(context)) {
				return;
			}
			ToneGenerator generator = getToneGenerator();
			if (generator != null) {
				// Starts a tone lasting durationMs and returns without waiting for it to end.
				generator.startTone(tone, durationMs);
			}
		} catch (RuntimeException e) {
			ALog.w(TAG, "play(), tone " + tone + " failed: " + e.getMessage());
		}
	}
}
