/*
 * Holds the car results screen's search form, result title and booking URL as LiveData.
 * updateSearch stores a new form and then derives a title from it. The title pairs the pickup
 * airport text with a short date-range subtitle built from the pickup and dropoff times.
 * ResultTitle is a value type whose equality depends on both of its strings.
 */
package cars.results;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.hotel.helpers.BookingViews;

import com.seltedex.android.cars.models.CarSearch;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

import kotlin.Pair;

public final class CarResultsViewModel extends ViewModel {
    public final MutableLiveData<CarSearch.SearchForm> searchForm = new MutableLiveData();
    public final MutableLiveData<ResultTitle> resultTitle = new MutableLiveData();
    public final MutableLiveData<Pair<String, String>> bookingUrl = new MutableLiveData();

    public final MutableLiveData<CarSearch.SearchForm> getSearchForm() {
        return this.searchForm;
    }

    public final MutableLiveData<ResultTitle> getResultTitle() {
        return this.resultTitle;
    }

    public final MutableLiveData<Pair<String, String>> getBookingUrl() {
        return this.bookingUrl;
    }

    public final void setBookingUrl(Pair<String, String> bookingUrl) {
        // LiveData's setValue must run on the main thread; the same rule holds for setResultTitle
        // and updateSearch.
        this.bookingUrl.setValue(bookingUrl);
    }

    public final void setResultTitle(ResultTitle resultTitle) {
        this.resultTitle.setValue(resultTitle);
    }

    public final ResultTitle buildResultTitle(CarSearch.SearchForm form, Context context) {
        String title  = "";
        if(form != null){
           title = form.getPickupAirport().toString();
        }
        // -1 marks a missing time for formatDateRangeShort; for example, a form with no dropoff
        // date gives end = -1.
        long start = -1;
        Calendar pickupCal = form.getPickupDate();
        Calendar dropCal = form.getDropoffDate();
        // Pickup time reaches epoch milliseconds through getTime(), and dropoff time through
        // getTimeInMillis(); both give the same unit.
        if(pickupCal != null && pickupCal.getTime() != null){
            start = pickupCal.getTime().getTime();
        }
        long end = dropCal == null ? -1 : dropCal.getTimeInMillis();
        String subTitle = BookingViews.formatDateRangeShort(context, start, end);
        return new ResultTitle(title, subTitle);
    }

    public final void updateSearch(CarSearch.SearchForm carSearchForm, Context context) {
        // The form is set before the title, so anything reading searchForm when the title changes
        // sees the new form.
        this.searchForm.setValue(carSearchForm);
        this.setResultTitle(buildResultTitle(carSearchForm, context));


    }
    /**
     * Title and subtitle shown for a results list. Equality and hashing use both fields, and two
     * null fields count as equal.
     */
    public static final class ResultTitle {
        public String title;
        public String subtitle;

        public ResultTitle(String title, String subTitle) {
            this.title = title;
            this.subtitle = subTitle;
        }

        public final String getSubtitle() {
            return this.subtitle;
        }

        public final String getTitle() {
            return this.title;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ResultTitle) {
                    ResultTitle that = (ResultTitle)other;
                    if (Intrinsics.areEqual((Object) this.title, (Object) that.title) && Intrinsics.areEqual((Object) this.subtitle, (Object) that.subtitle)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            String value = this.title;
            int subtitleHash = 0;
            int titleHash;
            if (value != null) {
                titleHash = value.hashCode();
            } else {
                titleHash = 0;
            }

            value = this.subtitle;
            if (value != null) {
                subtitleHash = value.hashCode();
            }

            // A null field adds 0; for example, title "A" (hash 65) with a null subtitle gives 65
            // * 31 = 2015.
            return titleHash * 31 + subtitleHash;
        }

        @Override
        public String toString() {
            return "ResultTitle(title=" + this.title + ", subtitle=" + this.subtitle + ")";
        }
    }


}
