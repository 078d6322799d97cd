/*
 * Creates two ObjectAnimators that grow a view's horizontal and vertical scale from a start
 * factor, 0.5 unless given, to full size.
 */
package animators;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleInAnimator implements AnimatorFactory {
	private static final float DEFAULT_START_SCALE = 0.5f;
	
	private final float startScale;
	
	public ScaleInAnimator() {
		this(DEFAULT_START_SCALE);
	}
	
	public ScaleInAnimator(float startScale) {
		this.startScale = startScale;
	}
	
	@Override
	public Animator[] createAnimators(View view) {
		// Both axes share the same start and end values, so the view keeps its aspect ratio while
		// it grows.
		return new ObjectAnimator[] { ObjectAnimator.ofFloat(view, "scaleX", startScale, 1),
			ObjectAnimator.ofFloat(view, "scaleY", startScale, 1) };
	}
}
