/*
 * Data binding mapper that turns an inflated view into its binding object. A static SparseIntArray
 * maps each of thirteen layout resource ids to a small local index. getDataBinder switches on that
 * index, checks the root view's tag against the tag expected for that layout, and constructs the
 * paired binding class. Layouts missing from the table yield null. collectDependencies supplies
 * the base-adapters mapper alongside this one. The overload that takes a view array checks a tag
 * but never builds a binding.
 */
package app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ArticleRowBinding;
import app.databinding.BookingConfirmBinding;
import app.databinding.CarouselStateBinding;
import app.databinding.HotelItemBinding;
import app.databinding.HotelRatingInfoBinding;
import app.databinding.ProgressListBinding;
import app.databinding.ProgressSectionBinding;
import app.databinding.ProviderInfoBinding;
import app.databinding.RecyclerPanelBinding;
import app.databinding.RequestFormBindingImpl;
import app.databinding.RequestRowBindingImpl;
import app.databinding.SignUpBindingImpl;
import app.databinding.UpcomingTripCardBindingImpl;

import com.seltedex.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps layout resource ids to the generated binding classes.
 */
public class ViewBinderMapper extends DataBinderMapper {
    /**
     * Capacity 13 matches the thirteen entries below. Local indices start at 1 because
     * SparseIntArray.get returns 0 for a missing key, so 0 means the layout is not mapped.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(13);
    static {
        // The order of these puts fixes the case numbers in getDataBinder. Adding a layout needs a
        // new index here and a case with the same number in the switch.
        layoutIds.put(R.layout.activity_create_request, 1);
        layoutIds.put(R.layout.activity_legal_country_selection, 2);
        layoutIds.put(R.layout.dialog_did_you_book, 3);
        layoutIds.put(R.layout.fragment_help_center_list, 4);
        layoutIds.put(R.layout.fragment_ticket_list, 5);
        layoutIds.put(R.layout.fragment_upcoming_trips, 6);
        layoutIds.put(R.layout.hotel_recycler_view_frag, 7);
        layoutIds.put(R.layout.row_help_center, 8);
        layoutIds.put(R.layout.row_hotel_list, 9);
        layoutIds.put(R.layout.row_hotel_list_hotel_info, 10);
        layoutIds.put(R.layout.row_hotel_list_rating_info, 11);
        layoutIds.put(R.layout.row_request_list, 12);
        layoutIds.put(R.layout.upcoming_trip_card, 13);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout that is not in the table reads as 0 and goes straight to the final return null.
        final int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read only for mapped layouts, so an untagged view of an unmapped layout
            // returns null rather than throwing.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the tag layout/<name>_0 of its own layout. Any other tag, for
            // example one ending in _1, throws IllegalArgumentException that names the tag
            // received.
            switch (localizedLayoutId) {
                case 1: {
                    // Calling equals on the literal means a tag that is not a String simply fails
                    // the match and reaches the throw.
                    if ("layout/activity_create_request_0".equals(tag)) {
                        return new RequestFormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(
                        "The tag for activity_create_request is invalid. Received: " + tag);
                }
                case 2: {
                    // Binding class names here do not follow the layout names, as with this layout
                    // and SignUpBindingImpl, so this switch is the only record of each pairing.
                    if ("layout/activity_legal_country_selection_0".equals(tag)) {
                        return new SignUpBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(
                        "The tag for activity_legal_country_selection is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/dialog_did_you_book_0".equals(tag)) {
                        return new BookingConfirmBinding(component, view);
                    }
                    throw new IllegalArgumentException(
                        "The tag for dialog_did_you_book is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/fragment_help_center_list_0".equals(tag)) {
                        return new ProgressSectionBinding(component, view);
                    }
                    throw new IllegalArgumentException(
                        "The tag for fragment_help_center_list is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/fragment_ticket_list_0".equals(tag)) {
                        return new ProgressListBinding(component, view);
                    }
                    throw new IllegalArgumentException(
                        "The tag for fragment_ticket_list is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/fragment_upcoming_trips_0".equals(tag)) {
                        return new CarouselStateBinding(component, view);
                    }
                    throw new IllegalArgumentException(
                        "The tag for fragment_upcoming_trips is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/hotel_recycler_view_frag_0".equals(tag)) {
                        return new RecyclerPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException(
                        "The tag for hotel_recycler_view_frag is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/row_help_center_0".equals(tag)) {
                        return new ArticleRowBinding(component, view);
                    }
                    throw new IllegalArgumentException(
                        "The tag for row_help_center is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/row_hotel_list_0".equals(tag)) {
                        return new HotelItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(
                        "The tag for row_hotel_list is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/row_hotel_list_hotel_info_0".equals(tag)) {
                        return new HotelRatingInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException(
                        "The tag for row_hotel_list_hotel_info is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/row_hotel_list_rating_info_0".equals(tag)) {
                        return new ProviderInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException(
                        "The tag for row_hotel_list_rating_info is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/row_request_list_0".equals(tag)) {
                        return new RequestRowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(
                        "The tag for row_request_list is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/upcoming_trip_card_0".equals(tag)) {
                        return new UpcomingTripCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(
                        "The tag for upcoming_trip_card is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout is not in layoutIds, because every index from 1 to 13 has a
        // case that either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(
        DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array has no first view to inspect, so it returns null before the
        // lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        final int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked. For a mapped layout a missing tag throws, and
            // otherwise the method still falls through to null, so no binding is ever built for a
            // view array.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single dependency added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // Adds the data binding library's base-adapters mapper as the only dependency.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
