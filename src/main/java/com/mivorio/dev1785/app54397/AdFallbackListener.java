/*
 * AdMob listener for one banner slot that also serves as a click handler. A received ad records
 * analytics and resets the fallback chain. A failure hides the banner found by viewId in the
 * parent view, hands that parent to the chain for the next network, and records the failure.
 * Parent view and callback are held weakly, so either may be gone when an event arrives.
 */
package com.mivorio.dev1785.app54397;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.ads.AdListener;

import java.lang.ref.WeakReference;

public final class AdFallbackListener implements View.OnClickListener, AdListener {
	
	public AdFallbackListener(View parentView, int adViewId, FallbackCallback callback)
	{
		viewRef = new WeakReference<View>(parentView);
		adIndex = 0;
		viewId = adViewId;
		fallbackRef = new WeakReference<FallbackCallback>(callback);
	}

	@Override
	public final void onReceiveAd() {
		AnalyticsHelper.trackAdReceived();
		FallbackCallback callback = fallbackRef.get();
		if (callback != null)
		{
			callback.reset();
		}
	}

	@Override
	public final void onFailedToReceiveAd(com.google.ads.AdRequest.ErrorCode error) {
		if (viewRef != null)
		{
			View view = viewRef.get();
			if (view != null)
			{
				View adBannerView = view.findViewById(viewId);
				if (adBannerView != null)
				{
					adBannerView.setVisibility(View.GONE);
				}
				
				FallbackCallback callback = fallbackRef.get();
				if (callback != null)
				{
					callback.getNextFallbackNetwork(view);
				}
			}
		}
		// Recorded even when the parent view was collected and no fallback was tried.
		AnalyticsHelper.trackAdFailed();
	}

	@Override
	public final void onLeaveApplication() {
		AnalyticsHelper.trackAdMobClick();
	}
	
	@Override
	public final void onClick(View view)
	{
		final Context context = view.getContext();
		if (context != null)
		{
			try
			{
				UrlOpener.open(context, "http://www.appbuilder.example");
			}
			catch (ActivityNotFoundException e)
			{
				// Shown when no installed app can handle the link.
				Toast.makeText(context, "Error loading URL", Toast.LENGTH_SHORT).show();
			}
		}
	}

	final WeakReference<FallbackCallback> fallbackRef;
	final WeakReference<View> viewRef;
	final int adIndex;
	final int viewId;
}
