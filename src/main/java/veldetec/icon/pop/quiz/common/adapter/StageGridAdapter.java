/*
 * Feeds a grid of stage cells from a list of Stage objects. getView inflates a cell or reuses a
 * recycled one, fills in its texts and its progress bar (if it has one) from the stage's guessed
 * and total counts, and then sets the lock icon, the background and the unlock hint according to
 * isLocked.
 */
package veldetec.icon.pop.quiz.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.pojo.Stage;

import java.util.ArrayList;

/**
 * Cells for the stage list: stage number, guessed/total count with a progress bar, and the lock
 * state with what the stage needs to open.
 */
public class StageGridAdapter extends BaseAdapter {
	static final String TAG = "StageGridAdapter";
	/**
	 * Held by reference rather than copied, so changes to the caller's list show up once
	 * notifyDataSetChanged runs.
	 */
	private ArrayList<Stage> mStages;
	private Activity mAct;
	LayoutInflater mLi;

	public StageGridAdapter(Activity act, ArrayList<Stage> stages) {
		mAct = act;
		mStages = stages;
		mLi = LayoutInflater.from(mAct);
	}

	/**
	 * The grid only refreshes after the caller calls notifyDataSetChanged.
	 */
	public void setStgesDatasource(ArrayList<Stage> stages) {
		mStages = stages;
	}

	public int getCount() {
		return mStages.size();
	}

	public Object getItem(int position) {
		return mStages.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow a stage if the list is reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Stage stage = mStages.get(position);

		View ret = convertView;
		// Only newly inflated cells are layout-adjusted; recycled cells were adjusted when first
		// created.
		if (ret == null) {
			ret = mLi.inflate(R.layout.stage_item_layout, null);
			LayoutAdjuster.getInstance(mAct).adjustAll(ret);
		}

		((TextView) ret.findViewById(R.id.tv_stage)).setText(
				mAct.getString(R.string.stage) + " " + stage.mStage);
		((TextView) ret.findViewById(R.id.tv_icon_counts)).setText(
				stage.mGuessedLogos + "/" + stage.mLogos);

		// Checked with instanceof because a layout may lack this view, in which case findViewById
		// returns null and the bar is skipped; e.g. 3 guessed of 10 sets max 10 and progress 3.
		View bar = ret.findViewById(R.id.level_progress_bar);
		if (bar instanceof ProgressBar) {
			((ProgressBar) bar).setMax(stage.mLogos);
			((ProgressBar) bar).setProgress(stage.mGuessedLogos);
		}

		// Every lock-dependent view is set in both states, because a recycled cell may carry the
		// previous stage's state.
		TextView unlockInfo = (TextView) ret.findViewById(R.id.text_unlock_info);
		if (stage.isLocked()) {
			ret.findViewById(R.id.stage_lock_icon).setVisibility(View.VISIBLE);
			ret.findViewById(R.id.stage_icon_background).setBackgroundResource(R.drawable.lock_stage_bkground);
			// Stages are 1-based and the conditions array is 0-based, so stage 3 reads index 2; a
			// stage outside the array's range throws ArrayIndexOutOfBoundsException.
			int need = Stage.getConditions(mAct)[stage.mStage - 1];
			unlockInfo.setText(String.format(mAct.getString(R.string.guess_n_to_unlock_stage), need));
			unlockInfo.setVisibility(View.VISIBLE);
		} else {
			ret.findViewById(R.id.stage_lock_icon).setVisibility(View.GONE);
			ret.findViewById(R.id.stage_icon_background).setBackgroundResource(R.drawable.unlock_stage_bkground);
			unlockInfo.setVisibility(View.GONE);
		}
		return ret;
	}
}
