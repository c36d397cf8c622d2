/*
 * Holds the state of a car search form for the UI as three observable values: the form itself,
 * whether pickup and dropoff share a location, and which time label is active. Each update method
 * reads the current form, mutates it in place and sets the same instance back so observers are
 * notified. If the form is null, the update is dropped. All writes go through setValue, so they
 * must run on the main thread.
 */
package com.seltedex.android.cars.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.seltedex.android.cars.models.CarSearch;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

/**
 * ViewModel for starting the new car search process.
 */
public final class CarSearchViewModel extends ViewModel {

    public final MutableLiveData<CarSearch.SearchForm> searchForm = new MutableLiveData<>();
    public final MutableLiveData<CarSearchState> searchState = new MutableLiveData<>();
    public final MutableLiveData<FormLabel> formLabel = new MutableLiveData<>();

    public enum CarSearchState {
        SAME_DROP, MULTI_DROP, AUTO_COMPLETE_SUGGESTION
    }

    public enum FormLabel {
        PICKUP_TIME, DROPOFF_TIME, NONE
    }

    /**
     * Seeds all three values so observers see a usable form, same-location mode and no active
     * label before any user input.
     */
    public CarSearchViewModel() {
        // Kotlin default-arguments constructor: every field takes its default
        searchForm.setValue(
                new CarSearch.SearchForm(null, null, null,
                        null, null, null, 63, null));
        searchState.setValue(CarSearchState.SAME_DROP);
        formLabel.setValue(FormLabel.NONE);
    }

    public final void setFormLabel(FormLabel formLabel) {
        this.formLabel.setValue(formLabel);
    }

    public final LiveData<CarSearch.SearchForm> getSearchForm() {
        return searchForm;
    }

    public final LiveData<CarSearchState> getSearchState() {
        return searchState;
    }

    public final LiveData<FormLabel> getFormLabel() {
        return formLabel;
    }

    public final void setSearchState(CarSearchState newCarSearchState) {
        searchState.setValue(newCarSearchState);
    }

    public final void updatePickupTime(String time) {
        CarSearch.SearchForm form = searchForm.getValue();
        // The form is written only when the time differs, which skips a redundant observer
        // notification; areEqual treats two nulls as equal, so clearing an already null time does
        // nothing.
        if (form != null &&
                !Intrinsics.areEqual(form.getPickupTime(), time)) {
            form.setPickupTime(time);
            searchForm.setValue(form);
        }
    }

    public final void setSearchForm(CarSearch.SearchForm carSearchForm) {
        searchForm.setValue(carSearchForm);
    }

    public final void setAirport(CarSearch.BasicAirport airport, CarSearchState carSearchState, boolean isPickup) {
        CarSearch.SearchForm form = searchForm.getValue();
        if (form != null) {
            // SAME_DROP writes the airport to both ends and MULTI_DROP writes only the side chosen
            // by isPickup; AUTO_COMPLETE_SUGGESTION changes nothing but still republishes the
            // form.
            switch (carSearchState) {
                case SAME_DROP:
                    form.setDropoffAirport(airport);
                    form.setPickupAirport(airport);
                    break;
                case MULTI_DROP:
                    if (isPickup) {
                        form.setPickupAirport(airport);
                    } else {
                        form.setDropoffAirport(airport);
                    }
                    break;
                default:
                    break;
            }
            searchForm.setValue(form);
        }
    }

    public final void updateDropoffTime(String time) {
        CarSearch.SearchForm form = searchForm.getValue();
        if (form != null &&
                !Intrinsics.areEqual(form.getDropoffTime(), time)) {
            form.setDropoffTime(time);
            searchForm.setValue(form);
        }
    }

    /**
     * Unlike the time updates, both dates are replaced without comparison, so every call notifies
     * observers.
     */
    public final void updateDates(Calendar pickUpDate, Calendar dropOffDate) {
        CarSearch.SearchForm form = searchForm.getValue();
        if (form == null) {
            return;
        }
        form.setPickupDate(pickUpDate);
        form.setDropoffDate(dropOffDate);
        searchForm.setValue(form);
    }
}
