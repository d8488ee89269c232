// Stand-in for the Youmi spot-ad SDK: it has no interstitial ads, so showing one always fails.
package net.youmi.android.spot;

import android.content.Context;

public class SpotManager {
	private static SpotManager instance;

	public static synchronized SpotManager getInstance(Context context) {
		if (instance == null) {
			instance = new SpotManager();
		}
		return instance;
	}

	public void loadSpotAds() {
	}

	public void showSpotAds(Context context, SpotDialogLinstener listener) {
		listener.onShowFailed();
	}
}
