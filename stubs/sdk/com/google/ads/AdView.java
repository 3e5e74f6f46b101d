package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view. It serves no ad: each listener that it is handed
 * is told, on the main thread, that no ad was received.
 */
public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(final AdListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onFailedToReceiveAd(AdRequest.ErrorCode.NO_FILL);
			}
		});
	}
}
