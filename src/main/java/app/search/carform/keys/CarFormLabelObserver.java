/*
 * Reacts to the car search view model's current form label by marking that label on the form and
 * loading it into the time picker of the current layout. The fragment's car search state picks the
 * picker: SAME_DROP uses the same-location picker, and any other state uses the multi-location
 * one. A null label is ignored.
 */
package app.search.carform.keys;

import android.widget.TimePicker;

import androidx.lifecycle.Observer;

import app.ViewIds;

import com.seltedex.android.cars.models.CarSearch;
import com.seltedex.android.cars.viewmodels.CarSearchViewModel;
import com.seltedex.android.search.ui.CarSearchFormFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CarFormLabelObserver<T> implements Observer<CarSearchViewModel.FormLabel> {
    public final CarSearchFormFragment fragment;

    public CarFormLabelObserver(CarSearchFormFragment carSearchFormFragment) {
        this.fragment = carSearchFormFragment;
    }

    @Override
    public final void onChanged(CarSearchViewModel.FormLabel formLabel) {
        CarSearchFormFragment carSearchFormFragment;
        int timePickerId;
        if (formLabel != null) {
            this.fragment.selectFormLabel(formLabel);
            if (this.fragment.getCarSearchState() == CarSearchViewModel.CarSearchState.SAME_DROP) {
                carSearchFormFragment = this.fragment;
                timePickerId = ViewIds.tp_car_same_search;
            } else {
                carSearchFormFragment = this.fragment;
                timePickerId = ViewIds.tp_multi_car_search;
            }
            TimePicker timePicker = (TimePicker) carSearchFormFragment.findViewByIdCached(timePickerId);
            Intrinsics.checkExpressionValueIsNotNull(timePicker, "timePicker");
            // The picker gets the label together with the view model's current search form value,
            // which is null if that LiveData has not been given a value yet.
            this.fragment.applyTimePicker(timePicker, formLabel, this.fragment.getCarSearchVM().getSearchForm().getValue());
        }
    }
}
