/*
 * Logs the boot broadcast and passes it on to BaseBootReceiver. When that class asks for
 * notification info, it uses InitTask's static setup, so a boot registers the same two
 * notifications as startup does.
 */
package veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.receiver;

import android.content.Context;
import android.content.Intent;

import com.mimetra.receiver.BaseBootReceiver;
import com.mimetra.util.ALog;

import veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.util.InitTask;

public class BootReceiver extends BaseBootReceiver {

    static final String TAG = "BootReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
    	ALog.i(TAG, "onReceive");		
		super.onReceive(context, intent);
	}

	@Override
	public void setupNotificationInfo(Context context) {
		InitTask.setupNotificationInfoStaticly(context);		
	}
	
}
