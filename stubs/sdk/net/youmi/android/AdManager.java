// Stand-in for the Youmi ad SDK's AdManager: the real SDK can't be had here, so it shows no ads.
package net.youmi.android;

import android.content.Context;

public class AdManager {
	private static AdManager instance;

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void init(String appId, String appSecret, boolean isTestModel) {
	}
}
