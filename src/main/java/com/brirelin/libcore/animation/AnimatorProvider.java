/*
 * Contract for supplying the animators to run on a given view.
 */
package com.brirelin.libcore.animation;

import android.animation.Animator;
import android.view.View;

public interface AnimatorProvider {
    Animator[] createAnimators(View view);
}
