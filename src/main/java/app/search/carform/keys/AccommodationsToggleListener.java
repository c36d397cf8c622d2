/*
 * Toggles the accommodations selector of the hotel search form open or closed on each click,
 * finding both the selector container and its active indicator through the fragment's cached view
 * lookup. Opening shows both views and then asks the fragment to refresh its counts and its guest
 * and room steppers. Closing only hides the two views. The container's visibility is the only
 * state read, so the listener itself keeps nothing between clicks.
 */
package app.search.carform.keys;

import android.view.View;
import android.widget.LinearLayout;

import app.ViewIds;

import com.seltedex.android.search.ui.HotelSearchFormFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AccommodationsToggleListener implements View.OnClickListener {
    public final HotelSearchFormFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LinearLayout accommodations_selector_container = (LinearLayout) this.fragment.findCachedView(ViewIds.accommodations_selector_container);
        // Throws if the cached lookup found no view, so a layout without this id fails here rather
        // than on the visibility call.
        Intrinsics.checkExpressionValueIsNotNull(accommodations_selector_container, "accommodations_selector_container");
        // Only a fully gone container counts as
        // closed, so an INVISIBLE one is treated as open and gets hidden.
        if (accommodations_selector_container.getVisibility() == View.GONE) {
            View search_form_accommodations_active_indicator = this.fragment.findCachedView(ViewIds.search_form_accommodations_active_indicator);
            Intrinsics.checkExpressionValueIsNotNull(search_form_accommodations_active_indicator, "search_form_accommodations_active_indicator");
            search_form_accommodations_active_indicator.setVisibility(View.VISIBLE);
            LinearLayout accommodations_selector_container2 = (LinearLayout) this.fragment.findCachedView(ViewIds.accommodations_selector_container);
            Intrinsics.checkExpressionValueIsNotNull(accommodations_selector_container2, "accommodations_selector_container");
            accommodations_selector_container2.setVisibility(View.VISIBLE);
            // The refresh happens only on opening: the closed branch leaves counts and steppers as
            // they are, and each later opening brings them up to date again.
            this.fragment.updateCounts();
            this.fragment.updateGuestSteppers();
            this.fragment.updateRoomSteppers();
            return;
        }
        View search_form_accommodations_active_indicator2 = this.fragment.findCachedView(ViewIds.search_form_accommodations_active_indicator);
        Intrinsics.checkExpressionValueIsNotNull(search_form_accommodations_active_indicator2, "search_form_accommodations_active_indicator");
        search_form_accommodations_active_indicator2.setVisibility(View.GONE);
        LinearLayout accommodations_selector_container3 = (LinearLayout) this.fragment.findCachedView(ViewIds.accommodations_selector_container);
        Intrinsics.checkExpressionValueIsNotNull(accommodations_selector_container3, "accommodations_selector_container");
        accommodations_selector_container3.setVisibility(View.GONE);
    }

    public AccommodationsToggleListener(HotelSearchFormFragment hotelSearchFormFragment) {
        this.fragment = hotelSearchFormFragment;
    }
}
