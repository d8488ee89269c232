// Stand-in for the Youmi offers SDK's points wallet, a billing service that can't be had here.
// It answers 0 points: only a test's own call to awardPoints adds any. spendPoints lowers the
// balance and tells each registered PointsChangeNotify.
package net.youmi.android.offers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PointsManager {
	private static PointsManager instance;
	private final List<PointsChangeNotify> notifies = new ArrayList<PointsChangeNotify>();
	private int points = 0;

	public static synchronized PointsManager getInstance(Context context) {
		if (instance == null) {
			instance = new PointsManager();
		}
		return instance;
	}

	public int queryPoints() {
		return points;
	}

	public boolean awardPoints(int amount) {
		points += amount;
		notifyBalance();
		return true;
	}

	public boolean spendPoints(int amount) {
		if (amount > points) {
			return false;
		}
		points -= amount;
		notifyBalance();
		return true;
	}

	public void registerNotify(PointsChangeNotify notify) {
		notifies.add(notify);
	}

	public void unRegisterNotify(PointsChangeNotify notify) {
		notifies.remove(notify);
	}

	private void notifyBalance() {
		for (PointsChangeNotify notify : new ArrayList<PointsChangeNotify>(notifies)) {
			notify.onPointBalanceChange(points);
		}
	}
}
