/*
 * Supplies a single ObjectAnimator that raises a view's alpha from a chosen starting value, 0 by
 * default, to fully opaque.
 */
package animators;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades a view in from a starting alpha to fully opaque.
 */
public class FadeInAnimator implements AnimatorFactory {
	private static final float DEFAULT_START_ALPHA = 0.0f;
	
	private final float startAlpha;
	
	public FadeInAnimator() {
		this(DEFAULT_START_ALPHA);
	}
	
	public FadeInAnimator(float startAlpha) {
		this.startAlpha = startAlpha;
	}
	
	@Override
	public Animator[] createAnimators(View view) {
		// Alpha is set by property name; a start of 0.3 animates from 0.3 up to 1.
		return new Animator[] { ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1) };
	}
}
