/*
 * Dialog with two linked number pickers for choosing a trip duration range of 1 to 17 days.
 * onCreateDialog reads the starting bounds from the arguments, configures both pickers, and builds
 * a dialog whose cancel button closes it and whose done button is handled by
 * DurationDoneClickListener. As the pickers move, DurationChangeListener keeps minDuration and
 * maxDuration current, and submitDurations hands both values, plus a formatted label, to the
 * target fragment. formatDurationRange is static and is also used to label filters outside the
 * dialog.
 */
package app.discover.themes.filters;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;

import app.hotels.booking.CustomTitleDialogBuilder;
import app.util.StringUtils;

public class DurationPickerDialogFragment extends androidx.fragment.app.DialogFragment {
    public static int REQUEST_CODE = 1002;
    public static String KEY_MIN_DURATION = "selected_min_duration";
    public static String KEY_MAX_DURATION = "selected_max_duration";
    public static String KEY_DURATIONS_STRING = "durations_string";
    public int minDuration;
    public int maxDuration;
    public View dialogView;

    /**
     * DialogFragment needs a public no-argument constructor so the framework can re-create it, so
     * any state must come in through the arguments.
     */
    public DurationPickerDialogFragment() {
        // Empty constructor.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_duration_picker, null);

        Bundle args = getArguments();

        // Both keys must be present: a missing one yields null, and the cast to int then throws
        // NullPointerException. A stored 0 makes configurePicker fall back to the picker's end
        // values.
        this.minDuration = (int) args.get(KEY_MIN_DURATION);
        this.maxDuration = (int) args.get(KEY_MAX_DURATION);

        setupPickers(dialogView);

        // Set buttons
        OnClickListener cancelListener = new CancelClickListener(this);
        OnClickListener doneListener = new DurationDoneClickListener(this);

        CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(getActivity());
        builder.setView(dialogView);
        builder.setCancelable(true);
        builder.setNegativeButton(R.string._cancel, cancelListener);
        builder.setPositiveButton(R.string._done, doneListener);
        return builder.create();
    }

    public void submitDurations() {
        Intent result = new Intent();

        result.putExtra(KEY_DURATIONS_STRING, formatDurationRange(minDuration, maxDuration));
        result.putExtra(KEY_MIN_DURATION, minDuration);
        result.putExtra(KEY_MAX_DURATION, maxDuration);

        // The caller's target request code is passed back as the request code, with REQUEST_CODE
        // in the result-code position; a target fragment must be set before this dialog is shown,
        // otherwise getTargetFragment returns null.
        getTargetFragment().onActivityResult(getTargetRequestCode(), REQUEST_CODE, result);
    }

    public final void setupPickers(View rootView) {
        MaterialNumberPicker biggerPicker = rootView.findViewById(R.id.duration1);
        MaterialNumberPicker smallerPicker = rootView.findViewById(R.id.duration2);

        // Order matters, because the first call overwrites minDuration before the second call
        // checks both values. With arguments 0 and 5, the first picker falls back to 1 and sets
        // minDuration to 1, so the second sees both values as nonzero and restores 5.
        configurePicker(biggerPicker, smallerPicker, true);
        configurePicker(smallerPicker, biggerPicker, false);
    }

    public final void configurePicker(MaterialNumberPicker mainPicker, MaterialNumberPicker linkedPicker, boolean isBiggerPicker) {
        String[] daysLabels = getResources().getStringArray(R.array.discover_trip_duration_picker);

        // 17 days
        mainPicker.setMinValue(1);
        mainPicker.setMaxValue(17);

        // setDisplayedValues needs at least 17 labels, one for each value in the 1 to 17 range.
        mainPicker.setDisplayedValues(daysLabels);
        mainPicker.setWrapSelectorWheel(false);
        mainPicker.setSeparatorColor(Color.TRANSPARENT);

        // The picker flagged true starts at 1 and feeds minDuration, and the other starts at 17
        // and feeds maxDuration, unless both saved durations are nonzero.
        int defaultSelectedValue = isBiggerPicker ? mainPicker.getMinValue() : mainPicker.getMaxValue();
        if (this.minDuration != 0 && this.maxDuration != 0){
            defaultSelectedValue = isBiggerPicker ? minDuration : maxDuration;
        }

        mainPicker.setValue(defaultSelectedValue);
        if (isBiggerPicker) {
            this.minDuration = defaultSelectedValue;
        } else {
            this.maxDuration = defaultSelectedValue;
        }

        linkPickers(mainPicker, linkedPicker, isBiggerPicker);
    }

    public final void linkPickers(MaterialNumberPicker mainPicker, MaterialNumberPicker linkedPicker, boolean isBiggerPicker) {
        // The listener is given the opposite picker so it can move that picker when the two values
        // would cross.
        mainPicker.setOnValueChangedListener(new DurationChangeListener(this, isBiggerPicker, linkedPicker));
    }



    public static String formatDurationRange(Integer minDuration, Integer maxDuration) {
        Application application = SeltedexApplication.instance;

        // 1 and 17 span the whole picker range, so that pair reads as "any".
        if (minDuration == 1 && maxDuration == 17) {
            return application.getString(R.string.any);
        }

        // Equal bounds give a single count; only 1 takes the singular day string, so 4 and 4 give
        // "4 " followed by the days string.
        if (minDuration == maxDuration) {
            if (maxDuration == 1) {
                return (maxDuration) + " " + application.getString(R.string.day);
            }

            return (maxDuration) + " " + application.getString(R.string.days);
        }

        // Different bounds, such as 3 and 7, join "3" and "7 " plus the days string with "-".
        return StringUtils.joinWith("-", new String[]{
                String.valueOf(minDuration),
                maxDuration + " " + application.getString(R.string.days)});
    }
}
