/*
 * Builds and binds the rows of a hotel results list. getView inflates a row once, caches its child
 * views in a HotelViewHolder stored as the view's tag, and then bindRow fills each part of the row
 * from a HotelV4 in a fixed order. Later binders may override visibility set by earlier ones.
 * Favourite state is read from FavoriteHotelsCache for the session's user, and changes are
 * reported through FavoriteListener. The fragment supplies the session, the selected hotel and the
 * favourite sign-in intent, while searchComplete decides how rows without a price look.
 */
package app.hotels.booking;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.seltedex.android.Constants;
import com.seltedex.android.R;
import com.seltedex.android.accounts.ui.SignInActivity;
import com.seltedex.android.hotels.data.BaseHotel;
import com.seltedex.android.hotels.data.BasicReviewInfo;
import com.seltedex.android.hotels.data.FavoriteHotelsCache;
import com.seltedex.android.hotels.data.HotelV4;
import com.seltedex.android.hotels.data.filters.DistanceFromPOIFilter;
import com.seltedex.android.hotels.data.filters.Filters;
import com.seltedex.android.hotels.data.smb.SMBOffer;
import com.seltedex.android.hotels.ui.DiscountView;
import com.seltedex.android.hotels.ui.HotelBookingOptionsFragment;
import com.seltedex.android.hotels.ui.HotelResultsFragment;
import com.seltedex.android.hotels.ui.RatingInfo;
import com.seltedex.android.hotels.ui.StarRatingView;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.LocaleUtils;
import com.squareup.picasso.Picasso;

import app.base.RoundedCornerTransform;
import app.experiments.TravelLinksKt;
import app.util.AppDateFormats;
import app.util.DistanceUtils;
import app.util.ScreenUtils;
import androidx.core.content.ContextCompat;
import com.squareup.picasso.RequestCreator;
import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;

public class HotelListAdapter {
    public Activity activity;
    public HotelResultsFragment fragment;
    public FavoriteListener favoriteListener;
    /**
     * Holds the row most recently bound by getView; it is replaced on each call, so it does not
     * stay tied to any one row.
     */
    public HotelViewHolder holder;
    /**
     * Fixed at construction and passed to DistanceLabelBinder as the trip-card index for every
     * row; it is separate from the per-row position that getView receives.
     */
    public int position = -1;
    /**
     * For rows without a price, true shows the no-availability state and false shows loading. Rows
     * must be rebound for a change to appear.
     */
    public boolean searchComplete;

    public static interface FavoriteListener {
        void onFavoriteAdded(String id);

        /**
         * When removing, this is called with added false and the reservation id stored for the
         * hotel.
         */
        void onFavoriteChanged(String id, String reservationId, boolean added);
    }

    public HotelListAdapter(HotelResultsFragment fragment,
                     FavoriteListener listener, int position) {
        super();

        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.favoriteListener = listener;
        this.position = position;
    }

    /**
     * Caches a row's child views so that findViewById runs only when a row is first inflated, not
     * on every rebind.
     */
    public final class HotelViewHolder {
        public TextView nameText, priceText, salesText, oldPriceText,
                providerNameText, smbOfferText, distanceText, propertyTypeText,
                reviewCountText;
        public TextView rankText;
        public View priceRootView, privateHomeLine, hotelSpecificLine, loadingView,
                noAvailView, fadeView, providerInfoView, smbPerksView, instantBookView;
        public StarRatingView starsView;
        public RatingInfo ratingsView;
        public DiscountView discountView;
        public ImageView thumbnailImage;
        public ImageView heartImage;
        public ImageView airbnbIcon;
    }

    /**
     * Rounded placeholder used while loading, on load error and when there is no thumbnail;
     * tablets get the larger variant.
     */
    public static int placeholderDrawable() {
        return ScreenUtils.isTablet() ? R.drawable.no_thumbnail_rounded
                : R.drawable.no_thumbnail_rounded_small;
    }

