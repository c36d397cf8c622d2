/*
 * Shows a list of flight deals, one card per destination, each card listing a few of its flight
 * results with a control to expand to all of them. Each card's number of visible results is kept
 * in visibleCounts, parallel to deals by position and starting at two. DealClickListener toggles
 * that count through computeVisibleCount and bindDealResults, which reuse, inflate or remove
 * result rows inside the card's container. onBindViewHolder also looks up the destination and
 * origin cities in DealsRepository to fill the title, favorite heart, share text and link, and
 * background image. setDeals resets all stored counts along with the list.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltedex.android.R;
import com.seltedex.android.discover.datatypes.DestinationType;
import com.seltedex.android.discover.views.DiscoverFavoriteHeartView;
import com.seltedex.android.flights.data.models.City;
import com.seltedex.android.flights.data.models.FlightDeal;
import com.seltedex.android.flights.data.models.FlightResult;
import com.seltedex.android.hotels.ui.DiscountView;
import com.seltedex.android.sharing.view.SharingIconView;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.CalendarUtils;
import com.squareup.picasso.Picasso;

import app.util.StringUtils;
import app.util.AppDateFormats;
import app.links.urls.CheapFlightsUri;
import app.discover.airports.DestinationFavoriteViewModel;
import app.cache.itineraries.DealsRepository;
import f.e.a.A.margin.BaseHolderAdapter;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DealAdapter extends BaseHolderAdapter<DealAdapter.DealViewHolder> {

    public View.OnClickListener itemClickListener;
    public View.OnClickListener resultClickListener;

    public List<FlightDeal> deals;
    /**
     * One entry per position bound so far, holding how many results that deal's card shows; grown
     * on bind and reset by setDeals.
     */
    public List<Integer> visibleCounts;

    public Context context;

    public DealAdapter(List<FlightDeal> deals,
                       final Context context,
                       final View.OnClickListener itemClickListener,
                       final View.OnClickListener resultClickListener) {
        super();
        this.deals = deals;
        this.visibleCounts = new ArrayList<>();
        this.context = context;
        this.resultClickListener = resultClickListener;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds the views of one deal card; its result rows live as children of dealsContainer and are
     * added, rebound or removed incrementally by bindDealResults.
     */
    public static class DealViewHolder extends RecyclerView.ViewHolder {
        public ImageView backgroundImage;
        public TextView titleView;
        public TextView descriptionView;
        public TextView showMoreView;
        public ViewGroup detailContainer;
        public ViewGroup dealsContainer;
        public View.OnClickListener resultClickListener;
        public DiscoverFavoriteHeartView favoriteHeart;
        public SharingIconView shareIcon;

        public DealViewHolder(final View root) {
            super(root);
            dealsContainer = (ViewGroup) root.findViewById(R.id.deals);
            backgroundImage = (ImageView) root.findViewById(R.id.destination_background);
            titleView = (TextView) root.findViewById(R.id.title);
            showMoreView = (TextView) root.findViewById(R.id.show_more);
            descriptionView = (TextView) root.findViewById(R.id.description);
            detailContainer = (ViewGroup) root.findViewById(R.id.detail_container);
            favoriteHeart = (DiscoverFavoriteHeartView) root.findViewById(R.id.favorite_heart);
            shareIcon = root.findViewById(R.id.share);
            // These views may be absent from the layout, hence the null checks; when present they
            // start hidden.
            if (detailContainer != null) {
                detailContainer.setVisibility(View.GONE);
            }
            if (descriptionView != null) {
                descriptionView.setVisibility(View.GONE);
            }
        }

        public void setItemClickListener(final View.OnClickListener click) {
            itemView.setOnClickListener(click);
        }

        /**
         * Stored rather than applied at once because bindResult attaches it to each result row it
         * binds, so it must be set before binding.
         */
        public void setResultClickListener(final View.OnClickListener click) {
            resultClickListener = click;
        }

        /**
         * The click reaches the given listener only after DelayedClickListener's delay.
         */
        public void setShowMoreListener(final View.OnClickListener click) {
            showMoreView.setOnClickListener(new DelayedClickListener(this, click));
        }

        public void setItemTag(final Object tag) {
            itemView.setTag(tag);
        }

        /**
         * An oldVisibleCount of 0 makes bindDealResults rebind existing children from the first
         * one, which a recycled holder needs because its rows still show another deal.
         */
        public void bindDeal(final FlightDeal deal,
                             final int visibleCount, final ViewGroup parent) {
            bindDealResults(deal, 0, visibleCount, parent);
        }

        /**
         * Brings the container from oldVisibleCount to visibleCount rows by rebinding existing
         * children from oldVisibleCount on, inflating new rows while more are wanted and results
         * remain, or else trimming trailing children. For example, expanding with 2 shown, 5
         * results and 2 children: the first loop does nothing, and index 2 starts the second loop,
         * which inflates and binds rows 2 to 4. Collapsing from 5 to 2 with 5 children: both loops
         * stop at index 5, and the last branch removes 5 - 2 = 3 rows.
         */
        public void bindDealResults(final FlightDeal deal, final int oldVisibleCount,
                                    final int visibleCount, final ViewGroup viewGroup) {
            List<FlightResult> results = deal.getFlightResults();

            int numResults = results.size();
            int numExisting = viewGroup.getChildCount();
            int numToBind = visibleCount;
            int numToShrink = 0;

            int index;
            for (index = oldVisibleCount; index < numToBind &&
                    index < numExisting && index < numResults; index++) {
                ViewGroup view = (ViewGroup) viewGroup.getChildAt(index);
                FlightResult result = results.get(index);
                bindResult(result, view);
            }
            if (index < numToBind && index < numResults) {
                final LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
                for (; index < numToBind && index < numResults; index++) {
                    RelativeLayout view = (RelativeLayout) inflater.inflate(
                            R.layout.weekend_deal_content_view, viewGroup, false);
                    // Each new row gets a full-width 1dp divider pinned to its bottom, added as
                    // its last child.
                    View dividerView = inflater.inflate(R.layout.row_divider, view, false);
                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    (int) AndroidUtils.dpToPx(1));
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    dividerView.setLayoutParams(params);
                    view.addView(dividerView);
                    FlightResult result = results.get(index);
                    bindResult(result, view);
                    viewGroup.addView(view);
                }
            } else if (index < numExisting) {
                numToShrink = numExisting - index;
            } else if (oldVisibleCount > numToBind && numToBind < numExisting) {
                numToShrink = Math.abs(oldVisibleCount - numToBind);
            }
            // Each pass removes the current last child, so rows are trimmed from the end and the
            // leading rows stay bound.
            for (index = 0; index < numToShrink; index++) {
                viewGroup.removeViewAt(viewGroup.getChildCount() - 1);
            }
        }

        /**
         * Tags the row with its FlightResult and gives it the holder's current result listener;
         * dates are shown as short month-day values joined by a spaced dash.
         */
        public void bindResult(final FlightResult result, final View resultView) {
            resultView.setTag(result);
            resultView.setOnClickListener(resultClickListener);

            Calendar startDate = result.getDepartureDate();
            Calendar endDate = result.getReturnDate();

            String startDateText =
                    AppDateFormats.monthDayShort.format(startDate.getTime());
            String endDateText = AppDateFormats.monthDayShort.format(endDate.getTime());

            DiscountView discoverDiscount =
                    (DiscountView) resultView.findViewById(R.id.discover_discount);
            TextView datesView = (TextView) resultView.findViewById(R.id.dates);
            TextView durationView = (TextView) resultView.findViewById(R.id.duration);
            TextView origPriceView = (TextView) resultView.findViewById(R.id.old_price);
            TextView currPriceView = (TextView) resultView.findViewById(R.id.new_price);

            datesView.setText(StringUtils.joinWith(StringUtils.wrapWithSpaces("-"),
                    new String[]{startDateText, endDateText}));

            String startWeekdayText = AppDateFormats.weekday.format(startDate.getTime());
            String endWeekdayText = AppDateFormats.weekday.format(endDate.getTime());
            // Whole days between departure and return, truncated: Friday 10:00 to Sunday 08:00 is
            // 46 hours, so 1 day. It is shown only when getTripLabel yields no label.
            long tripLength =
                    TimeUnit.DAYS.convert(
                            endDate.getTimeInMillis() - startDate.getTimeInMillis(),
                            TimeUnit.MILLISECONDS);

            String tripLabel = getTripLabel(itemView.getContext(), startDate, endDate);
            // Shows the weekend label if getTripLabel finds one, else the trip_duration string
            // with tripLength, followed by the two weekdays in parentheses.
            durationView.setText(StringUtils.concatAll(new String[]{
                    TextUtils.isEmpty(tripLabel)
                            ? itemView.getContext().getString(
                            R.string.trip_duration, tripLength)
                            : tripLabel,
                    " ",
                    StringUtils.wrapInParens(
                            StringUtils.joinWith(StringUtils.wrapWithSpaces("-"),
                                    new String[]{startWeekdayText, endWeekdayText}))
            }));

            origPriceView.setText(result.getOriginalPrice().getFormattedNoDecimal());
            // OR-ing keeps the view's other paint flags while striking through the original price.
            origPriceView.setPaintFlags(origPriceView.getPaintFlags() |
                    Paint.STRIKE_THRU_TEXT_FLAG);
            currPriceView.setText(result.getDiscountedPrice().getFormattedNoDecimal());
            discoverDiscount.setDiscount(result.getDiscount());
        }

        /**
         * Classifies a trip by whole days counted from the Friday that CalendarUtils.withDayOfWeek
         * gives for today, with days 0 to 3 (Friday to Monday) counting as a weekend. Departure 0
         * and return 2 gives this weekend, and 7 and 9 gives next weekend. Departure 21 and return
         * 23 reduce modulo 7 to 0 and 2, which gives a weekend trip. Any other combination returns
         * null. Division truncates toward zero, so a time less than a day before that Friday also
         * counts as day 0.
         */
        public final String getTripLabel(final Context context, final Calendar fromDate,
                                    final Calendar toDate) {
            final int weekendStartDay = Calendar.FRIDAY;
            final Calendar today = CalendarUtils.today();
            /* set to this weekend's start day (Friday) */
            Calendar thisWeekendStartDate = CalendarUtils.withDayOfWeek(weekendStartDay, today);

            long fromDaysSinceFridayStart =
                    (fromDate.getTimeInMillis() - thisWeekendStartDate.getTimeInMillis()) /
                            (1000 * 60 * 60 * 24);
            long toDaysSinceFridayStart = (toDate.getTimeInMillis() -
                    thisWeekendStartDate.getTimeInMillis()) /
                    (1000 * 60 * 60 * 24);
            if (fromDaysSinceFridayStart >= 0 && fromDaysSinceFridayStart <= 3
                    && toDaysSinceFridayStart >= 0 && toDaysSinceFridayStart <= 3) {
                return context.getString(R.string.discover_deal_this_weekend);

            } else if (fromDaysSinceFridayStart >= 7 && fromDaysSinceFridayStart <= 10
                    && toDaysSinceFridayStart >= 7 && toDaysSinceFridayStart <= 10) {
                return context.getString(R.string.discover_deal_next_weekend);

            } else if (fromDaysSinceFridayStart % 7 >= 0 && fromDaysSinceFridayStart % 7 <= 3
                    && toDaysSinceFridayStart % 7 >= 0 && toDaysSinceFridayStart % 7 <= 3) {
                return context.getString(R.string.discover_deal_weekend_trip);
            } else {
                return null;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (deals == null) {
            return 0;
        }
        return deals.size();
    }

    @Override
    public DealViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View dealHolder =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_discover_deal, parent, false);
        return new DealViewHolder(dealHolder);
    }

    @Override
    public void onBindViewHolder(final DealViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Nothing is bound while the list is empty.
        if (deals.size() == 0) {
            return;
        }
        FlightDeal deal = deals.get(position);
        // New positions default to two visible results; any earlier positions not filled yet get
        // the same default.
        while (visibleCounts.size() <= position) {
            visibleCounts.add(2);
        }

        int visibleCount = visibleCounts.get(position);

        // Must come before bindDeal, because bindResult reads the holder's stored result listener
        // when it attaches it to each row.
        holder.setResultClickListener(this.resultClickListener);
        // A fresh toggle listener is made per bind, tied to this holder; it reads the holder's
        // position at click time.
        holder.setShowMoreListener(new DealClickListener(this, holder));
        holder.bindDeal(deal, visibleCount, holder.dealsContainer);
        setShowMoreVisibility(visibleCount, position, holder);
        holder.setItemClickListener(itemClickListener);
        // The card carries its FlightDeal as its tag, alongside the shared itemClickListener.
        holder.setItemTag(deal);
        final FlightResult exampleResult = deal.findMatchingResult();
        // Destination and origin are looked up by the deal's source URL and label; when no
        // destination city is found, the title, heart, share info and image are not set on this
        // bind.
        City cityDestination =
                DealsRepository.getInstance().findCity(deal.getSourceUrl());
        City cityOrig =
                 DealsRepository.getInstance().findCity(deal.getLabel());
        if (cityDestination != null) {
            holder.titleView.setText(cityDestination.getName());
            holder.favoriteHeart.setFavoriteDetail(
                    new DestinationFavoriteViewModel.DestinationInfo(
                            cityDestination.getCityId(),
                            cityDestination.getName(),
                            DestinationType.CITY));

            // Share text is the percent-off label with the deal count, the matching result's
            // origin name, the destination name and the price formatted without decimals or as
            // free, all wrapped in the share prefix string.
            String dealMessage = context.getString(R.string.discover_share_prefix, StringUtils.concatAll(new String[]{
                    context.getString(R.string.label_minus_percent_off, deal.getCount()),
                    " ",
                    exampleResult.getOriginName(),
                    context.getString(R.string.to_padded),
                    cityDestination.getName(),
                    ",",
                    StringUtils.wrapWithSpaces(context.getString(R.string._now)),
                    deal.getPrice().getFormattedNoDecimalOrFree()
            }));
            // The share link comes from CheapFlightsUri, built from the origin and destination
            // cities.
            String url = new CheapFlightsUri()
                    .buildCheapFlightsUri(cityOrig, cityDestination).toString();
            holder.shareIcon.setShareInfo(dealMessage, url);
            // Picasso scales the destination image to fit the background view and center-crops it.
            RequestCreator requestCreator = Picasso.with(context).load(cityDestination.getImageUrl());
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.into(holder.backgroundImage);
        }

    }

    /**
     * Clearing visibleCounts makes each card of the new list start again at the default of two
     * results.
     */
    public void setDeals(final List<FlightDeal> deals) {
        this.deals = deals;
        this.visibleCounts = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Called after binding and after each toggle: with 2 visible of 5 results the text shows, and
     * with 5 of 5 it is hidden.
     */
    public final void setShowMoreVisibility(int visibleCount, int position, DealViewHolder holder) {
        // If we can't show more results then don't show more text
        if (visibleCount >= deals.get(position).getFlightResults().size()) {
            holder.showMoreView.setVisibility(View.GONE);
        } else {
            holder.showMoreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the next count for a toggle. A fully expanded card with more than two results
     * collapses to 2, and anything else expands to all results. With 5 results, 2 becomes 5 and 5
     * becomes 2. With 2 results, 2 stays 2 because collapsing needs more than two.
     */
    public final int computeVisibleCount(int position) {
        int oldVisibleCount = visibleCounts.get(position);
        int numResults = deals.get(position).getFlightResults().size();
        int visibleCount = numResults;
        if (oldVisibleCount >= numResults
                && oldVisibleCount > 2) {
            visibleCount = 2;
        }
        return visibleCount;
    }
}
