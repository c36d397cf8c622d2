/*
 * A row of labelled tabs with a sliding active strip, built at runtime by addTab calls into the
 * layout's tabs container. The container's children are the tab list: getTabs rebuilds the list on
 * each call, and tabLabels holds each tab's analytics name at the same index. selectTab either
 * animates the previous tab's strip across to the new tab, with TabAnimationListener finishing the
 * hand-off, or shows the new tab's strip directly. It then recolors the labels, stores the index
 * and records the tab's analytics event.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltedex.android.R;

import com.google.common.base.Strings;
import app.base.TabAnimationListener;
import app.analytics.events.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class TabGroup extends LinearLayout {

    /**
     * addTab appends one entry per tab, turning null into "", so each index matches the tab's
     * position in the container.
     */
    public final List<String> tabLabels = new ArrayList<String>();
    /**
     * Duration of the strip slide, in milliseconds.
     */
    public final int animationDuration = 150;
    public boolean showDivider = false;
    public int labelColor = getResources().getColor(R.color.white);
    /**
     * Stays -1 until the first selectTab; selectTab uses it to decide whether to animate.
     */
    public int currentTab = -1;

    public TabGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, R.layout.stub_tab_group, this);
        if (labelColor == 0) {
            context.getResources().getColor(R.color.white);
        }
    }

    public View getTabView(int tabIndex) {
        // Only the upper bound is checked, so a negative index goes on to List.get.
        if (tabIndex >= getTabCount()) {
            return null;
        }

        return getTabs().get(tabIndex);
    }

    public void selectTab(final int tabIndex) {

        final View nextActiveTab = this.getTabView(tabIndex);
        // tabIndex must be below getTabCount(), because getTabView returns null otherwise.
        float currentTabStartX = nextActiveTab.getX();

        if (currentTab > -1 && currentTab != tabIndex) {
            View previousActiveTab = getTabView(currentTab);
            final View previousActiveStrip = previousActiveTab.findViewById(R.id.active_strip);

            // The old strip moves by the distance between the two tabs' left edges. For example,
            // going from a tab at x 0 to one at x 240 slides it 240px right over 150ms.
            float diffX = currentTabStartX - previousActiveTab.getX();
            previousActiveStrip
                    .animate()
                    .translationXBy(diffX)
                    .setDuration(animationDuration)
                    .setListener(new TabAnimationListener(this, nextActiveTab, previousActiveStrip));
        } else {
            // With no previous tab, or when the same tab is reselected, no animation runs and the
            // new tab's strip is simply shown.
            updateActiveStripFor(nextActiveTab, null);
        }

        highlightTab(tabIndex);
        currentTab = tabIndex;
        // Tracks only when a label entry exists at this index.
        if (tabLabels.size() > tabIndex) {
            trackTab(tabIndex);
        }

    }

    public final void trackTab(int tabIndex) {
        final String analytics = tabLabels.get(tabIndex);
        if (!Strings.isNullOrEmpty(analytics)) {
            AnalyticsHelper.Companion.trackEvent(analytics);
        }
    }

    public int getCurrentTabIndex() {
        return currentTab;
    }

    public int getTabCount() {
        return getTabs().size();
    }

    public void setShowDivider(boolean showDiv) {
        showDivider = showDiv;
    }

    public void setTabLabelColor(int color) {
        labelColor = color;
        // Also recolors tabs that already exist, while addTab applies labelColor to tabs added
        // later. highlightTab then sets its own fixed colors.
        for (View tab : getTabs()) {
            ((TextView) tab.findViewById(R.id.label)).setTextColor(labelColor);
        }
    }

    public void addTab(String text, String analytics, Object tag) {
        tabLabels.add(Strings.nullToEmpty(analytics));
        LinearLayout tabs = (LinearLayout) findViewById(R.id.tabs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View tab = inflater.inflate(R.layout.stub_tab_group_tab, tabs, false);
        View divider = tab.findViewById(R.id.divider);
        TextView label = (TextView) tab.findViewById(R.id.label);

        // The divider appears only from the second tab on, and only if showDivider was set before
        // this tab was added.
        if (tabs.getChildCount() > 0 && showDivider) {
            divider.setVisibility(View.VISIBLE);
        }

        label.setTextColor(labelColor);
        label.setText(text);
        // The tag is stored on the tab view so callers can read it back.
        tab.setTag(tag);
        tabs.addView(tab);
    }

    public void highlightTab(int highlightIndex) {

        for (int i = 0; i < getTabCount(); i++) {

            View tab = getTabView(i);
            TextView tabLabel = (TextView) tab.findViewById(R.id.label);
            View strip = tab.findViewById(R.id.active_strip);

            // Every tab except the highlighted one gets the unselected color, and the highlighted
            // one gets white, regardless of labelColor.
            if (i != highlightIndex) {
                tabLabel.setTextColor(
                        getResources().getColor(R.color.whiteMaterialUnselectedTabColor));
            } else {
                if (currentTab != -1 && i != currentTab && i != highlightIndex) {
                    strip.setVisibility(View.INVISIBLE);
                }
                tabLabel.setTextColor(getResources().getColor(R.color.white));
            }
        }

    }

    private List<View> getTabs() {
        LinearLayout tabs = (LinearLayout) this.findViewById(R.id.tabs);
        List<View> tabList = new ArrayList<View>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabList.add(tabs.getChildAt(i));
        }
        return tabList;
    }

    /**
     * Hiding the old strip and resetting its x undoes its slide, so that tab can show its own
     * strip again later.
     */
    public final void updateActiveStripFor(final View nextActiveTab, final View oldActiveStrip) {
        if (nextActiveTab != null) {
            nextActiveTab.findViewById(R.id.active_strip).setVisibility(View.VISIBLE);
        }
        if (oldActiveStrip != null) {
            oldActiveStrip.setVisibility(View.INVISIBLE);
            oldActiveStrip.setX(0);
        }
    }

}
