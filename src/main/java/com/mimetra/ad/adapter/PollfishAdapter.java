/*
 * Survey adapter that shows surveys and reports to a listener set for the incentive screen. It
 * also tracks whether its asking dialog is open and records when a survey completes.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;

import com.mimetra.ad.adapter.listener.PollfishCustomListener;

/**
 * Paid surveys through Pollfish.
 */
public interface PollfishAdapter extends AdAdapter {

	void setPollfishCustomListenerForIncentiveActivity(PollfishCustomListener listener);

	void showSurvey();

	boolean isAskingDialogBeingOpened();

	void setAskingDialogBeingOpened(boolean opened);

	Activity getBoundedActivity();

	void recordSurveyCompleteTime(Activity act);
}
