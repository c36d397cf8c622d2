/*
 * When the enter key is released in the watched view, moves focus to the given search field and
 * hides the soft keyboard from the hotel form's location edit text.
 */
package app.search.carform.keys;

import android.view.KeyEvent;
import android.view.View;

import com.seltedex.android.search.ui.HotelSearchFormFragment;
import com.seltedex.android.util.AndroidUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SearchKeyListener implements View.OnKeyListener {
    public final HotelSearchFormFragment fragment;
    public final View searchField;

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Throws if the key event is null.
        Intrinsics.checkExpressionValueIsNotNull(keyEvent, "event");
        // Enter key released
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            this.searchField.requestFocus();
            AndroidUtils.hideKeyboard(this.fragment.getLocationEditText());
        }
        // Returning false leaves the event unconsumed, so the view and other handlers still
        // process the enter key.
        return false;
    }

    public SearchKeyListener(HotelSearchFormFragment hotelSearchFormFragment, View view) {
        this.fragment = hotelSearchFormFragment;
        this.searchField = view;
    }
}
