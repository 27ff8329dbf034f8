// Stand-in for android-player's Player: runs the given actions together.
package com.eftimoff.androidplayer;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

public class Player {

    private final List<BaseAction> mActions = new ArrayList<>();

    public static Player init() {
        return new Player();
    }

    public Player animate(BaseAction action) {
        mActions.add(action);
        return this;
    }

    public void play() {
        List<Animator> animators = new ArrayList<>();
        for (BaseAction action : mActions) {
            animators.add(action.createAnimator());
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.start();
    }
}
