/*
 * Shows a hotel picked from the results in an info pane. showHotel sets the name and price, clears
 * the booking options and, when autoLoad is on, starts a BookingOptionsLoadTask; a null hotel
 * fades the pane out and hides it. The pane wrapper and the price view are looked up in the host
 * activity, not in the fragment's view. setResultsFragment must run before showHotel gets a
 * non-null hotel, because prices are read from that fragment. The static methods give code outside
 * the instance access to fields and to renderThumbnails.
 */
package app.hotels.booking;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import app.base.BaseFragment;

import com.android.volley.toolbox.NetworkImageView;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.hotels.data.HotelV4;
import com.seltedex.android.hotels.data.PricesResponse;
import com.seltedex.android.hotels.ui.HotelResultsFragment;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.ArrayList;

/**
 * Info pane showing a hotel's name, price, thumbnails and booking options.
 */
public final class HotelInfoPaneFragment extends BaseFragment {
    public HotelV4 hotel;
    public TextView hotelNameView;
    public ViewGroup bookingOptionsContainer;
    public View bookingOptionsLoading;
    /**
     * When false, showHotel leaves the options empty with the loading view showing.
     */
    public boolean autoLoad;
    public HotelResultsFragment resultsFragment;
    public View infoPaneWrapper;
    public ViewGroup thumbnailsRoot;
    public View viewMoreButton;

