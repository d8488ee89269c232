// Stand-in for the Youmi spot-ad SDK's listener of an interstitial ad.
package net.youmi.android.spot;

public interface SpotDialogLinstener {
	void onShowSuccess();

	void onShowFailed();

	void onClicked();
}
