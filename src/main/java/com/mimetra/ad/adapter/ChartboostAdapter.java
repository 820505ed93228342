/*
 * Chartboost adapter offering only the common lifecycle and init calls.
 */
package com.mimetra.ad.adapter;

public interface ChartboostAdapter extends AdAdapter {
}
