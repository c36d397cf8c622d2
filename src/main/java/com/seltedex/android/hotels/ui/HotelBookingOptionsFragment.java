/*
 * Lists the booking options for one hotel as rows and starts a booking when a row's button is
 * tapped. showBookingOptions stores the search, options and hotel. When a stays response is given,
 * it also copies offer metadata and the member-only flag into static fields that the static row
 * builders read. It then shows the empty state or calls populateOptions, which builds one view per
 * option and passes the list to showRows. showRows previews two rows unless showAll is set. The
 * static builders bind click listeners, and the booking entry points openBookingPage and
 * bookOption record analytics through buildSearchParams.
 */
package com.seltedex.android.hotels.ui;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import org.apache.http.message.BasicNameValuePair;

import com.google.gson.Gson;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.hotels.data.AllBookingOptions;
import com.seltedex.android.hotels.data.ApiBookableBookingOption;
import com.seltedex.android.hotels.data.BaseHotel;
import com.seltedex.android.hotels.data.BookingOption;
import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.hotels.data.MetaBooking;
import com.seltedex.android.hotels.data.StaysResponseV3;
import com.seltedex.android.hotels.data.smb.Incentives;
import com.seltedex.android.hotels.data.smb.SMBOffer;
import com.seltedex.android.hotels.data.smb.SMBOfferMeta;
import com.seltedex.android.metrics.newrelic.NRAttributes;
import com.seltedex.android.metrics.newrelic.NREvents;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.ui.CacheWebViewActivity;
import com.loopj.android.image.SmartImageView;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.apache.http.client.utils.URLEncodedUtils;

