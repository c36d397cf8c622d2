/*
 * Shows a horizontally scrolling row of tab views that mirrors a ViewPager's pages and follows its
 * scrolling. Titles, colors, analytics names and the even-distribution flag must be set before
 * setViewPager, because that call clears the strip and builds one tab per adapter page from the
 * current settings. The inner PageChangeListener replaces the pager's listener and moves both the
 * SlidingTabStrip indicator and this view's scroll. It also updates each tab's selected state,
 * forwards every callback to the client listener and records the analytics event for a selected
 * page. Clicking a tab selects the matching page.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.common.base.Strings;
import app.base.SlidingTabStrip;
import app.analytics.events.AnalyticsHelper;

public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Lets a caller choose indicator and divider colors per tab position; the colorizer is passed
     * straight to the strip.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
        int getDividerColor(int position);
    }

    /**
     * Horizontal gap in pixels left before the selected tab when scrolling, 24dp converted at
     * construction. For example, on a density-2.0 screen it is 48px.
     */
    public int scrollOffset;
    public int tabTitleColor = Color.WHITE;
    public ColorStateList tabTitleColorStateList;
    public final SlidingTabStrip tabStrip;
    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageListener;
    /**
     * Read by tab position in populateTabStrip, so it needs at least as many entries as the
     * adapter has pages.
     */
    public String[] tabTitles;
    /**
     * Event names by tab position. An index past the array's end, or an empty or null entry,
     * records nothing.
     */
    public String[] tabAnalytics;
    public boolean distributeEvenly;
    /**
     * Custom tab layout resource, plus the id of the TextView inside it that receives the title. A
     * resource id of 0 means the default TextView tab is built.
     */
    public int tabLayoutResId;
    public int tabTitleId;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        scrollOffset = (int) (24 * getResources().getDisplayMetrics().density);

        tabStrip = new SlidingTabStrip(context);
        // The strip is the single child of this scroll view, and every tab is added to it.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setDividerColors(int... colors) {
        tabStrip.setDividerColors(colors);
    }

    /**
     * Stored rather than given to the pager, because setViewPager installs this view's own
     * listener, which forwards each callback here.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    public void setTabAnalytics(String... analytics) {
        tabAnalytics = analytics;
    }

    public void setTabTitleColor(int color) {
        tabTitleColor = color;
    }

    public void setTabTitleColorStateList(ColorStateList colorStateList) {
        tabTitleColorStateList = colorStateList;
    }

    public void setTabTitles(String... namesOfTabs) {
        tabTitles = namesOfTabs;
    }

    public void setViewPager(ViewPager viewPager) {
        // Removing old tabs first lets setViewPager be called again without duplicating tabs.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            // This listener replaces any listener previously set on the pager.
            viewPager.setOnPageChangeListener(new PageChangeListener());
            populateTabStrip();
        }
    }

    /**
     * Create a default view to be used for tabs. This is used if no custom tab layout is set.
     */
    public TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (Build.VERSION.SDK_INT >= 11) {
            // If we're running on Honeycomb or newer, use the Theme's
            // selectableItemBackground as the tab background
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                    outValue, true);
            textView.setBackgroundResource(outValue.resourceId);
        }

        if (Build.VERSION.SDK_INT >= 14) {
            // If we're running on ICS or newer, enable all-caps
            textView.setAllCaps(true);
        }

        // 16dp of padding on every side, for example 32px on a density-2.0 screen.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Aligns this view's scroll with the pager's current page whenever the view is
            // attached.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    public final void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener();

        // Builds one tab per adapter page, so the pager must already have an adapter.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;

            if (tabLayoutResId != 0) {
                // If there is a custom tab view layout Id set, try and inflate it
                tabView = LayoutInflater.from(getContext()).inflate(tabLayoutResId, tabStrip, false);
                // If tabTitleId is not found, tabTitleView stays null and the fallback below only
                // helps when the inflated root is itself a TextView.
                tabTitleView = (TextView) tabView.findViewById(tabTitleId);
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            // A custom layout must therefore either contain tabTitleId or be a TextView itself,
            // since setText below needs a title view.
            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            if (distributeEvenly) {
                // Zero width with weight 1 makes the strip share its width equally among the tabs.
                // The cast needs LinearLayout.LayoutParams, which the default tab sets.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }

            tabTitleView.setText(tabTitles[i]);

            // A color state list takes precedence over the single color, which lets titles change
            // color with the selected state set below.
            if (tabTitleColorStateList != null) {
                tabTitleView.setTextColor(tabTitleColorStateList);
            } else {
                tabTitleView.setTextColor(tabTitleColor);
            }

            tabView.setOnClickListener(tabClickListener);
            tabStrip.addView(tabView);

            // Only the current page's tab starts selected; onPageSelected updates all tabs after
            // that.
            if (i == viewPager.getCurrentItem()) {
                tabView.setSelected(true);
            }
        }
    }

    /**
     * positionOffset is in pixels: callers pass either 0 or a fraction of the tab's width already
     * converted to pixels.
     */
    public final void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // The target is the tab's left edge plus the in-progress offset, minus scrollOffset
            // except for the first tab at rest. For example, a tab at left 300 with a 50px offset
            // and scrollOffset 48 scrolls to 302. The first tab at rest scrolls to its own left
            // edge.
            int scrollUnits = selectedChild.getLeft() + positionOffset;
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we
                // obey the offset
                scrollUnits -= scrollOffset;
            }
            scrollTo(scrollUnits , 0);
        }
    }

    public final void trackTab(int idx) {
        // Reads tabAnalytics directly, so setTabAnalytics must have been called before any page is
        // selected.
        if (idx < tabAnalytics.length) {
            final String analytics = tabAnalytics[idx];
            if (!Strings.isNullOrEmpty(analytics)) {
                AnalyticsHelper.Companion.trackEvent(analytics);
            }
        }
    }

    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Finds the clicked tab's position by identity among the strip's children. Setting
            // that page on the pager then drives onPageSelected, which updates the tabs.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Last scroll state reported by the pager, read by onPageSelected.
         */
        public int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            final int tabStripChildCount = tabStrip.getChildCount();
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }
            tabStrip.setScrollPosition(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // Converts the swipe fraction into pixels of the current tab's width, so the scroll
            // moves in step with the page. For example, 0.25 of a 200px tab gives 50.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            if (pageListener != null) {
                pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;

            if (pageListener != null) {
                pageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // During a drag or settle, onPageScrolled already positions the indicator and scroll.
            // They are set here only when the selection arrives while the pager is idle.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setScrollPosition(position, 0f);
                scrollToTab(position, 0);
            }

            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(position == i);
            }

            if (pageListener != null) {
                pageListener.onPageSelected(position);
            }

            // The analytics event is recorded after the client listener has run.
            trackTab(position);
        }
    }
}
