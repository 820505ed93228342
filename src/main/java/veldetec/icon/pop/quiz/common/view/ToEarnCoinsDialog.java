/*
 * Shows a modal prompt offering a coin award, with the message and award count set by the caller.
 * Yes runs the required yes callback, closing first if asked. No runs the optional no callback and
 * then always cancels.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.BaseActivity;
import veldetec.icon.pop.quiz.common.R;

public class ToEarnCoinsDialog extends Dialog {
	
	BaseActivity mAct;
	
	Runnable mYesListener;
	Runnable mNoListener;
	String mContent;
	boolean mCloseWhenClickingYes = false;
	/**
	 * The fallback award, kept when the constructor gets zero or a negative count; for example, an
	 * awardCoins of -5 shows 60.
	 */
	int mAwardCoins = 60;
	
	public ToEarnCoinsDialog(BaseActivity act, Runnable yesListener, Runnable noListener, 
			String content, int awardCoins, boolean closeDialogWhenClickingYesButton) {
		super(act, R.style.Dialog);
		
		mAct = act;
		
		mCloseWhenClickingYes = closeDialogWhenClickingYesButton;		
		
		// The yes callback is required because the yes button runs it without a null check. The no
		// callback may be null.
		if (yesListener == null) {
			throw new IllegalArgumentException("yesListener can not be NULL.");
		}
		mYesListener = yesListener;
		mNoListener = noListener;
		
		mContent = content;
		// A null content keeps the layout's default message text.
		mAwardCoins = awardCoins <= 0 ? mAwardCoins : awardCoins;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dialog_ask_action_for_free_coins);
		
		// A touch outside does not dismiss the dialog, so it ends only through a button or back.
		this.setCanceledOnTouchOutside(false);
		
		TextView contentText = (TextView) this.findViewById(R.id.text_content);
		if (null != mContent) {			
			contentText.setText(mContent);
		}
		
		TextView coinsText = (TextView) this.findViewById(R.id.content_text_coins);
		coinsText.setText(String.valueOf(mAwardCoins));
		
		View btnCancel = this.findViewById(R.id.btn_no);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mNoListener != null) {
					mNoListener.run();
				}
				
				cancel();
			}
		});
		
		View btnYes = this.findViewById(R.id.btn_yes);
		btnYes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// With the flag false, the dialog stays open after the yes callback runs. When the
				// flag is true, cancel() happens before the callback.
				if (mCloseWhenClickingYes) {
					cancel();
				}
				
				mYesListener.run();
			}
		});
		
		LayoutAdjuster.getInstance(mAct).adjustAll(getWindow().getDecorView());
	}
}
