/*
 * Inflates a layout holding a bar view into itself and slides that bar horizontally across its own
 * width. runLoadingAnimation starts a one-second decelerating translation and hands this view, a
 * starting x and the animation to LoadingBarAnimationListener for what follows each run.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.seltedex.android.R;

import app.base.LoadingBarAnimationListener;

public class LoadingBarIndicatorView extends RelativeLayout {
    public View barView;


    public LoadingBarIndicatorView(Context context) {
        super(context);
        initView(context);
    }

    public static View getBarView(LoadingBarIndicatorView view) {
        return view.barView;
    }

    public LoadingBarIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        final LayoutInflater inflater =
                LayoutInflater.from(context);
        final View root = inflater
                .inflate(R.layout.loading_indicator_bar_view, this);
        barView = root.findViewById(R.id.loading_bar);
    }

    public void runLoadingAnimation() {
        // The negative bar width is passed only to the listener; the translation itself starts at
        // 0.
        float xFrom = -barView.getWidth();
        // The bar moves right by the view width plus the bar width, e.g. 300 and 60 give 360 px;
        // both widths are 0 before layout, which gives a zero-distance move.
        Animation anim = new TranslateAnimation(0, getWidth() + barView.getWidth(), 0, 0);
        anim.setInterpolator(new DecelerateInterpolator(1.4f));
        anim.setDuration(1000);
        anim.setAnimationListener(new LoadingBarAnimationListener(this, xFrom, anim));
        barView.startAnimation(anim);
    }
}
