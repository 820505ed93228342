/*
 * Displays a hint string in a dialog styled like the other game dialogs. The hint is stored at
 * construction and written into the layout in onCreate. The activity is kept for the button sound
 * and for scaling the layout. The close button plays the sound and dismisses the dialog.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.WordQuizActivityBase;
import veldetec.icon.pop.quiz.common.util.SoundManager;

/**
 * Shows the hint of the current word; the close button dismisses it.
 */
public class ShowHintDialog extends Dialog {
	static final String TAG = "ShowHintDialog";
	WordQuizActivityBase mAct;
	String mHint;

	public ShowHintDialog(WordQuizActivityBase act, String hint) {
		super(act, R.style.Dialog);
		mAct = act;
		mHint = hint;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_show_hint);

		((TextView) findViewById(R.id.show_hint_title)).setText(R.string.hint);
		((TextView) findViewById(R.id.hint_content)).setText(mHint);

		// The close button's id is looked up in this dialog's own layout, not the activity's.
		findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playButtonSound(mAct);
				dismiss();
			}
		});

		// Scaling runs after the texts are set, over the dialog's whole decor view.
		LayoutAdjuster.getInstance(mAct).adjustAll(getWindow().getDecorView());
	}

}
