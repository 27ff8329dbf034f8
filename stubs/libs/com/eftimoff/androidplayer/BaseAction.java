// Stand-in for android-player's common action type: an animation of one view that Player runs.
package com.eftimoff.androidplayer;

import android.animation.Animator;

public abstract class BaseAction {

    /** The animation from the action's start values back to the view's present state. */
    protected abstract Animator createAnimator();
}