import app.UrlConstants;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.experiments.TravelLinksKt;
import app.hotels.booking.AddGuestRowClickListener;
import app.hotels.booking.BookableOptionClickListener;
import app.hotels.booking.BookingOptionClickListener;
import app.hotels.booking.LaunchBookingClickListener;
import app.hotels.booking.ImmediateRequest;
import app.hotels.booking.PerksKt;
import app.hotels.booking.RefreshOptionsClickListener;
import app.util.AppDateFormats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class HotelBookingOptionsFragment extends Fragment {
    /**
     * Static because the static bindSmbOffer reads it; it is keyed by offer id. It is replaced
     * only when showBookingOptions gets a non-null stays response, and otherwise keeps its
     * previous value for every instance.
     */
    public static HashMap<String, SMBOfferMeta> smbOffersMeta;
    /**
     * Also static and read by bindSmbOffer; when true, the suitcase icon is hidden on every offer
     * row, not only on member-only options.
     */
    public static boolean memberOnlyRate;

    /**
     * Lowercases the provider and removes every "_api" substring, so API and non-API variants
     * share one logo. A name containing any of the four listed substrings is formatted into the
     * app-icon template; for example "Foo_API" becomes "foo" and goes to the scraper-logo
     * template. A null provider throws.
     */
    public static String getLogoUrl(String provider) {
        String localProvider = provider.toLowerCase();
        localProvider = localProvider.replace("_api", "");
        if (localProvider.contains("airbnb")
            || localProvider.contains("homeaway")
            || localProvider.contains("vaycayhero")
            || localProvider.contains("zaranga")) {
            return String.format(UrlConstants.appIconUrl, localProvider);
        } else {
            return String.format(UrlConstants.scraperLogoUrl, localProvider);
        }
    }

    /**
     * getIdentifier returns 0 when no drawable named hotel_icon_<lowercased provider> exists, so
     * null means there is no bundled icon. Unlike getLogoUrl, "_api" is not stripped here.
     */
    public static Drawable getProviderIcon(String provider) {
        ContextWrapper context = SeltedexApplication.instance;
        String iconName = String.format("hotel_icon_%1$s", provider.toLowerCase());
        String packageName = context.getPackageName();
        int identifier = context.getResources().getIdentifier(iconName, "drawable", packageName);
        if (identifier == 0) {
            return null;
        }
        return ContextCompat.getDrawable(context, identifier);
    }

    /**
     * While false, showRows shows at most two rows plus an expand row; showAllOptions sets it.
     */
    public boolean showAll = false;
    public View bookingOptionsView;
    public View loadingView;
    public View noBookingOptionsView;

    public HotelSearch search;
    public AllBookingOptions options;

    public Hotel hotel;
    public String hotelId;

    /**
     * With showAll false and five views, rows 0 and 1 are added. At i = 2 an expand row reporting
     * 3 more options is added and the loop stops. With two or fewer views, no expand row appears.
     */
    public void showRows(Activity activity, ViewGroup parentContainer, List<View> viewList) {
        // Clearing first detaches the earlier rows, so the same View objects can be added again
        // when the list is redrawn.
        parentContainer.removeAllViews();
        for (int i = 0; i < viewList.size(); i++) {
            if (i >= 2 && !showAll) {
                View expandRow = createExpandRow(activity, parentContainer, viewList);
                parentContainer.addView(expandRow);
                break;
            }
            parentContainer.addView(viewList.get(i));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Falls back to an empty string when the argument is missing; showBookingOptions later
            // overwrites it.
            hotelId = args.getString(HotelResultsFragment.ARG_HOTEL_ID, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_hotel_bookingoptions, container, false);

        loadingView = fragment.findViewById(R.id.booking_options_loading);
        bookingOptionsView = fragment.findViewById(R.id.booking_options);
        noBookingOptionsView = fragment.findViewById(R.id.no_booking_options);

        return fragment;
    }

    /**
     * Redraws only after showBookingOptions has stored search and options; before that, the flag
     * only affects the next populate.
     */
    public void showAllOptions() {
        showAll = true;
        if (search != null && options != null) {
            populateOptions(search, options);
        }
    }

    /**
     * Loading, empty and options states each make exactly one of the three views visible; all
     * three need onCreateView to have run first.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        bookingOptionsView.setVisibility(View.GONE);
        noBookingOptionsView.setVisibility(View.GONE);
    }

    public final void showEmpty() {
        loadingView.setVisibility(View.GONE);
        bookingOptionsView.setVisibility(View.GONE);
        noBookingOptionsView.setVisibility(View.VISIBLE);
    }

    public final void showOptions() {
        loadingView.setVisibility(View.GONE);
        bookingOptionsView.setVisibility(View.VISIBLE);
        noBookingOptionsView.setVisibility(View.GONE);
    }

    public static void launchBooking(Activity activity, BookingOption option, BaseHotel hotel, HotelSearch search, int position, String source) {
        openBookingPage(activity, option, hotel, search, position, source);
    }

    /**
     * The count shown is the total number of rows minus the two previewed ones. The listener gets
     * this fragment and the full view list so that it can redraw.
     */
    public View createExpandRow(Activity activity, final ViewGroup parentContainer, final List<View> viewList) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View row = inflater.inflate(R.layout.stub_hotel_options_expand_row, parentContainer, false);
        int extraOptions = viewList.size() - 2;
        TextView numOptions = (TextView)row.findViewById(R.id.show_more_booking_options_num);
        numOptions.setText(String.valueOf(extraOptions));
        row.setOnClickListener(new AddGuestRowClickListener(this, parentContainer, viewList, activity));
        return row;
    }

    /**
     * Switches to the options state first, then may switch to empty. The static SMB fields change
     * only when stays, and for the flag getStays(), are non-null.
     */
    public void showBookingOptions(HotelSearch search, AllBookingOptions options, Hotel hotel, String hotelId, StaysResponseV3 stays) {
        showOptions();
        this.hotel = hotel;
        this.hotelId = hotelId;
        this.search = search;
        this.options = options;
        if (stays != null) {
            this.smbOffersMeta = stays.getSmbOffersMeta();
            if (stays.getStays() != null) {
                this.memberOnlyRate = stays.getStays().getMemberOnlyRate();
            }
        }

        if (hasNoOptions(options)) {
            showEmpty();
            return;
        }

        populateOptions(search, options);
    }

    /**
     * Called once for each bookable row that createBookableRowAt builds.
     */
    public static void trackBookingShown(HotelSearch s) {
        EventProperties params = buildSearchParams(s);
        AnalyticsHelper.Companion.trackEvent("android_hotels_inappbookingshown", params);
    }

    /**
     * Builds a user_id query string, URL-encoded as UTF-8, and appends it after "?" to the option
     * URL, which opens in CacheWebViewActivity. The meta booking is saved before the activity
     * starts, and the click is logged afterwards.
     */
    public static void openBookingPage(Activity activity, BookingOption bookingOption, BaseHotel hotel, HotelSearch search, int optionPosition, String clickType) {
        List nameValuePair = new LinkedList<>();
        nameValuePair.add(new BasicNameValuePair("user_id", SeltedexApplication.getUserId(activity)));
        String params = URLEncodedUtils.format(nameValuePair, "UTF-8");

        // Saved before startActivity, so the preference already holds this booking when the page
        // opens.
        saveMetaBooking(bookingOption, hotel, search);
        final Intent loginIntent = new Intent(activity, CacheWebViewActivity.class);
        loginIntent.putExtra("extra_url", bookingOption.getUrl() + "?" + params);
        activity.startActivity(loginIntent);
        logBookingClick(bookingOption, hotel, search, optionPosition, clickType);
    }

    /**
     * Hides the share item when there are no options at all; the menu must contain
     * menu_share_hotel.
     */
    public void updateMenu(Menu menu, AllBookingOptions options) {
        menu.findItem(R.id.menu_share_hotel).setVisible(!hasNoOptions(options));
    }

    /**
     * Null options count as empty. Otherwise it returns true only when best, boh and meta are all
     * empty, since && binds tighter than ||.
     */
    public final boolean hasNoOptions(AllBookingOptions options) {
        return (options == null ||
                options.getBest().isEmpty() &&
                (options.getBoh().isEmpty() &&
                        options.getMeta().isEmpty())
        );
    }

    /**
     * Uses the best list as is when it is non-empty; otherwise it uses boh followed by meta. Each
     * row's position is its index in this list, so index 0 gets the orange button. For
     * ApiBookableBookingOption entries, only the first one gets a row, and only while showAll is
     * false. Skipped entries still use up their index.
     */
    public final void populateOptions(HotelSearch search, AllBookingOptions options) {
        BaseActivity activity = (BaseActivity)getActivity();
        // getView() is non-null only after onCreateView, so this method must not run before the
        // view exists.
        LinearLayout parentContainer = (LinearLayout)getView().findViewById(R.id.booking_options);

        List<BookingOption> optionsList = new ArrayList<BookingOption>();
        if (!options.getBest().isEmpty()) {
            // Refers to the options' own list rather than a copy; it is only read here.
            optionsList = options.getBest();
        } else {
            optionsList.addAll(options.getBoh());
            optionsList.addAll(options.getMeta());
        }

        List<View> views = new ArrayList<View>(optionsList.size());
        boolean hasBohApiOption = false;
        for (int i = 0; i < optionsList.size(); i++) {
            BookingOption option = optionsList.get(i);
            if (option instanceof ApiBookableBookingOption) {
                if (!hasBohApiOption && !showAll) {
                    views.add(createApiRow(search, parentContainer, (ApiBookableBookingOption)option, i, activity));
                    hasBohApiOption = true;
                }
            } else {
                views.add(createOptionRow(search, parentContainer, option, hotel, i, activity, hotelId));
            }
        }

        showRows(activity, parentContainer, views);
    }

    /**
     * Mirrors createExpandRow without the count; its listener receives the same fragment and full
     * view list.
     */
    public View createCollapseRow(final Activity activity, final ViewGroup parentContainer, final List<View> viewList) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View row = inflater.inflate(R.layout.stub_hotel_options_collapse_row, parentContainer, false);
        row.setOnClickListener(new RefreshOptionsClickListener(this, parentContainer, viewList, activity));
        return row;
    }

    /**
     * Builds the shared bookable row, then replaces the listener on the plain select button with
     * BookableOptionClickListener. The orange button keeps the listener that bindRowClick set.
     */
    public View createApiRow(HotelSearch search, ViewGroup parentContainer, ApiBookableBookingOption option, int optionPosition, Activity activity) {
        View view = createBookableRowAt(search, parentContainer, option, optionPosition, activity, hotel, hotelId);
        view.findViewById(R.id.btn_select).setOnClickListener(new BookableOptionClickListener(this, search, option, activity));
        return view;
    }

    /**
     * Passes position 1, so the row always shows the plain select button rather than the orange
     * one.
     */
    public static View createBookableRow(
        HotelSearch search,
        ViewGroup parentContainer,
        ApiBookableBookingOption option,
        Activity activity,
        Hotel hotel,
        String hotelId) {
        return createBookableRowAt(search, parentContainer, option, 1, activity, hotel, hotelId);
    }

    /**
     * Position 0 swaps the plain select button for the orange one. Bookable rows show the boh logo
     * layout instead of a network logo, and each call records a booking-shown event.
     */
    public static View createBookableRowAt(HotelSearch search, ViewGroup parentContainer, ApiBookableBookingOption option, int optionPosition, Activity activity, Hotel hotel, String hotelId) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View vw = inflater.inflate(R.layout.row_booking_option, parentContainer, false);
        View select = vw.findViewById(R.id.btn_select);
        View selectOrange = vw.findViewById(R.id.btn_select_orange);
        if (optionPosition == 0) {
            selectOrange.setVisibility(View.VISIBLE);
            select.setVisibility(View.GONE);
        }

        TextView priceText = (TextView)vw.findViewById(R.id.price);
        priceText.setText(option.getPrice().getFormattedNoDecimal());

        if (option.isCancellable()) {
            vw.findViewById(R.id.free_cancellation_text_box).setVisibility(View.VISIBLE);
        }
        vw.findViewById(R.id.boh_logo_layout).setVisibility(View.VISIBLE);
        vw.findViewById(R.id.network_provider_logo).setVisibility(View.GONE);

        trackBookingShown(search);
        // Both buttons get listeners because which one is visible depends on the position.
        bindRowClick(search, option, optionPosition, activity, hotel, select, hotelId);
        bindRowClick(search, option, optionPosition, activity, hotel, selectOrange, hotelId);
        showSmbOffer((ViewGroup)vw, search, option);

        return vw;
    }

    public static void bindRowClick(HotelSearch search, BookingOption option, int optionPosition, Activity activity, Hotel hotel, View view, String hotelId) {
        view.setOnClickListener(new BookingOptionClickListener(option, search, activity, hotel, hotelId, optionPosition));
    }

    /**
     * For hotels where isAirBnb() is true, the row shows the badge and skips the provider logo and
     * the cancellation text. Other hotels load the provider logo. Both buttons get a
     * LaunchBookingClickListener with the same position.
     */
    public static View createOptionRow(HotelSearch search, ViewGroup parentContainer, BookingOption option, BaseHotel hotel, int optionPosition, Activity activity, String hotelId) {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final ViewGroup vw = (ViewGroup)inflater.inflate(R.layout.row_booking_option, parentContainer, false);
        TextView priceText = (TextView)vw.findViewById(R.id.price);

        if (optionPosition == 0) {
            vw.findViewById(R.id.btn_select_orange).setVisibility(View.VISIBLE);
            vw.findViewById(R.id.btn_select).setVisibility(View.GONE);
        }

        if (hotel.isAirBnb()) {
            showAirbnbBadge(vw, hotel);
        } else {
            loadNetworkLogo(vw, option.getProvider());
            if (option.isCancellable()) {
                vw.findViewById(R.id.free_cancellation_text_box).setVisibility(View.VISIBLE);
            }
        }

        showSmbOffer(vw, search, option);
        priceText.setText(option.getPrice().getFormattedNoDecimal());

        View select = vw.findViewById(R.id.btn_select);
        View selectOrange = vw.findViewById(R.id.btn_select_orange);
        bindClickListener(search, hotel, option, optionPosition, activity, select, hotelId);
        bindClickListener(search, hotel, option, optionPosition, activity, selectOrange, hotelId);
        return vw;
    }

    public static void showAirbnbBadge(ViewGroup view, BaseHotel hotel) {
        view.findViewById(R.id.airbnb_container).setVisibility(View.VISIBLE);
        // The instant badge appears only inside the badge container, and only for hotels that are
        // instant bookable.
        if (hotel.isInstantBookable()) {
            view.findViewById(R.id.airbnb_instant).setVisibility(View.VISIBLE);
        }
    }

    /**
     * SMB perks are shown only while WelriRia is linked and the option carries an offer.
     */
    public static void showSmbOffer(ViewGroup view, HotelSearch search, BookingOption option) {
        if (!TravelLinksKt.isWelririaLinkedNow()) { return; }
        if (option.getSmbOffer() != null) {
            bindSmbOffer(option, search, view);
        }
    }

    /**
     * Builds a single perks string in a fixed order: program rate or member rate, percent
     * discount, reward points, the expense perk for business searches, then WiFi and parking. The
     * block is made visible first and hidden again at the end if no text was produced.
     */
    public static void bindSmbOffer(BookingOption option, HotelSearch search, ViewGroup view) {
        SMBOffer smbOffer = option.getSmbOffer();
        View smbThings = view.findViewById(R.id.smb_things);
        smbThings.setVisibility(View.VISIBLE);
        StringBuilder perksText = new StringBuilder();
        TextView perksTextView = (TextView) view.findViewById(R.id.smb_perks);
        ImageView suitcase = (ImageView) view.findViewById(R.id.smb_suitcase);

        Incentives incentives = smbOffer.getIncentives();

        // Checks both the option's own flag and the static memberOnlyRate set from the stays
        // response.
        if (option.getmMemberOnlyRate() || memberOnlyRate) {
            suitcase.setVisibility(View.GONE);
        }

        // The chain checks the map, the offer id, the entry and its rewards; getOfferInfo() and
        // getIncentives() must be non-null for any entry that is present.
        if (smbOffersMeta != null && smbOffer.getOfferId() != null && smbOffersMeta.get(smbOffer.getOfferId()) != null && smbOffersMeta.get(smbOffer.getOfferId()).getOfferInfo().getIncentives().getRewards() != null) {
            String program = smbOffersMeta.get(smbOffer.getOfferId()).getOfferInfo().getIncentives().getRewards().getProgram();
            if (program != null) {
                // Appended directly rather than through appendPerk, because it can only be the
                // first piece of text.
                perksText.append(program + view.getResources().getString(R.string.rate));
            } else if (option.getmMemberOnlyRate()) {
                perksText.append(view.getResources().getString(R.string.member_rate));
            }
        }

        // A missing or zero discount hides the suitcase; a percent of 15, for example, is
        // formatted into the percent_off string as 15.
        if (smbOffer.getDiscount() != null && smbOffer.getDiscount().getPercent() > 0) {
            perksText.append(String.format(view.getResources().getString(R.string.percent_off), smbOffer.getDiscount().getPercent()));
        } else {
            suitcase.setVisibility(View.GONE);
        }

        // A rewards object takes priority over default rewards. Locale.US keeps the formatting of
        // the points number independent of the device locale.
        if (incentives.getRewards() != null) {
            int points = incentives.getRewards().getPoints();
            String program = "Bonus Points";
            String rewardText = String.format(Locale.US, view.getResources().getString(R.string.bonus_points_format), points, program);
            PerksKt.appendPerk(perksText, rewardText);
        } else if (incentives.getDefaultRewards()){
            PerksKt.appendPerk(perksText, "Earn Points");
        }

        //have to  check isBusiness and the easyExpense param
        if (search.isBusiness()) {
            // The expense perk needs both a business search and the offer's easy-expense flag.
            if (smbOffer.getHasEasyExpense()) {
                PerksKt.appendPerk(perksText, "Sends Receipt to Concur  |  Adds Plans to WelriRia");
            }
        }

        boolean wifi = incentives.isFreeWifi();
        boolean parking = incentives.isFreeParking();
        if (wifi) {
            PerksKt.appendPerk(perksText, "Free WiFi");
        }
        if (parking) {
            PerksKt.appendPerk(perksText, "Free Parking");
        }


        // Whitespace-only text counts as empty, so the block is hidden instead of showing a blank
        // line.
        if (perksText.toString().trim().isEmpty()) {
            smbThings.setVisibility(View.GONE);
        } else {
            perksTextView.setText(perksText.toString());
        }
    }

    public static void bindClickListener(HotelSearch search, BaseHotel hotel, BookingOption option, int optionPosition, Activity activity, View view, String hotelId) {
        view.setOnClickListener(new LaunchBookingClickListener(activity, option, hotel, search, optionPosition, hotelId));
    }

    public static void loadNetworkLogo(View vw, String provider) {
        final SmartImageView v = (SmartImageView)vw.findViewById(R.id.network_provider_logo);
        loadLogo(v, provider);
    }

    /**
     * The URL comes from getLogoUrl and the optional placeholder from getProviderIcon, so the logo
     * still loads when no bundled icon exists.
     */
    public static void loadLogo(ImageView logo, String provider) {
        SeltedexApplication context = SeltedexApplication.instance;
        String url = getLogoUrl(provider);
        Drawable placeholder = getProviderIcon(provider);
        // The provider icon, when bundled, is the placeholder shown until the remote logo is loaded
        // into the view.
        RequestCreator picasso = Picasso.with(context).load(url);
        if (placeholder != null) {
            picasso.placeholder(placeholder);
        }
        picasso.into(logo);
    }

    /**
     * Logs the request and the partner selection, then starts BookActivity for a result. The
     * extras carry the displayed price, its currency and provider, next to the server price.
     */
    public static void bookOption(HotelSearch search, final ApiBookableBookingOption option, Activity activity, Hotel hotel, String hotelId, Boolean isHybrid) {
        logBookingRequest(option);
        logPartnerSelect(search, hotel, option, hotelId, isHybrid);
        final Intent intent = BookActivity.createIntent(activity,
                hotel.getId(),
                hotel.getKind(),
                hotel.getName(),
                hotel.getThumbnail(),
                option.getProvider(),
                search,
                option.getSmbOffer(), option.getCouponCode());
        intent.putExtra("HotelBookingOptionsFragment.EXTRA.clicked_price", option.getPrice().getAmount());
        intent.putExtra("HotelBookingOptionsFragment.EXTRA.server_price", option.getServerPrice().getAmount());
        intent.putExtra("HotelBookingOptionsFragment.EXTRA.clicked_currency", option.getPrice().getCode());
        intent.putExtra("HotelBookingOptionsFragment.EXTRA.clicked_price_provider", option.getProvider());
        // The result comes back in the activity's onActivityResult with request code 110.
        activity.startActivityForResult(intent, 110);
    }

    /**
     * Adds an ImmediateRequest for the option URL to the shared cacheManager; nothing here reads a
     * response.
     */
    public static void logBookingRequest(ApiBookableBookingOption option) {
        // Queue a request to the option's URL
        final ImmediateRequest request = new ImmediateRequest(1, option.getUrl(), null);
        SeltedexApplication.cacheManager.add(request);
    }

    /**
     * Sends the same hotels_bookingclicked event as logBookingClick, but with the option label as
     * provider and a fixed position of "top". The NewRelicHelper event marks it as a boh selection
     * and passes on the caller's hybrid flag.
     */
    public static void logPartnerSelect(HotelSearch search, Hotel hotel, ApiBookableBookingOption option, String hotelId, Boolean isHybrid) {
        EventProperties params = buildSearchParams(search);
        params.put("booking_name", "acmetravel");
        params.put("provider", option.getLabel());
        params.put("position", "top");

        AnalyticsHelper.Companion.trackEvent("hotels_bookingclicked", params);

        option.getPrice();
        HashMap<String,Object> newRelicParams = new HashMap<>();
        newRelicParams.put(NRAttributes.IS_HYBRID.getAttrName(), isHybrid);
        newRelicParams.put(NRAttributes.IS_BOH.getAttrName(), true);

        NewRelicHelper.Companion.recordEvent(NREvents.ACTION_HOTEL_PARTNER_SELECT, newRelicParams);
    }

    /**
     * Check-in, check-out and the current time are formatted as UTC ISO strings. The price amount
     * is written twice as a string, together with the currency code taken from the price.
     */
    public static void saveMetaBooking(BookingOption option, BaseHotel hotel, HotelSearch search) {
        MetaBooking metaBooking = new MetaBooking(
                option.getProvider(),
                "",
                AppDateFormats.utcIsoDateTime.format(new DateTime().getMillis()),
                AppDateFormats.utcIsoDateTime.format(search.getCheckIn()),
                AppDateFormats.utcIsoDateTime.format(search.getCheckOut()),
                hotel.getName(),
                hotel.getId(),
                hotel.getThumbnail(),
                search.getGuestCount(),
                search.getRoomCount(),
                option.getPrice().getCurrency().getCurrencyCode(),
                String.valueOf(option.getPrice().getAmount()),
                String.valueOf(option.getPrice().getAmount()),
                search.isBusiness());
        String metaBookingJson = GsonInstrumentation.toJson(new Gson(), metaBooking);
        // The value goes under one fixed key, so each booking replaces the previous one. apply()
        // updates memory at once and writes to disk asynchronously.
        SeltedexApplication.getPrefs().edit()
                .putString("meta_booking_in_most_recent_session", metaBookingJson)
                .apply();

    }

    /**
     * Position -1 is logged as "top"; any other value is logged as "list" with the index, so 3
     * gives position=list and booking_option_position=3. The NewRelicHelper event marks both
     * hybrid and boh as false.
     */
    public static void logBookingClick(BookingOption option, BaseHotel hotel, HotelSearch search, int optionPosition, String clickType) {
        EventProperties params = buildSearchParams(search);

        params.put("booking_name", option.getLabel());

        if (optionPosition == -1) {
            params.put("position", "top");
        } else {
            params.put("position", "list");
            params.put("booking_option_position", Integer.valueOf(optionPosition));
        }

        AnalyticsHelper.Companion.trackEvent("hotels_bookingclicked", params);

        option.getPrice();
        HashMap<String,Object> newRelicParams = new HashMap<>();
        newRelicParams.put(NRAttributes.IS_HYBRID.getAttrName(), false);
        newRelicParams.put(NRAttributes.IS_BOH.getAttrName(), false);

        NewRelicHelper.Companion.recordEvent(NREvents.ACTION_HOTEL_PARTNER_SELECT, newRelicParams);
    }

    /**
     * Returns a new EventProperties on each call, with guest and room counts as Integers and
     * check-in and check-out as Longs; callers then add their own keys.
     */
    public static EventProperties buildSearchParams(HotelSearch search) {
        EventProperties params = new EventProperties();
        params.put("pax", Integer.valueOf(search.getGuestCount()));
        params.put("rooms", Integer.valueOf(search.getRoomCount()));
        params.put("in", Long.valueOf(search.getCheckIn()));
        params.put("out", Long.valueOf(search.getCheckOut()));
        return params;
    }
}
