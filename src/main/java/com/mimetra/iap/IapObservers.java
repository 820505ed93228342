/*
 * A process-wide singleton, created lazily under the class lock. Registration ignores null and
 * anything already present by equals, and removing an absent observer does nothing. The list keeps
 * each observer until it unregisters.
 */
package com.mimetra.iap;

import com.mimetra.util.ALog;

import java.util.ArrayList;

/**
 * Registry of screens to tell after a purchase has been applied.
 */
public class IapObservers {
	static final String TAG = "IapObservers";

	public interface IapObserver {
		void updateAfterApplyPurchase();
	}

	private static IapObservers instance = null;

	private final ArrayList<IapObserver> mObservers = new ArrayList<IapObserver>();

	private IapObservers() {
	}

	public static synchronized IapObservers getInstance() {
		if (instance == null) {
			instance = new IapObservers();
		}
		return instance;
	}

	public synchronized void registerIapObserver(IapObserver o) {
		if (o != null && !mObservers.contains(o)) {
			mObservers.add(o);
		}
	}

	public synchronized void unregisterIapObserver(IapObserver o) {
		mObservers.remove(o);
	}

	/**
	 * Calls every registered observer; works on a copy, so an observer may unregister itself.
	 */
	public void notifyAfterApplyPurchase() {
		ArrayList<IapObserver> snapshot;
		synchronized (this) {
			snapshot = new ArrayList<IapObserver>(mObservers);
		}
		// Observers run outside the lock on the caller's thread; one registered during the loop is
		// first called on the next notify.
		if (ALog.D) ALog.d(TAG, "notifyAfterApplyPurchase(), observers: " + snapshot.size());
		for (IapObserver o : snapshot) {
			o.updateAfterApplyPurchase();
		}
	}
}
