/*
 * Sets the dashboard grid's column count from its width after layout: more than 1000 pixels gives
 * 3 columns and anything else 2, so 1080 gives 3 and 1000 gives 2. Until R.id.gridview is found,
 * the listener stays registered and retries on each layout pass.
 */
package com.mivorio.dev1785.app54397;

import android.view.ViewTreeObserver;
import android.widget.GridView;

final class GridColumnsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MivorioDashboardActivity activity;
	
	GridColumnsLayoutListener(MivorioDashboardActivity a)
	{
		activity = a;
	}

	@Override
	public final void onGlobalLayout() {
		GridView gridView = (GridView) activity.findViewById(R.id.gridview);
		if (gridView != null) {
			// Only the first layout pass decides the column count
			gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			int width = gridView.getWidth();
			if (width > 1000) {
				gridView.setNumColumns(3);
			} else {
				gridView.setNumColumns(2);
			}
		}
	}
}
