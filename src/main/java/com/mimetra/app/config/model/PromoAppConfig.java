/*
 * Defaults to None, under which PromoAppInstallationTracker never awards promoted installs.
 */
package com.mimetra.app.config.model;

/**
 * How the app rewards installing a promoted app.
 */
public class PromoAppConfig {

	public enum PromoAppAwardType { Award_Coins, None }

	public PromoAppAwardType mAwardType = PromoAppAwardType.None;

	public PromoAppConfig() {
	}
}
