// Stand-in for the Youmi offers SDK's banner: a plain, empty View of the banner's height.
package net.youmi.android.offers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class OffersBanner extends View {
	public OffersBanner(Context context, OffersAdSize size) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (size.height * context.getResources().getDisplayMetrics().density)));
	}
}
