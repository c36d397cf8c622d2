/*
 * Switches an action bar's custom view between glyph and logo states. Every public static helper
 * first uses getBaseView to find the BaseActionBarView with id base inside the ActionBar's custom
 * view. It then toggles the visibility of that view's children, or sets the title alpha or the
 * up-click listener. The instance methods only flip visibility between sibling views. The custom
 * view must therefore already be set on the ActionBar before any helper is called.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltedex.android.R;

public class BaseActionBarView extends LinearLayout {

    private static final IconType DEFAULT_ICON_TYPE = IconType.NONE;
    private static final ClickMode DEFAULT_CLICK_MODE = ClickMode.UP;

    public BaseActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * LOGO shows the logo and hides the hitbox. Every other value, NONE included, does the
     * reverse, so exactly one of the two is visible.
     */
    private void setIconType(IconType iconType) {
        View actionbarLogo = findViewById(R.id.logo);
        View actionbarLogoHitbox = findViewById(R.id.logo_hitbox);
        if (iconType == IconType.LOGO) {
            actionbarLogo.setVisibility(View.VISIBLE);
            actionbarLogoHitbox.setVisibility(View.GONE);
        } else {
            actionbarLogo.setVisibility(View.GONE);
            actionbarLogoHitbox.setVisibility(View.VISIBLE);
        }
    }

    private void setClickMode(ClickMode clickMode) {
        View leftCarat = findViewById(R.id.left_carat);
        View drawerBars = findViewById(R.id.drawer_bars);
        View exitX = findViewById(R.id.exit_x);

        // UP shows the caret, DRAWER shows the bars and EXIT shows the X. In UP and DRAWER, a null
        // exit_x view is tolerated.
        if (clickMode == ClickMode.UP) {
            leftCarat.setVisibility(View.VISIBLE);
            drawerBars.setVisibility(View.GONE);
            if (exitX != null) {
                exitX.setVisibility(View.GONE);
            }
        } else if (clickMode == ClickMode.DRAWER) {
            leftCarat.setVisibility(View.GONE);
            drawerBars.setVisibility(View.VISIBLE);
            if (exitX != null) {
                exitX.setVisibility(View.GONE);
            }
        }
        if (clickMode == ClickMode.EXIT) {
            leftCarat.setVisibility(View.GONE);
            drawerBars.setVisibility(View.GONE);
            exitX.setVisibility(View.VISIBLE);
        }
    }

    public static void setIconType2(android.app.ActionBar actionbar, IconType iconType) {
        BaseActionBarView base = getBaseView(actionbar);
        base.setIconType(iconType);
    }

    public static void setClickMode2(android.app.ActionBar actionbar, ClickMode clickMode) {
        BaseActionBarView base = getBaseView(actionbar);
        base.setClickMode(clickMode);
    }

    public static void setTitleAlpha(android.app.ActionBar actionbar, float alpha) {
        View baseView = getBaseView(actionbar);
        TextView textView = (TextView) baseView.findViewById(R.id.base_activity_title);
        textView.setAlpha(alpha);
    }

    /**
     * The listener is set once on upClickableArea. setClickMode only changes which glyph shows, so
     * it does not replace this listener.
     */
    public static void setUpClickListener(android.app.ActionBar actionBar, View.OnClickListener onClickListener) {
        BaseActionBarView base = getBaseView(actionBar);
        base.findViewById(R.id.upClickableArea).setOnClickListener(onClickListener);
    }

    private static BaseActionBarView getBaseView(android.app.ActionBar actionBar) {
        // The cast assumes the view found by id base is a BaseActionBarView. A null result throws
        // IllegalArgumentException here rather than failing later inside a helper.
        BaseActionBarView baseView = (BaseActionBarView) actionBar.getCustomView().findViewById(R.id.base);
        if (baseView == null) {
            throw new IllegalArgumentException("Asked to perform action on an actionbar without a base view.");
        }
        return baseView;
    }

    public enum ClickMode {
        UP,
        EXIT,
        DRAWER;
    }

    public enum IconType {
        LOGO,
        NONE;
    }
}
