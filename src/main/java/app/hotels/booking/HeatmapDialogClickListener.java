/*
 * Lets the user choose which heatmap the hotel map shows, from a single-choice dialog that lists
 * every HeatmapOption in declaration order. The chosen option goes to
 * HotelMapFragment.setHeatmapOption, and the dialog then closes.
 */
package app.hotels.booking;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.seltedex.android.hotels.ui.HeatmapTileProvider.HeatmapOption;

/**
 * The map's layers button: lists the heatmap options, with the one shown checked, and hands the
 * chosen one to the map fragment.
 */
public class HeatmapDialogClickListener implements View.OnClickListener {
    public final HotelMapFragment fragment;

    public HeatmapDialogClickListener(HotelMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final HeatmapOption[] options = HeatmapOption.values();
        String[] labels = new String[options.length];
        for (int i = 0; i < options.length; i++) {
            // Labels are built in the same order as options, so the dialog's item index is also
            // the index into options.
            labels[i] = options[i].toString();
        }
        // With no heatmap provider yet, NONE is shown as checked.
        HeatmapOption current = fragment.heatmapProvider != null
                ? fragment.heatmapProvider.getOption() : HeatmapOption.NONE;
        new AlertDialog.Builder(view.getContext())
                .setSingleChoiceItems(labels, current.ordinal(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragment.setHeatmapOption(options[which]);
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
