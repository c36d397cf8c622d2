/*
 * A LinearLayout holding a three-tab bottom bar for search, discover and account, inflated from
 * bottom_nav_view. init finds each tab's container, icon and label, loads the active and inactive
 * tints, highlights the current tab (search by default) and makes this view the click listener of
 * all three containers. onClick maps a container id to a tab, and selectTab records a
 * NewRelicHelper event. It then either resets a BaseActivity to its root fragment when the tab is
 * already selected, or tracks an analytics event and starts that tab's activity. setSelectedTab
 * changes only the highlight.
 */
package com.seltedex.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.DiscoverHomeActivity;
import com.seltedex.android.R;
import com.seltedex.android.home.AccountHomeActivity;
import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.metrics.newrelic.NREvents;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.analytics.events.AnalyticsHelper;

public class BottomNavView extends LinearLayout implements View.OnClickListener {
    public enum Tab {
        SEARCH,
        DISCOVER,
        ACCOUNT
    }

    /**
     * Analytics event name. tabIdKey is its parameter key, and the three tab id strings are its
     * values, chosen by getTabId.
     */
    public final String eventName = "app_switchedtabs";
    public final String tabIdKey = "tab_id";
    public final String searchTabId = "search";
    public final String discoverTabId = "discover";
    public final String accountTabId = "account";

    /**
     * Null right after construction; updateSelection replaces null with SEARCH.
     */
    public Tab selectedTab;
    public Context context;
    public View searchContainer, discoverContainer, accountContainer;
    public ImageView searchImage, discoverImage, accountImage;
    public TextView searchLabel, discoverLabel, accountLabel;
    public ColorStateList activeTint, inactiveTint;

    public BottomNavView(Context context) {
        super(context);
        init(context);
    }

    public BottomNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomNavView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        // With attachToRoot true the layout's children go into this view and root is this view, so
        // the lookups below search those children.
        View root = LayoutInflater.from(context).inflate(R.layout.bottom_nav_view, this, true);

        searchContainer = root.findViewById(R.id.nav_search_container);
        searchImage = root.findViewById(R.id.nav_search_image);
        searchLabel = root.findViewById(R.id.nav_search_label);

        discoverContainer = root.findViewById(R.id.nav_discover_container);
        discoverImage = root.findViewById(R.id.nav_discover_image);
        discoverLabel = root.findViewById(R.id.nav_discover_label);

        accountContainer = root.findViewById(R.id.nav_account_container);
        accountImage = root.findViewById(R.id.nav_account_image);
        accountLabel = root.findViewById(R.id.nav_account_label);

        // Loaded as ColorStateLists so one value can tint both the icons and the label text.
        activeTint = context.getResources().getColorStateList(R.color.hipBlue);
        inactiveTint = context.getResources().getColorStateList(R.color.hipGray);

        // On construction selectedTab is still null here, so SEARCH is highlighted before the
        // listeners are bound.
        updateSelection();
        bindClickListeners();
    }

    public void updateSelection() {
        if (selectedTab == null) {
            selectedTab = Tab.SEARCH;
        }

        // In each case exactly one tab is painted active and the other two inactive.
        switch (selectedTab) {
            case SEARCH:
                setActive(searchImage, searchLabel);
                setInactive(discoverImage, discoverLabel);
                setInactive(accountImage, accountLabel);
                break;

            case DISCOVER:
                setInactive(searchImage, searchLabel);
                setActive(discoverImage, discoverLabel);
                setInactive(accountImage, accountLabel);
                break;

            case ACCOUNT:
                setInactive(searchImage, searchLabel);
                setInactive(discoverImage, discoverLabel);
                setActive(accountImage, accountLabel);
                break;
        }
    }

    public final void selectTab(Tab tab) {
        // The click is recorded for every selection, including reselecting the current tab.
        trackTabClick(tab);

        // A reselect resets only when context is a BaseActivity; otherwise it falls to the else
        // branch and starts the tab's activity as for a new tab.
        if (selectedTab == tab && context instanceof BaseActivity) {
            ((BaseActivity) context).resetToRootFragment();

        } else {
            // Example: selecting DISCOVER tracks "app_switchedtabs" with "tab_id" = "discover",
            // then starts DiscoverHomeActivity.
            AnalyticsHelper.Companion.trackEvent(eventName, tabIdKey, getTabId(tab));

            Class<?> tabActivityClass = getTabActivityClass(tab);

            if (tabActivityClass != null) {
                Intent intent = new Intent(context, tabActivityClass);
                // setFlags replaces any other flags with NO_ANIMATION, so the screen switch has no
                // transition.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent);
            }
        }
    }

    public final void trackTabClick(Tab tab) {
        switch(tab) {
            case SEARCH:
                NewRelicHelper.Companion.recordEvent(NREvents.ACTION_CLICK_SEARCH_TAB, null);
                break;
            case DISCOVER:
                NewRelicHelper.Companion.recordEvent(NREvents.ACTION_CLICK_DISCOVERY_TAB, null);
                break;
            case ACCOUNT:
                NewRelicHelper.Companion.recordEvent(NREvents.ACTION_CLICK_ACCOUNT_TAB, null);
                break;
        }
    }

    public Tab getSelectedTab() {
        return selectedTab;
    }

    /**
     * After init selectedTab is non-null, so this returns the highlighted tab's activity class,
     * SearchHomeActivity by default.
     */
    public Class<?> getSelectedTabMainClass() {
        return getTabActivityClass(selectedTab);
    }

    @Override
    public void onClick(View v) {
        // Clicks with any id other than the three containers are ignored.
        switch (v.getId()) {
            case R.id.nav_search_container:
                selectTab(Tab.SEARCH);
                break;

            case R.id.nav_discover_container:
                selectTab(Tab.DISCOVER);
                break;

            case R.id.nav_account_container:
                selectTab(Tab.ACCOUNT);
                break;
        }
    }

    /**
     * Unlike selectTab, this starts no activity and records no events. Passing null highlights
     * SEARCH, because updateSelection substitutes it.
     */
    public void setSelectedTab(Tab tab) {
        selectedTab = tab;
        updateSelection();
    }

    public final void setActive(ImageView tabIcon, TextView tabLabel) {
        tabIcon.setImageTintList(activeTint);
        tabLabel.setTextColor(activeTint);
    }

    public final void setInactive(ImageView tabIcon, TextView tabLabel) {
        tabIcon.setImageTintList(inactiveTint);
        tabLabel.setTextColor(inactiveTint);
    }

    /**
     * The default branch returns the search id, so every path yields a value.
     */
    public final String getTabId(Tab tab) {
        switch (tab) {
            case SEARCH:
                return searchTabId;
            case DISCOVER:
                return discoverTabId;
            case ACCOUNT:
                return accountTabId;
            default:
                return searchTabId;
        }
    }

    /**
     * Static, so a tab can be mapped to its screen without a view instance.
     */
    public static Class<? extends Activity> getTabActivityClass(Tab tab) {
        switch(tab) {
            case SEARCH:
                return SearchHomeActivity.class;
            case DISCOVER:
                return DiscoverHomeActivity.class;
            case ACCOUNT:
                return AccountHomeActivity.class;
            default:
                return SearchHomeActivity.class;
        }
    }

    /**
     * All three containers share this view as their listener, and onClick tells them apart by id.
     */
    public final void bindClickListeners() {
        searchContainer.setOnClickListener(this);
        discoverContainer.setOnClickListener(this);
        accountContainer.setOnClickListener(this);
    }
}
