/*
 * Shows a heart icon, filled or empty, for a destination's favorite state. The state is driven
 * through a DestinationFavoriteViewModel that init creates. Every constructor calls init, which
 * registers callbacks for favorite and network updates and shows the empty heart. Clicks are wired
 * only once setFavoriteDetail supplies destination details. The view also records in default
 * shared preferences whether the favorite dialog has been seen, and builds that dialog on request.
 */
package com.seltedex.android.discover.views;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.seltedex.android.R;

import app.discover.airports.DestinationFavoriteViewModel;
import app.discover.presenter.FavoritesView;
import app.discover.listeners.FavoriteDialogShowListener;
import app.discover.listeners.FavoriteDismissClickListener;
import app.discover.listeners.FavoriteHeartCallback;
import app.discover.listeners.FavoriteHeartClickListener;
import app.discover.listeners.FavoriteStatusCallback;
import app.ui.alert.SpecialAlertBuilder;

public class DiscoverFavoriteHeartView extends ImageView {

    // destination controller
    public FavoritesView favoriteController;
    // dialog
    public Dialog dialog;

    /**
     * Answers from whether the controller holds an option, which setFavoriteDetail supplies,
     * rather than from the controller's isFavorite.
     */
    public boolean isFavorite() {
        return this.favoriteController.getOption() != null;
    }

    public DiscoverFavoriteHeartView(final Context context) {
        super(context);
        init();
    }

    public DiscoverFavoriteHeartView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiscoverFavoriteHeartView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The Boolean is unboxed to choose the drawable, so null throws. The tag keeps the shown state
     * so it can be read back from the view.
     */
    public final void updateHeartIcon(Boolean favorite) {
        int id = favorite ? R.drawable.discover_heart_filled : R.drawable.discover_heart_empty;
        this.setImageDrawable(ContextCompat.getDrawable(getContext(), id));
        this.setTag(favorite);
    }

    // Set heart to filled or empty based on status
    public static void setFavoriteState(DiscoverFavoriteHeartView view, Boolean status) {
        view.updateHeartIcon(status);
    }

    public static Dialog getDialog(DiscoverFavoriteHeartView view) {
        return view.dialog;
    }

    public static boolean isDialogSeen(DiscoverFavoriteHeartView view) {
        return view.hasSeenDialog();
    }

    /**
     * Runs from every constructor. The view starts clickable with an empty heart but has no click
     * listener until setFavoriteDetail.
     */
    public void init() {
        this.setClickable(true);
        this.favoriteController = new DestinationFavoriteViewModel();
        this.favoriteController.observeFavorite(new FavoriteHeartCallback(this));
        this.favoriteController.observeNetworkStatus(new FavoriteStatusCallback(this));
        this.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.discover_heart_empty));
    }

    public final boolean hasSeenDialog() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Only the key's presence counts, so any stored value, even false, reads as seen.
        return prefs.contains("favorite_dialog_seen");
    }

    public void markDialogSeen() {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following hasSeenDialog already returns true.
        prefs.putBoolean("favorite_dialog_seen", true).apply();
    }

    // sets heart icon to favorite status and make it clickable
    public void setFavoriteDetail(DestinationFavoriteViewModel.DestinationInfo destinationDetails) {
        // The option is stored first so the icon reflects these details. The click listener is
        // attached only here, so the heart does nothing on tap until details arrive.
        this.favoriteController.setOption(destinationDetails);
        this.updateHeartIcon(favoriteController.isFavorite());
        this.setOnClickListener(new FavoriteHeartClickListener(this));
    }

    /**
     * Shows the favorite dialog.
     *
     * @param cityName name shown in the dialog title and description
     */
    public void showFavoriteDialog(String cityName) {

        SpecialAlertBuilder builder = new SpecialAlertBuilder(getContext());
        builder.setIconResId(R.drawable.modal_heart);
        builder.setMessageText(getContext().getString(R.string.discover_favorite_dialog_title, cityName));
        builder.setDescription(getContext().getString(R.string.discover_favorite_dialog_description, cityName));
        builder.setActionButton(getContext().getString(R.string.discover_favorite_dialog_action_text), new FavoriteDismissClickListener(this));
        // Not cancelable, so back presses and outside taps don't dismiss it and the action
        // button's FavoriteDismissClickListener is the way out. The dialog is kept in the field so
        // getDialog can return it.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.setOnShowListener(new FavoriteDialogShowListener(this));
        dialog.show();
    }

}
