/*
 * Loads the booking options for one hotel off the main thread and renders them as rows in the info
 * pane. doInBackground builds a HotelSearch from the results fragment's current search fields and
 * keeps it in hotelSearch, and onPostExecute hands that same search to every row it creates.
 * onPostExecute drops the result when the pane no longer shows a hotel or shows a different one,
 * so a slow response cannot fill the pane for the wrong hotel. At most one API-bookable row is
 * added, plus one row for each online provider that has no row yet.
 */
package app.hotels.booking;

import android.view.View;
import android.view.ViewGroup;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.AllBookingOptions;
import com.seltedex.android.hotels.data.ApiBookableBookingOption;
import com.seltedex.android.hotels.data.BookingOption;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.hotels.data.HotelV4;
import com.seltedex.android.hotels.data.OnlineBookingOption;
import com.seltedex.android.hotels.ui.HotelBookingOptionsFragment;

import app.util.BaseAsyncTask;

import java.util.HashSet;
import java.util.Set;

public class BookingOptionsLoadTask extends BaseAsyncTask<Void, Void, AllBookingOptions> {
    public final HotelInfoPaneFragment owner;
    public final HotelV4 hotel;
    /** The search the options are loaded for, which their rows book with. */
    public HotelSearch hotelSearch;

    public BookingOptionsLoadTask(HotelInfoPaneFragment owner, HotelV4 hotel) {
        this.owner = owner;
        this.hotel = hotel;
    }

    @Override
    public AllBookingOptions doInBackground(Void... voids) {
        hotelSearch = new HotelSearch.Builder()
                .where(HotelInfoPaneFragment.getResultsFragment(owner).location)
                .checkIn(HotelInfoPaneFragment.getResultsFragment(owner).checkIn)
                .checkOut(HotelInfoPaneFragment.getResultsFragment(owner).checkOut)
                .guestCount(HotelInfoPaneFragment.getResultsFragment(owner).guestCount)
                .roomCount(HotelInfoPaneFragment.getResultsFragment(owner).roomCount)
                .isBusiness(HotelInfoPaneFragment.getResultsFragment(owner).isBusiness)
                .build();
        // The result carries its own hotel id, which onPostExecute compares against the hotel the
        // pane shows at that moment.
        return AllBookingOptionsLoader.loadBookingOptions(hotel.getBaseHotel().getId(), hotelSearch);
    }

    @Override
    public void onPostExecute(AllBookingOptions result) {
        if (HotelInfoPaneFragment.getHotel(owner) == null) {
            return;
        }
        // The pane may have moved to another hotel while this task ran. For example, if a task
        // started for hotel A returns after hotel B is shown, its result is ignored.
        if (!HotelInfoPaneFragment.getHotel(owner).getBaseHotel().getId().equals(result.getHotelId())) {
            return;
        }
        // The loading indicator is hidden only when the result is actually used, so a discarded
        // stale result leaves it visible for the newer load.
        HotelInfoPaneFragment.getBookingOptionsLoading(owner).setVisibility(View.GONE);

        // Every row gets this same bottom margin, so the rows are evenly spaced.
        final int padding = HotelInfoPaneFragment.getActivity(owner).getResources().getDimensionPixelSize(R.dimen.infoPaneStandardPadding);

        Set<String> providerNames = new HashSet<String>();

        String parentHotelId = HotelInfoPaneFragment.getResultsFragment(owner).parentHotelId;

        boolean addedBookableRow = false;
        for (BookingOption bookingOption : result.getBest()) {
            if (bookingOption instanceof ApiBookableBookingOption) {
                final ApiBookableBookingOption bookable = (ApiBookableBookingOption) bookingOption;
                // Only the first API-bookable option in getBest() order gets a row; any later ones
                // are skipped.
                if (!addedBookableRow) {
                    addedBookableRow = true;
                    View row = HotelBookingOptionsFragment.createBookableRow(hotelSearch, HotelInfoPaneFragment.getBookingOptionsContainer(owner), bookable, HotelInfoPaneFragment.getHostActivity(owner), result.getHotel(), parentHotelId);
                    ((ViewGroup.MarginLayoutParams) row.getLayoutParams()).setMargins(0, 0, 0, padding);
                    HotelInfoPaneFragment.getBookingOptionsContainer(owner).addView(row);
                    // Recording the provider stops a later online option from the same provider
                    // from adding a second row.
                    providerNames.add(bookable.getProvider());
                }
            } else if (bookingOption instanceof OnlineBookingOption) {
                OnlineBookingOption option = (OnlineBookingOption) bookingOption;

                // Skip providers that already have a row
                if (!providerNames.contains(option.getProvider())) {
                    View row = HotelBookingOptionsFragment.createOptionRow(hotelSearch, HotelInfoPaneFragment.getBookingOptionsContainer(owner), option, HotelInfoPaneFragment.getHotel(owner).getBaseHotel(), 1, HotelInfoPaneFragment.getParentActivity(owner), parentHotelId);
                    ((ViewGroup.MarginLayoutParams) row.getLayoutParams()).setMargins(0, 0, 0, padding);
                    HotelInfoPaneFragment.getBookingOptionsContainer(owner).addView(row);
                    providerNames.add(option.getProvider());
                    // The thumbnails are rendered again each time an online row is added, always
                    // with the same URL list from the result.
                    HotelInfoPaneFragment.renderThumbnails(owner, HotelInfoPaneFragment.getContextActivity(owner), result.getThumbnailUrls());
                }
            }
        }
    }
}
