/*
 * A LinearLayout that slides vertically by its own height when it is shown or hidden. show and
 * hide act only when shown actually changes, and both use the same 400 ms eased TranslateAnimation
 * in opposite directions. The shown flag is saved in SavedState and, on restore, the visibility is
 * set directly without animating.
 */
package com.mivorio.dev1785.app54397;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A panel that slides up into view to show and down out of it to hide. Whether it is shown is
 * kept across recreation.
 */
public final class SlidingPanel extends LinearLayout {
	/**
	 * Starts false, so the layout decides the panel's visibility until the first show or hide.
	 */
	private boolean shown = false;

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void show() {
		// A repeated show does nothing, so the slide never restarts midway.
		if (!shown) {
			shown = true;
			// The panel is made visible before the animation starts, because a GONE view is not
			// drawn.
			setVisibility(VISIBLE);
			// Slides from 1.0, one panel height below its place, to 0.
			startAnimation(slide(1.0f, 0.0f));
		}
	}

	public void hide() {
		if (shown) {
			shown = false;
			Animation animation = slide(0.0f, 1.0f);
			// The view stays visible while it slides out, and HidePanelAnimationListener is given
			// the panel for the end of the slide.
			animation.setAnimationListener(new HidePanelAnimationListener(this));
			startAnimation(animation);
		}
	}

	/** Slides between offsets in the panel's own height, eased out. */
	private static Animation slide(float fromY, float toY) {
		// X stays at 0; only Y moves, measured in the panel's own height.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(400);
		animation.setInterpolator(new Interpolator() {
			@Override
			public float getInterpolation(float input) {
				return EasingFunctions.easeOutCubic(input, 1.0f, 1.0f);
			}
		});
		return animation;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.shown = shown;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		shown = savedState.shown;
		// The restored state is applied without a slide, so a hidden panel comes back GONE.
		setVisibility(shown ? VISIBLE : GONE);
	}

	static final class SavedState extends BaseSavedState {
		/**
		 * The creator the platform uses to rebuild the state from a parcel.
		 */
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
		boolean shown;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel source) {
			super(source);
			// The flag is read after the superclass's fields, in the same order that writeToParcel
			// writes them.
			shown = source.readInt() != 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			// The flag is written as an int: 1 for shown, 0 for hidden.
			out.writeInt(shown ? 1 : 0);
		}
	}
}
