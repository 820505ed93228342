package veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.util;

import android.content.Context;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.content.GlobalSettings;
import com.mimetra.tasks.DaemonTask;
import com.mimetra.tasks.notification.NotificationSettings;

import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.R;

/**
 * Prepares ad-load timing and the app's two reminder notifications. init writes one interval for
 * both ad types into GlobalSettings. The notification setup is a static method, so BootReceiver
 * can call it without an instance, and the interface method only forwards to it.
 */
public class InitTask implements DaemonTask.SetupNotificationInfo {
	
	public static void init(Context context) {
		// 168000 ms is 2.8 minutes, and it is used for both house ads and third-party ads.
		long loadInterval = 168000L;
		// ad load intervals are only overridden in release builds
		if (!ApplicationMetaInfo.isDebug(context)) {
			GlobalSettings.putLongSetting(context, "tag_interval_load_house_ad", loadInterval);
			GlobalSettings.putLongSetting(context, "tag_interval_load_3rd_part_ad", loadInterval);
		}
	}
	
 	@Override
	public void setupNotificationInfo(Context context) {
		setupNotificationInfoStaticly(context);
	} 

	public static void setupNotificationInfoStaticly(Context context) {
		// Entry 1 is the plain play reminder. The launcher icon is passed for both drawable
		// arguments.
		NotificationSettings.setupNotificationInfo(1,
				context, R.drawable.ic_launcher, 
				R.drawable.ic_launcher, 
				context.getString(R.string.notify_to_play_title),
				context.getString(R.string.notify_to_play_text));
		
		// Both award strings take GameProcessor.AWARD_EVERYDAY as their only format argument, so
		// entry 2 always shows that constant's reward amount.
		String title = String.format(context.getString(R.string.notify_to_award_title), GameProcessor.AWARD_EVERYDAY);
		String text = String.format(context.getString(R.string.notify_to_award_text), GameProcessor.AWARD_EVERYDAY);
		NotificationSettings.setupNotificationInfo(2,
				context, R.drawable.ic_launcher, 
				R.drawable.ic_launcher, 
				title,
				text);
	}
	
}
