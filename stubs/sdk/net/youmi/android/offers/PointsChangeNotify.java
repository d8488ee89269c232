// Stand-in for the Youmi offers SDK's listener of the points balance.
package net.youmi.android.offers;

public interface PointsChangeNotify {
	void onPointBalanceChange(int pointsBalance);
}
