/*
 * Picks a further ad network after a banner fails. AdFallbackListener calls getNextFallbackNetwork
 * with the ad's parent view on failure and reset on success, and both work on the static
 * fallbackIndex shared by every instance. A chosen provider is created once into its static slot,
 * linked back to this chain, and given a layout built in the container. The three static release
 * methods each visit the same seven slots in the same order.
 */
package com.mivorio.dev1785.app54397;

import android.view.View;

public final class AdFallbackChain implements FallbackCallback {

	/**
	 * Copies each non-null slot into a local and changes no field, and the two methods below do
	 * the same.
	 */
	static void releaseNetworks()
	{
		if (firstNetwork != null)
		{
			FirstAdNetwork network = firstNetwork;
		}
		
		if (secondNetwork != null)
		{
			SecondAdNetwork network = secondNetwork;
		}
		
		if (thirdNetwork != null)
		{
			ThirdAdNetwork network = thirdNetwork;
		}
		
		if (leadBoltNetwork != null)
		{
			LeadBoltAdBanner network = leadBoltNetwork;
		}

		if (fourthNetwork != null)
		{
			FourthAdNetwork network = fourthNetwork;
		}
		
		if (fifthNetwork != null)
		{
			FifthAdNetwork network = fifthNetwork;
		}
		
		if (sixthNetwork != null)
		{
			EmptyAdBanner network = sixthNetwork;
		}
	}
	
	static void releaseNetworksOnPause()
	{
		if (firstNetwork != null)
		{
			FirstAdNetwork network = firstNetwork;
		}
		
		if (secondNetwork != null)
		{
			SecondAdNetwork network = secondNetwork;
		}
		
		if (thirdNetwork != null)
		{
			ThirdAdNetwork network = thirdNetwork;
		}
		
		if (leadBoltNetwork != null)
		{
			LeadBoltAdBanner network = leadBoltNetwork;
		}
		
		if (fourthNetwork != null)
		{
			FourthAdNetwork network = fourthNetwork;
		}
		
		if (fifthNetwork != null)
		{
			FifthAdNetwork network = fifthNetwork;
		}
		
		if (sixthNetwork != null)
		{
			EmptyAdBanner network = sixthNetwork;
		}
	}
	
	static void releaseNetworksOnDestroy() {
		if (firstNetwork != null)
		{
			FirstAdNetwork network = firstNetwork;
		}
		
		if (secondNetwork != null)
		{
			SecondAdNetwork network = secondNetwork;
		}
		
		if (thirdNetwork != null)
		{
			ThirdAdNetwork network = thirdNetwork;
		}
		
		if (leadBoltNetwork != null)
		{
			LeadBoltAdBanner network = leadBoltNetwork;
		}
		
		if (fourthNetwork != null)
		{
			FourthAdNetwork network = fourthNetwork;
		}
		
		if (fifthNetwork != null)
		{
			FifthAdNetwork network = fifthNetwork;
		}
		
		if (sixthNetwork != null)
		{
			EmptyAdBanner network = sixthNetwork;
		}
	}
	
	/**
	 * Runs after a successful ad, so the next failure scans again from slot 1.
	 */
	@Override
	public final void reset() {
		fallbackIndex = 0;
	}
	
	
	@Override
	public final void getNextFallbackNetwork(View container) {
		if (container != null)
		{

			AdBannerBase adProvider = null;

			// fallbackIndex advances by one per call and is kept: from 0 the first call scans 1 to
			// 7, the second 2 to 7, and once it passes 7 the loop body no longer runs until reset.
			// A null container leaves it unchanged.
			outerLoop: for (int i = ++fallbackIndex; i <= maxFallbackIndex; ++i)
			{
				
				// A slot is chosen only when leadBoltEnabled is set and the index equals
				// leadBoltIndex. Otherwise adProvider stays null and no layout is created.
				if (leadBoltEnabled && i == leadBoltIndex)
				{
					if (leadBoltNetwork == null)
					{
						leadBoltNetwork = new LeadBoltAdBanner();
					}
					adProvider = leadBoltNetwork;
					break outerLoop;
				}

			} // loop for sources
			
			if (adProvider != null)
			{
				adProvider.callback = this;
				adProvider.shown = true;
			}
			
			if (adProvider != null)
			{
				// AdLayoutHelper builds the banner inside the container from the provider's layout
				// id, and configureView runs only if a view came back.
				View adBannerView = AdLayoutHelper.createLayout(container, adProvider.getLayoutResId());
				if (adBannerView != null)
				{
					adProvider.configureView(adBannerView);
				}
			}			
		}
	}
	
	private static final boolean testMode = false;
	private static final boolean leadBoltEnabled = testMode
			|| false;
	
	private static FirstAdNetwork firstNetwork = null;
	private static SecondAdNetwork secondNetwork = null;
	private static ThirdAdNetwork thirdNetwork = null;
	private static FourthAdNetwork fourthNetwork = null;
	private static FifthAdNetwork fifthNetwork = null;
	private static EmptyAdBanner sixthNetwork = null;
	private static LeadBoltAdBanner leadBoltNetwork = null;
	

	private static int fallbackIndex = 0;
    /**
     * Evaluates to 7 whichever value leadBoltEnabled has.
     */
    private static final int maxFallbackIndex = Math.max(leadBoltEnabled ? 1 : 0, 7);

	/**
	 * leadBoltIndex is -1, while the loop index starts at 1 or more.
	 */
	private static int leadBoltIndex = -1, networkIdD = -1, networkIdE = -1, networkIdF = 0;
	private static int networkIdG = -1, networkIdH = -1, networkIdI = -1, networkIdJ = -1;
	private static int networkIdK = -1, networkIdL = -1, networkIdM = -1, networkIdN = -1;
	private static int networkIdO = -1, networkIdP = -1;
	
	private static boolean fallbackDone = false;
}