    /**
     * If the pane is visible, showHotel runs again for the current hotel so the new setting
     * applies at once.
     */
    public void setAutoLoad(boolean status) {
        autoLoad = status;
        if (infoPaneWrapper != null && infoPaneWrapper.getVisibility() == View.VISIBLE) {
            // Immediately reload.
            showHotel(hotel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotels_infopane, container, false);
        bindViews(view);
        return view;
    }

    public void setResultsFragment(HotelResultsFragment resultsFragment) {
        this.resultsFragment = resultsFragment;
    }

    /**
     * @param hotel
     *        The hotel to display in the infopane. Passing null here hides the infopane fragment.
     */
    public void showHotel(HotelV4 hotel) {
        this.hotel = hotel;

        // Fades from 0.4 to 0 alpha over 128 ms, but only when the pane was visible, then sets it
        // GONE. The fragment's own views keep their content.
        if (this.hotel == null) {
            if (infoPaneWrapper != null && infoPaneWrapper.getVisibility() == View.VISIBLE) {
                AlphaAnimation fadeAnimation = new AlphaAnimation(0.4f, 0);
                fadeAnimation.setDuration(128);
                infoPaneWrapper.startAnimation(fadeAnimation);
            }

            if (infoPaneWrapper != null) {
                infoPaneWrapper.setVisibility(View.GONE);
            }
            return;
        }

        // The fade-in runs only from INVISIBLE. A pane that is GONE, as after a null hotel,
        // reappears without animation.
        if (infoPaneWrapper != null && infoPaneWrapper.getVisibility() == View.INVISIBLE) {
            AlphaAnimation fadeAnimation = new AlphaAnimation(0.4f, 1);
            fadeAnimation.setDuration(160);
            infoPaneWrapper.startAnimation(fadeAnimation);
        }

        if (infoPaneWrapper != null) {
            infoPaneWrapper.setVisibility(View.VISIBLE);
        }
        if (hotelNameView != null) {
            hotelNameView.setText(this.hotel.getBaseHotel().getName());
        }


        PricesResponse prices = resultsFragment.pricesByHotelId.get(hotel.getBaseHotel().getId());
        TextView priceView = (TextView)activity.findViewById(R.id.price);
        // If there is no price entry for this hotel, the field is blanked so the previous hotel's
        // price does not stay.
        if (priceView != null && prices != null) {
            priceView.setText(prices.getPrice().getFormattedNoDecimal());
        } else if (priceView != null) {
            priceView.setText("");
        }

        // Old options are removed first so that none from a previous hotel remain.
        if (bookingOptionsContainer != null) {
            bookingOptionsContainer.removeAllViews();
            bookingOptionsLoading.setVisibility(View.VISIBLE);
            // Runs on AsyncTask's shared thread pool through the New Relic wrapper. If hotels are
            // shown in quick succession, their loads can overlap.
            if (autoLoad) {
                // Immediately reload.
                AsyncTaskInstrumentation.executeOnExecutor(new BookingOptionsLoadTask(this, hotel),
                        AsyncTask.THREAD_POOL_EXECUTOR, null);
            }
        }
    }

    /**
     * Relies on the inherited activity field being set by the time onCreateView runs. The
     * view-more button is optional in the layout.
     */
    public final void bindViews(View view) {
        view.setOnTouchListener(new BlockingTouchListener(this));

        infoPaneWrapper = activity.findViewById(R.id.infopane_wrapper);
        hotelNameView = (TextView)view.findViewById(R.id.infopane_hotel_name);
        thumbnailsRoot = (ViewGroup)view.findViewById(R.id.thumbnails_root);
        bookingOptionsContainer = (ViewGroup)view.findViewById(R.id.booking_options);
        viewMoreButton = view.findViewById(R.id.btn_view_more);
        bookingOptionsLoading = view.findViewById(R.id.booking_options_loading);
        if (viewMoreButton != null) {
            viewMoreButton.setOnClickListener(new BookNowClickListener(this));
        }
    }

    /**
     * Rebuilds the strip by removing old children and inflating one NetworkImageView per URL,
     * loaded through the shared Volley queue with the same fallback image for the default and
     * error states. Each listener gets its thumbnail's index, so tapping the third one opens the
     * viewer at position 2. Nothing happens when the strip view is absent.
     */
    public final void renderThumbnails(Activity activity, ArrayList<String> imageUrls) {
        final LayoutInflater inflater = LayoutInflater.from(activity);

        if (thumbnailsRoot != null) {
            thumbnailsRoot.removeAllViews();
            for (int idx = 0; idx < imageUrls.size(); idx++) {
                final String imageUrl = imageUrls.get(idx);
                NetworkImageView imageView =
                        (NetworkImageView)inflater.inflate(R.layout.stub_thumbnail, thumbnailsRoot, false);
                imageView.setImageUrl(imageUrl, SeltedexApplication.requestQueue);
                // TODO: Should show a regular placeholder while the image loads?
                imageView.setDefaultImageResId(R.drawable.no_thumbnail_large);
                imageView.setErrorImageResId(R.drawable.no_thumbnail_large);
                imageView.setOnClickListener(new ThumbnailClickListener(this, activity, imageUrls, idx));
                thumbnailsRoot.addView(imageView);
            }
        }
    }

    /**
     * Static accessors that read a given instance's fields. The four activity getters below all
     * return the same inherited activity field.
     */
    public static HotelResultsFragment getResultsFragment(HotelInfoPaneFragment fb) {
        return fb.resultsFragment;
    }

    public static HotelV4 getHotel(HotelInfoPaneFragment fb) {
        return fb.hotel;
    }

    public static View getBookingOptionsLoading(HotelInfoPaneFragment fb) {
        return fb.bookingOptionsLoading;
    }

    public static BaseActivity getActivity(HotelInfoPaneFragment fb) {
        return fb.activity;
    }

    public static ViewGroup getBookingOptionsContainer(HotelInfoPaneFragment fb) {
        return fb.bookingOptionsContainer;
    }

    public static BaseActivity getHostActivity(HotelInfoPaneFragment fb) {
        return fb.activity;
    }

    public static BaseActivity getParentActivity(HotelInfoPaneFragment fb) {
        return fb.activity;
    }

    public static BaseActivity getContextActivity(HotelInfoPaneFragment fb) {
        return fb.activity;
    }

    /**
     * Takes a raw ArrayList and passes it to the typed instance method as an unchecked conversion.
     */
    public static void renderThumbnails(HotelInfoPaneFragment fb, Activity activity, ArrayList imageUrls) {
        fb.renderThumbnails(activity, imageUrls);
    }
}
