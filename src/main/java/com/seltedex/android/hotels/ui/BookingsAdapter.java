/*
 * Supplies a RecyclerView with one row per hotel booking. Each row shows the hotel name, the
 * check-in to check-out range and a rounded thumbnail loaded with Picasso. The list is held by
 * reference and read at bind time, so later changes to it appear only once the adapter is
 * notified. The context and status are kept for collaborators, which can reach them through the
 * static accessors. The click listener built for each row receives this adapter together with its
 * booking.
 */
package com.seltedex.android.hotels.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.HotelBooking;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import app.base.RoundedCornerTransform;
import app.util.AppDateFormats;
import app.hotels.booking.BookingItemClickListener;

import java.util.List;

public class BookingsAdapter extends RecyclerView.Adapter {

    /**
     * This adapter only stores the status; none of its own binding logic branches on it.
     */
    public enum BookingStatus { UPCOMING, PAST, CANCELLED };

    public final Context context;
    public final BookingStatus status;

    public List<HotelBooking> bookings;

    public BookingsAdapter(Context context, List<HotelBooking> bookings, BookingStatus status) {
        this.context = context;
        this.bookings = bookings;
        this.status = status;
    }

    /**
     * Static accessors expose the context and status to code that holds only the adapter, such as
     * the row click listener.
     */
    public static Context contextOf(BookingsAdapter adapter) {
        return adapter.context;
    }

    public static BookingStatus statusOf(BookingsAdapter adapter) {
        return adapter.status;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_booking, viewGroup, false);
        return new BookingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Despite its name, this flag is true only for the last row, and in that case the divider
        // is hidden. With 3 bookings, positions 0 and 1 show a divider and position 2 does not.
        final boolean showDivider = position == (getItemCount() - 1);
        BookingViewHolder holder = (BookingViewHolder)viewHolder;
        HotelBooking booking = bookings.get(position);
        holder.titleView.setText(booking.getHotel().getName());
        holder.subtitleView.setText(
                AppDateFormats.weekdayNumericDate.format(booking.getCheckin()) + " - " +
                        AppDateFormats.weekdayNumericDate.format(booking.getCheckout()));
        holder.dividerView.setVisibility(showDivider ? View.GONE : View.VISIBLE);
        com.squareup.picasso.RequestCreator request = Picasso.with(context).load((booking.getHotel().getThumbnail()));
        request.placeholder(R.drawable.chippy_map);
        request.fit();
        request.error(R.drawable.no_thumbnail);
        // NO_CACHE skips reading Picasso's memory cache and NO_STORE skips writing to it, so each
        // bind fetches the thumbnail again.
        request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        request.transform(new RoundedCornerTransform());
        // Loading into the holder's ImageView lets Picasso replace any earlier request for that
        // view when the row is recycled.
        request.into(holder.thumbnailView);
        // A new listener is attached on every bind, so a recycled row always refers to the booking
        // it currently shows.
        holder.rowView.setOnClickListener(new BookingItemClickListener(this, booking));
    }

    @Override
    public int getItemCount() {
        return bookings.size();
    }

    /**
     * Looks up the row's subviews once when the holder is created, so binding does no findViewById
     * calls.
     */
    private class BookingViewHolder extends RecyclerView.ViewHolder {

        public View rowView;
        public TextView titleView;
        public TextView subtitleView;
        public ImageView thumbnailView;
        public View dividerView;

        public BookingViewHolder(View rowView) {
            super(rowView);
            this.rowView = rowView;
            titleView = (TextView)rowView.findViewById(R.id.title);
            subtitleView = (TextView)rowView.findViewById(R.id.subtitle);
            thumbnailView = (ImageView)rowView.findViewById(R.id.booking_thumbnail);
            dividerView = rowView.findViewById(R.id.divider);
        }


    }
}
