/*
 * Shows one flight deal's results as an endlessly scrolling carousel of weekend-deal cards. The
 * item count is Integer.MAX_VALUE and each position wraps onto the results list with a modulo, so
 * scrolling keeps cycling through the same results. onCreateViewHolder always builds a
 * WeekendDealViewHolder, which is what lets onBindViewHolder cast the holder it receives.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.seltedex.android.R;
import com.seltedex.android.flights.data.models.FlightDeal;
import com.seltedex.android.flights.data.models.FlightResult;
import com.seltedex.android.hotels.ui.DiscountView;

import java.util.Arrays;

public class WeekendDealCarouselAdapter extends DealAdapter {

    /**
     * The deal whose results fill the cards; setDeal swaps it and refreshes every card.
     */
    public FlightDeal deal;

    public WeekendDealCarouselAdapter(FlightDeal deal, Context context, View.OnClickListener clickListener) {
        super(Arrays.asList(deal), context, null, clickListener);
        this.deal = deal;
    }

    @Override
    public void onBindViewHolder(DealViewHolder holder, int position) {
        // With a null or empty results list, the holder is left as inflated, with nothing bound.
        if (deal.getFlightResults() != null && deal.getFlightResults().size() != 0) {
            // Wraps the position: with three results, position 7 gives index 1, the second result.
            FlightResult flightResult = deal.getFlightResults().get(position % deal.getFlightResults().size());
            WeekendDealViewHolder weekendHolder = (WeekendDealViewHolder) holder;
            // The click listener comes from the base adapter and is set on every bind, so recycled
            // holders always carry it.
            weekendHolder.setResultClickListener(resultClickListener);
            weekendHolder.bindResult(flightResult, weekendHolder.itemView);
        }
    }

    @Override
    public WeekendDealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.carousel_weekend_deal_card_view, parent, false);
        return new WeekendDealViewHolder(itemView);
    }

    public void setDeal(FlightDeal deal) {
        this.deal = deal;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Effectively unbounded, so the carousel never reaches an end; the real content length
        // comes from the modulo in onBindViewHolder.
        return Integer.MAX_VALUE;
    }

    public static class WeekendDealViewHolder extends DealAdapter.DealViewHolder {

        public CardView card;
        public DiscountView discount;
        public TextView dates, duration, oldPrice, newPrice;

        /**
         * The subviews are looked up inside the card view rather than across the whole item.
         */
        public WeekendDealViewHolder(View itemView) {
            super(itemView);

            card = (CardView) itemView.findViewById(R.id.carousel_card);

            discount = (DiscountView) card.findViewById(R.id.discover_discount);

            dates = (TextView) card.findViewById(R.id.dates);
            duration = (TextView) card.findViewById(R.id.duration);
            oldPrice = (TextView) card.findViewById(R.id.old_price);
            newPrice = (TextView) card.findViewById(R.id.new_price);
        }

    }
}