    public View getView(final HotelV4 hotel, View convertView, ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views looked up once. Otherwise the holder is recovered from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_hotel_list, parent, false);
            holder = new HotelViewHolder();
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.hotel_name);
            holder.starsView = (StarRatingView) convertView
                    .findViewById(R.id.stars);
            holder.thumbnailImage = (ImageView) convertView
                    .findViewById(R.id.thumbnail);
            holder.heartImage = (ImageView) convertView
                    .findViewById(R.id.heart);
            holder.ratingsView = (RatingInfo) convertView
                    .findViewById(R.id.ratings_info);
            holder.priceRootView = convertView.findViewById(R.id.price_root);
            holder.priceText = (TextView) convertView
                    .findViewById(R.id.price);
            holder.salesText = (TextView) convertView
                    .findViewById(R.id.sales_text);
            holder.smbOfferText = (TextView) convertView
                    .findViewById(R.id.smb_offer);
            holder.smbPerksView = convertView
                    .findViewById(R.id.smb_perks_parent);
            holder.oldPriceText = (TextView) convertView
                    .findViewById(R.id.old_price);
            // The strike-through is added once at inflation, so every later reuse of this row
            // keeps it without setting it again.
            holder.oldPriceText.setPaintFlags(holder.oldPriceText
                    .getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.hotelSpecificLine = convertView
                    .findViewById(R.id.hotel_specific_line);
            holder.privateHomeLine = convertView
                    .findViewById(R.id.private_home_specific_line);
            holder.providerNameText = (TextView) convertView
                    .findViewById(R.id.hardcoded_provider_name);
            holder.providerInfoView = convertView
                    .findViewById(R.id.provider_info);
            holder.loadingView = convertView.findViewById(R.id.loading);
            holder.noAvailView = convertView.findViewById(R.id.no_avail);
            holder.discountView = (DiscountView) convertView
                    .findViewById(R.id.discount);
            holder.fadeView = convertView.findViewById(R.id.fade_optimization);
            holder.rankText = (TextView) convertView.findViewById(R.id.hotel_rank);
            holder.distanceText = (TextView) convertView.findViewById(R.id.distance_from_poi);
            holder.airbnbIcon = (ImageView) convertView.findViewById(R.id.airbnb_icon);
            holder.reviewCountText = (TextView) convertView.findViewById(R.id.num_reviews);
            holder.propertyTypeText = (TextView) convertView.findViewById(R.id.property_type);
            holder.instantBookView = convertView.findViewById(R.id.airbnb_instant);
            // Storing the holder as the tag is what lets the else branch recover it when the row
            // is reused.
            convertView.setTag(holder);
        } else {
            holder = (HotelViewHolder) convertView.getTag();
        }

        // The per-call position drives the rank badge, and the distance filter is read from the
        // shared Filters state at bind time.
        bindRow(hotel, convertView, holder, position, Filters.get().distanceFromPOIFilter);

        // A fresh listener is attached on every bind so that a recycled row acts on the hotel it
        // now shows.
        holder.heartImage.setOnClickListener(new ViewDetailsClickListener(this, hotel));

        return convertView;
    }

    /**
     * Signed-out users are sent to sign-in, with the fragment's favourite intent as the success
     * intent, and no listener is called. Signed-in users have the hotel removed if the cache maps
     * its id to a reservation id, and added otherwise.
     */
    public final void toggleFavorite(BaseHotel hotel) {
        String id = hotel.getId();

        if (!AndroidUtils.isLoggedIn()) {
            Intent intent = new Intent(activity, SignInActivity.class);
            intent.putExtra("successIntent", fragment.buildFavoriteIntent(id));
            intent.putExtra("explainText", activity.getString(R.string.desc_create_account_to_favorite_hotels));
            activity.startActivity(intent);
            return;
        }

        // The cache map is keyed by hotel id, with the reservation id as its value;
        // favoriteListener must be non-null past this point.
        HashMap<String, String> map = FavoriteHotelsCache.fetchFavoriteHotels(fragment.session.getUserId());
        if (map.containsKey(id)) {
            String reservationId = map.get(id);
            favoriteListener.onFavoriteChanged(id, reservationId, false);
        } else {
            favoriteListener.onFavoriteAdded(hotel.getId());
        }
    }

    /**
     * The order of the calls below matters. bindDistanceText clears and rewrites the same label
     * bindDistance just filled, so its text is what shows. bindProviderVisibility runs after
     * bindPriceBlock, so its hiding of the discount badge for instant-bookable homes is not
     * undone.
     */
    public final void bindRow(HotelV4 hotel, View convertView,
                         HotelViewHolder viewHolder, int position, DistanceFromPOIFilter distanceFromPOIFilter) {
        // A null or empty thumbnail skips loading, so a recycled row shows the placeholder instead
        // of the previous hotel's image.
        loadThumbnail(viewHolder.thumbnailImage, hotel.getBaseHotel().getThumbnail());

        bindRank(position, viewHolder);
        bindName(hotel.getBaseHotel(), viewHolder);
        bindDistance(hotel.getBaseHotel(), viewHolder, distanceFromPOIFilter);
        DistanceLabelBinder.bindDistanceText(viewHolder.distanceText, distanceFromPOIFilter, hotel, this.position);
        bindReviews(hotel.getBaseHotel(), viewHolder);
        bindPriceBlock(hotel, viewHolder);
        bindFavoriteHeart(hotel.getBaseHotel(), viewHolder);
        bindProviderVisibility(hotel.getBaseHotel(), viewHolder);
        highlightRow(hotel.getBaseHotel(), convertView);
    }

    /**
     * Shows a 1-based rank, or hides the badge when position is negative. Ranks above 99 use a
     * smaller size: position 99 shows "100" at size 10, while position 98 shows "99" at size 12.
     */
    public final void bindRank(int position, HotelViewHolder holder) {
        if (position < 0) {
            holder.rankText.setVisibility(View.GONE);
        } else {
            holder.rankText.setVisibility(View.VISIBLE);
            holder.rankText.setText(String.valueOf(position + 1));
            if (position + 1 > 99) {
                holder.rankText.setTextSize(10);
            } else {
                holder.rankText.setTextSize(12);
            }
        }
    }


    public final void bindDistance(BaseHotel hotel, HotelViewHolder viewHolder, DistanceFromPOIFilter distanceFromPOIFilter) {
        // Cleared first so a recycled row does not keep the previous hotel's distance when the
        // filter is off.
        viewHolder.distanceText.setText("");
        if (distanceFromPOIFilter != null && distanceFromPOIFilter.isActiveFilter()) {
            Constants.DistanceUnit distanceUnit = distanceFromPOIFilter.getDistanceUnit();
            LatLng hotelLatLng = hotel.getLocation();
            LatLng poiLatLng = distanceFromPOIFilter.getPOILatLng();
            float distanceValue = (float) DistanceUtils.distanceBetween(
                    distanceUnit == Constants.DistanceUnit.MI ? LocaleUtils.IMPERIAL
                            : LocaleUtils.METRIC, poiLatLng.latitude, poiLatLng.longitude,
                    hotelLatLng.latitude, hotelLatLng.longitude);
            CharSequence distance = AppDateFormats.formatRatingSummary(distanceValue, distanceUnit.toString(), distanceFromPOIFilter.getLocationInput());
            viewHolder.distanceText.setText(distance);
        }
    }

    public final void bindName(BaseHotel hotel, HotelViewHolder viewHolder) {
        viewHolder.nameText.setText(hotel.getName());
    }

    public final void bindFavoriteHeart(BaseHotel hotel, HotelViewHolder viewHolder) {
        // Looked up from the cache for the session's user on every bind. The drawable id is also
        // stored as the tag so the heart's state can be read back from the view.
        if (FavoriteHotelsCache.fetchFavoriteHotels(this.fragment.session.getUserId())
                .containsKey(hotel.getId())) {
            viewHolder.heartImage.setImageResource(R.drawable.ic_heart_red);
            viewHolder.heartImage.setTag(R.drawable.ic_heart_red);
        } else {
            viewHolder.heartImage.setImageResource(R.drawable.ic_heart_white);
            viewHolder.heartImage.setTag(R.drawable.ic_heart_white);
        }
    }

    public final void bindReviews(BaseHotel hotel, HotelViewHolder viewHolder) {
        // Private homes show a provider name in place of ratings; getBasicReviewInfo must be
        // non-null for them. Regular hotels hide the provider block so a recycled row does not
        // keep it.
        if (hotel.hasPrivateHomeProvider()) {
            viewHolder.ratingsView.setVisibility(View.GONE);
            BasicReviewInfo reviewInfo = hotel.getBasicReviewInfo();
            String providerName = reviewInfo.getProvider();
            bindProviderName(viewHolder, providerName);
        } else {
            viewHolder.providerInfoView.setVisibility(View.GONE);
            viewHolder.ratingsView.setVisibility(View.VISIBLE);
            viewHolder.ratingsView.setRating(hotel.getBasicReviewInfo());
        }
    }

    public final void bindPriceBlock(HotelV4 hotel, HotelViewHolder viewHolder) {
        // Each price view is reset first because rows are recycled; only the branches below turn
        // the needed ones back on.
        viewHolder.priceRootView.setVisibility(View.GONE);
        viewHolder.noAvailView.setVisibility(View.GONE);
        viewHolder.priceText.setTextColor(activity.getResources().getColor(R.color.priceColor));

        if (hotel.getPrice().getAmount() > 0) {
            viewHolder.priceRootView.setVisibility(View.VISIBLE);
            viewHolder.priceText.setText(hotel.getPrice().getFormattedNoDecimal());
            viewHolder.loadingView.setVisibility(View.GONE);
            viewHolder.fadeView.setVisibility(View.INVISIBLE);
            viewHolder.oldPriceText.setVisibility(View.GONE);
            viewHolder.salesText.setVisibility(View.GONE);
            viewHolder.discountView.setVisibility(View.GONE);

            // When the travel link is active, the SMB offer styling takes the place of the
            // discount and rooms-left logic in bindPrice.
            if (TravelLinksKt.isWelririaLinkedNow()) {
                bindSmbOffer(hotel.getStays().getSmbOffer(), viewHolder);
            } else {
                if (hotel.getPrice().getAmount() > 0) {
                    bindPrice(hotel, viewHolder);
                }
            }

            // Long prices get a smaller font: a formatted price of six or more characters uses
            // size 20, and five or fewer use 26.
            if (hotel.getPrice().getFormattedNoDecimal().length() > 5) {
                viewHolder.priceText.setTextSize(20);
            } else {
                viewHolder.priceText.setTextSize(26);
            }
        } else {
            viewHolder.discountView.setVisibility(View.GONE);
            viewHolder.salesText.setVisibility(View.GONE);
            viewHolder.priceRootView.setVisibility(View.GONE);

            // Without a price, the row shows no-availability with the fade once the search is
            // done, and the loading indicator while it is still running.
            if (searchComplete) {
                viewHolder.noAvailView.setVisibility(View.VISIBLE);
                viewHolder.loadingView.setVisibility(View.GONE);
                viewHolder.fadeView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.loadingView.setVisibility(View.VISIBLE);
                viewHolder.noAvailView.setVisibility(View.GONE);
                viewHolder.fadeView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void bindPrice(HotelV4 hotel, HotelViewHolder viewHolder) {
        Resources resources = activity.getResources();
        int discountColor = resources.getColor(R.color.discount);
        int priceColor = resources.getColor(R.color.priceColor);
        // percentOff is truncated by intValue, so 9.9 becomes 9 and does not reach the 10 percent
        // threshold below.
        final int discountPercentage = hotel.getStays().getPercentOff().intValue();
        // A null rooms-left count is treated as 0, which shows no scarcity message.
        final int roomsLeft = hotel.getStays().getRoomsLeft() != null ? hotel.getStays().getRoomsLeft() : 0;

        // A discount of at least 10 percent takes precedence over the rooms-left message. That
        // message shows only for 1 to 4 rooms: for example, 3 picks the plural string for 3, while
        // 5 or more falls to the plain style.
        if (discountPercentage >= 10) {
            viewHolder.oldPriceText.setText(hotel.getOldPrice().getFormattedNoDecimal());
            viewHolder.oldPriceText.setVisibility(View.VISIBLE);
            viewHolder.discountView.setVisibility(View.VISIBLE);
            bindDiscount(viewHolder.discountView, discountPercentage);
            viewHolder.salesText.setVisibility(View.GONE);
            viewHolder.priceText.setTextColor(discountColor);
        } else if (roomsLeft != 0 && roomsLeft < 5) {
            viewHolder.salesText.setVisibility(View.VISIBLE);
            viewHolder.salesText.setText(resources.getQuantityString(R.plurals.rooms_left, roomsLeft, roomsLeft));
        } else {
            viewHolder.discountView.setVisibility(View.GONE);
            viewHolder.salesText.setVisibility(View.GONE);
            viewHolder.priceText.setTextColor(priceColor);
        }
    }

    public final void bindProviderName(HotelViewHolder viewHolder, String providerName) {
        HotelBookingOptionsFragment.getLogoUrl(providerName);
        TextView providerText = viewHolder.providerNameText;
        viewHolder.providerInfoView.setVisibility(View.VISIBLE);
        providerText.setText(providerName);
    }

    public final void bindProviderVisibility(BaseHotel hotel, HotelViewHolder viewHolder) {
        // Switches between the hotel line and the private-home line. airbnbIcon and
        // instantBookView are hidden on every path except bindAirbnbDetails, so recycled rows do
        // not carry them over.
        if (hotel.hasPrivateHomeProvider()) {
            viewHolder.hotelSpecificLine.setVisibility(View.GONE);
            viewHolder.privateHomeLine.setVisibility(View.VISIBLE);
            if (hotel.isAirBnb()) {
                bindAirbnbDetails(hotel, viewHolder);
            } else {
                viewHolder.airbnbIcon.setVisibility(View.GONE);
                viewHolder.instantBookView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.hotelSpecificLine.setVisibility(View.VISIBLE);
            viewHolder.privateHomeLine.setVisibility(View.GONE);
            viewHolder.airbnbIcon.setVisibility(View.GONE);
            viewHolder.instantBookView.setVisibility(View.GONE);
            bindStars(hotel, viewHolder);
        }
    }

    public final void bindStars(BaseHotel hotel, HotelViewHolder viewHolder) {
        viewHolder.starsView.setVisibility(View.VISIBLE);
        viewHolder.starsView.setStars(hotel.getIndustryStars());
        // Stars are drawn at 65 percent scale in the list row.
        viewHolder.starsView.setScale(0.65f);
    }

    public final void bindAirbnbDetails(BaseHotel hotel, HotelViewHolder viewHolder) {
        viewHolder.airbnbIcon.setVisibility(View.VISIBLE);
        if (hotel.isInstantBookable()) {
            viewHolder.instantBookView.setVisibility(View.VISIBLE);
            // Hides the discount badge; since this runs after bindPriceBlock in bindRow, it
            // overrides what that method set.
            viewHolder.discountView.setVisibility(View.GONE);
        } else {
            viewHolder.instantBookView.setVisibility(View.GONE);
        }
        // The review-count view is filled with the capacity. getPropertyTypes must have at least
        // one entry or get(0) throws, and only that first type is shown, capitalised.
        viewHolder.reviewCountText.setText(String.valueOf(hotel.getCapacity()));
        viewHolder.propertyTypeText.setText(StringUtils.capitalize(String.valueOf(hotel.getPropertyTypes().get(0))));
    }

    public final void bindSmbOffer(SMBOffer smbOffer, HotelViewHolder viewHolder) {
        // The rank badge colour marks the offer. A discounted offer gets the yellow border with
        // perks shown; anything else gets the blue border with perks hidden.
        if (TravelLinksKt.hasOfferDiscount(smbOffer)) {
            viewHolder.smbPerksView.setVisibility(View.VISIBLE);
            viewHolder.rankText.setBackground(ContextCompat.getDrawable(activity, R.drawable.yellow_circle_thin_border));

        } else {
            viewHolder.rankText.setBackground(ContextCompat.getDrawable(activity, R.drawable.blue_circle_thin_border));
            viewHolder.smbPerksView.setVisibility(View.GONE);
        }
    }

    public final void highlightRow(BaseHotel hotel, View convertView) {
        // With no selected hotel, featured hotels are highlighted. Once a hotel is selected, only
        // the row with its id is highlighted, and featured status is ignored.
        boolean featuredHotel = fragment.selectedHotel == null && hotel.isFeaturedHotel();
        boolean mappedHotel = fragment.selectedHotel != null && fragment.selectedHotel.getBaseHotel().getId().equals(hotel.getId());

        if (mappedHotel || featuredHotel) {
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.listHighlight));
        } else {
            // Resource 0 removes the background so a recycled row loses any earlier highlight.
            convertView.setBackgroundResource(0);
        }
    }

    public static void loadThumbnail(ImageView imageView, String imageUrl) {
        if (imageUrl != null && !imageUrl.isEmpty()) {
            // Images are resized to a 72dp square, center-cropped and given rounded corners. The
            // placeholder is shown while loading and on error.
            RequestCreator creator = Picasso.with(imageView.getContext()).load(imageUrl);
            creator.resize((int) AndroidUtils.dpToPx(72), (int) AndroidUtils.dpToPx(72));
            creator.centerCrop();
            creator.placeholder(placeholderDrawable());
            creator.transform(new RoundedCornerTransform());
            creator.error(placeholderDrawable());
            creator.into(imageView);
        } else {
            // Cancelling any pending request stops a previous hotel's image from arriving later in
            // this recycled view.
            Picasso.with(imageView.getContext()).cancelRequest(imageView);
            imageView.setImageResource(placeholderDrawable());
        }
    }

    public static void bindStarValue(StarRatingView starRatingView, double value) {
        starRatingView.setStars(value);
    }

    public static void bindRatingInfo(RatingInfo ratingInfo, BasicReviewInfo basicReviewInfo) {
        if (basicReviewInfo != null) {
            ratingInfo.setRating(basicReviewInfo);
        }
    }

    /**
     * Only ever adds the strike-through; passing false leaves any existing flag in place.
     */
    public static void applyStrikethrough(TextView viewById, boolean isExpedia) {
        if (isExpedia) {
            viewById.setPaintFlags(viewById.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public static void bindDiscount(DiscountView discountView, int percentOff) {
        discountView.setDiscount(percentOff);
    }

    /**
     * Static variant for a given user id; unlike bindFavoriteHeart, it stores no tag.
     */
    public static void bindFavoriteIcon(ImageView heartView, String hotelId, String uuid) {
        if (FavoriteHotelsCache.fetchFavoriteHotels(uuid).containsKey(hotelId)) {
            heartView.setImageResource(R.drawable.ic_heart_red);
        } else {
            heartView.setImageResource(R.drawable.ic_heart_white);
        }
    }

    public static void toggleFavoriteFor(HotelListAdapter hotelListAdapter, BaseHotel baseHotel) {
        hotelListAdapter.toggleFavorite(baseHotel);
    }
}
