// Stand-in for the Youmi offers SDK's OffersManager: there is no offers wall here, so showing it
// only logs that nothing is shown.
package net.youmi.android.offers;

import android.content.Context;
import android.util.Log;

public class OffersManager {
	private static OffersManager instance;

	public static synchronized OffersManager getInstance(Context context) {
		if (instance == null) {
			instance = new OffersManager();
		}
		return instance;
	}

	public void onAppLaunch() {
	}

	public void onAppExit() {
	}

	public void showOffersWall() {
		Log.i("OffersManager", "stand-in: no offers wall to show");
	}
}
