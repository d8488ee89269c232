// Stand-in for the Youmi offers SDK's banner sizes: a full-width banner of the given height in dp.
package net.youmi.android.offers;

public enum OffersAdSize {
	SIZE_MATCH_SCREENx32(32), SIZE_MATCH_SCREENx60(60);

	final int height;

	OffersAdSize(int height) {
		this.height = height;
	}
}
