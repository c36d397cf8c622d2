package app.search.carform.keys;

import android.view.View;
import android.widget.LinearLayout;

import app.ViewIds;

import com.seltedex.android.search.ui.HotelSearchFormFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Toggles the accommodations selector open or closed, keeping the active indicator's visibility in
 * step with the container's.
 */
public final class AccommodationsToggleListener implements View.OnClickListener {
    public final HotelSearchFormFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LinearLayout accommodations_selector_container = (LinearLayout) this.fragment.findCachedView(ViewIds.accommodations_selector_container);
        Intrinsics.checkExpressionValueIsNotNull(accommodations_selector_container, "accommodations_selector_container");
        // Visibility 8 is View.GONE and 0 is View.VISIBLE; only a fully gone container counts as
        // closed, so an INVISIBLE one is treated as open and gets hidden.
        if (accommodations_selector_container.getVisibility() == 8) {
            View search_form_accommodations_active_indicator = this.fragment.findCachedView(ViewIds.search_form_accommodations_active_indicator);
            Intrinsics.checkExpressionValueIsNotNull(search_form_accommodations_active_indicator, "search_form_accommodations_active_indicator");
            search_form_accommodations_active_indicator.setVisibility(0);
            LinearLayout accommodations_selector_container2 = (LinearLayout) this.fragment.findCachedView(ViewIds.accommodations_selector_container);
            Intrinsics.checkExpressionValueIsNotNull(accommodations_selector_container2, "accommodations_selector_container");
            accommodations_selector_container2.setVisibility(0);
            // Counts and steppers are refreshed only when opening, so the selector shows current
            // values each time it appears.
            this.fragment.updateCounts();
            this.fragment.updateGuestSteppers();
            this.fragment.updateRoomSteppers();
            return;
        }
        View search_form_accommodations_active_indicator2 = this.fragment.findCachedView(ViewIds.search_form_accommodations_active_indicator);
        Intrinsics.checkExpressionValueIsNotNull(search_form_accommodations_active_indicator2, "search_form_accommodations_active_indicator");
        search_form_accommodations_active_indicator2.setVisibility(8);
        LinearLayout accommodations_selector_container3 = (LinearLayout) this.fragment.findCachedView(ViewIds.accommodations_selector_container);
        Intrinsics.checkExpressionValueIsNotNull(accommodations_selector_container3, "accommodations_selector_container");
        accommodations_selector_container3.setVisibility(8);
    }

    public AccommodationsToggleListener(HotelSearchFormFragment hotelSearchFormFragment) {
        this.fragment = hotelSearchFormFragment;
    }
}
