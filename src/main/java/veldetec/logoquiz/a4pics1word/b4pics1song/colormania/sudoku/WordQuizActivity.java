/*
 * Binds the shared word quiz screen to this app. It creates the purchase data wrapper, supplies
 * this app's activity class getter, and logs each lifecycle step before passing it to the base
 * class.
 */
package veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku;

import android.content.Intent;
import android.os.Bundle;

import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.ActivityClassGetterBase;
import veldetec.icon.pop.quiz.common.WordQuizActivityBase;
import veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.iap.IapDataWrapper;

public class WordQuizActivity extends WordQuizActivityBase{

	final static String TAG = "WordQuizActivity";
	IapDataWrapper mIdb;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ALog.i(TAG, "onCreate()");
		// The field is assigned before super.onCreate, so it is already set while the base class's
		// creation code runs.
		mIdb = new IapDataWrapper();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected ActivityClassGetterBase getActivityGetter() {
		return new ActivityClassGetter();
	}

	@Override
	protected void onResume() {
		ALog.i(TAG, "onResume()");
		super.onResume();
	}

	@Override
	protected void onPause() {
		ALog.i(TAG, "onPause()");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		ALog.i(TAG, "onDestroy()");
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
	}

}
