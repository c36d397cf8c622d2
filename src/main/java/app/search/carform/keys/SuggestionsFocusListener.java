/*
 * Shows the suggestions container while either the watched field or the container itself has
 * focus, and hides it otherwise. When showing it, the listener brings the container in front of
 * its siblings. It also refilters the suggestions with the location edit text's current text, so
 * the list matches what was typed.
 */
package app.search.carform.keys;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.base.CompositeListAdapter;

import com.seltedex.android.search.ui.HotelSearchFormFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestionsFocusListener implements View.OnFocusChangeListener {
    public final HotelSearchFormFragment fragment;
    public final View suggestionsContainer;
    public final CompositeListAdapter suggestionSearcher;

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Checking the container's own focus keeps the list open when focus moves from the field
        // into the list, a case where hasFocus alone is false.
        if (this.suggestionsContainer.hasFocus() || hasFocus) {
            View suggestionsContainer = this.suggestionsContainer;
            Intrinsics.checkExpressionValueIsNotNull(suggestionsContainer, "suggestionsContainer");
            suggestionsContainer.setVisibility(View.VISIBLE);
            this.suggestionsContainer.bringToFront();
            AppCompatEditText locationEditText = this.fragment.getLocationEditText();
            this.suggestionSearcher.setFilterText(String.valueOf(locationEditText != null ? locationEditText.getText() : null));
            return;
        }
        View suggestionsContainer2 = this.suggestionsContainer;
        Intrinsics.checkExpressionValueIsNotNull(suggestionsContainer2, "suggestionsContainer");
        suggestionsContainer2.setVisibility(View.GONE);
    }

    public SuggestionsFocusListener(HotelSearchFormFragment hotelSearchFormFragment, View view, CompositeListAdapter compositeListAdapter) {
        this.fragment = hotelSearchFormFragment;
        this.suggestionsContainer = view;
        this.suggestionSearcher = compositeListAdapter;
    }
}
