/*
 * Receives survey events from the Pollfish adapter: a survey offered or completed with its price,
 * the user not eligible, no survey available, closed.
 */
package com.mimetra.ad.adapter.listener;

public interface PollfishCustomListener {

	void onPollfishSurveyReceived(boolean playfulSurveys, int surveyPrice);

	void onPollfishSurveyCompleted(boolean playfulSurveys, int surveyPrice);

	void onUserNotEligible();

	void onPollfishSurveyNotAvailable();

	void onPollfishClosed();
}
