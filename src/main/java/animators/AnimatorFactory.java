package animators;

import android.animation.Animator;
import android.view.View;

/**
 * Builds the animators that show one item view.
 */
public interface AnimatorFactory {
	Animator[] createAnimators(View view);
}
