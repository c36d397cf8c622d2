/*
 * Concrete binding that fills an upcoming-trip card from UpcomingTripCardData and a DateFormat.
 * setTripCard and setDateFormat store their value, set a dirty bit and request a rebind.
 * executeBindings takes and clears the bits and derives the title, meeting texts and six
 * visibilities from which of flights, hotel and meetings are present. It also formats the start
 * and end dates into one range string. Position is only stored and no observables are registered,
 * so the card updates only through these setters or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.dashboard.gate.CardWidthHelper;
import app.calendar.model.HipEventServerFormat;
import app.calendar.model.Meetings;

import com.seltedex.android.R;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.home.datatypes.UpcomingTripCardData;
import com.seltedex.android.hotels.data.HotelSearch;

import java.text.DateFormat;

import org.joda.time.base.BaseDateTime;

public class UpcomingTripCardBindingImpl extends UpcomingTripCardBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Views without binding expressions, placed in slots 12 to 19 of the bindings array.
    sViewsWithIds.put(R.id.delete_trip_card, 12);
    sViewsWithIds.put(R.id.flights_button_layout, 13);
    sViewsWithIds.put(R.id.flights_button, 14);
    sViewsWithIds.put(R.id.hotels_button_layout, 15);
    sViewsWithIds.put(R.id.hotels_button, 16);
    sViewsWithIds.put(R.id.cars_button_layout, 17);
    sViewsWithIds.put(R.id.cars_button, 18);
    sViewsWithIds.put(R.id.cars_search, 19);
  }

  public final CardView card;
  public final TextView carsLabel;
  public final RelativeLayout carsLayout;
  public final LinearLayout buttonsLayout;
  public final TextView hotelsLabel;
  // bit 0: trip card, bit 2: date format, bit 3: full rebind
  public long dirtyFlags = -1;
  public UpcomingTripCardBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The array has 20 slots: 0 to 11 hold the tagged bound views and 12 to 19 come from
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  public UpcomingTripCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Views are passed in superclass parameter order, not slot order; for example, titleText comes
    // from slot 2 and iconImage from slot 12.
    super(bindingComponent, root, 0
        , (TextView) bindings[18]
        , (RelativeLayout) bindings[17]
        , (TextView) bindings[19]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (ImageView) bindings[12]
        , (TextView) bindings[14]
        , (RelativeLayout) bindings[13]
        , (TextView) bindings[8]
        , (TextView) bindings[16]
        , (RelativeLayout) bindings[15]
        , (TextView) bindings[10]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        );
    this.dateText.setTag(null);
    this.flightsText.setTag(null);
    this.priceText.setTag(null);
    this.titleText.setTag(null);
    this.card = (CardView) bindings[0];
    this.card.setTag(null);
    this.buttonsLayout = (LinearLayout) bindings[1];
    this.buttonsLayout.setTag(null);
    this.carsLabel = (TextView) bindings[9];
    this.carsLabel.setTag(null);
    this.carsLayout = (RelativeLayout) bindings[4];
    this.carsLayout.setTag(null);
    this.hotelsLabel = (TextView) bindings[11];
    this.hotelsLabel.setTag(null);
    this.carsText.setTag(null);
    this.hotelsText.setTag(null);
    this.deleteButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 3 alone triggers every binding, since masks 0xd and 0x9 both include it.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Variable ids: 13 is the trip card, 22 the position and 27 the date format; any other id
    // returns false.
    if (13 == variableId) {
      setTripCard((UpcomingTripCardData) variable);
    }
    else if (22 == variableId) {
      // The cast unboxes an Integer, so a null variable here throws NullPointerException.
      setPosition((int) variable);
    }
    else if (27 == variableId) {
      setDateFormat((DateFormat) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTripCard(UpcomingTripCardData TripCard) {
    this.mTripCard = TripCard;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }
  /**
   * Only stores the value: it sets no dirty bit and sends no notification or rebind, so a position
   * change alone leaves the views as they are.
   */
  public void setPosition(int Position) {
    this.mPosition = Position;
  }
  public void setDateFormat(DateFormat DateFormat) {
    this.mDateFormat = DateFormat;
    synchronized(this) {
      // Bit 2 re-runs only the date text, because 0x4 is in mask 0xd but not in 0x9.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    UpcomingTripCardData tripCard = mTripCard;
    DateFormat dateFormat = mDateFormat;
    String dateFormatFormatTripCardEndDateMillis = null;
    String dateFormatFormatTripCardStartDateMillis = null;
    String tripCardTitle = null;
    String tripCardMeetingsEventTitle = null;
    String tripCardMeetingsSummary = null;
    String dateTextString = null;
    int flightsTextVisibility = 0;
    int carsLabelVisibility = 0;
    int priceTextVisibility = 0;
    int hotelsLabelVisibility = 0;
    int carsLayoutVisibility = 0;
    int deleteButtonVisibility = 0;

    // 0xd means trip card, date format or full rebind and gates the date range; the inner 0x9
    // gates everything derived from the card's contents.
    if ((dirtyFlags & 0xdL) != 0) {
        if ((dirtyFlags & 0x9L) != 0) {
            FlightSearch tripCardFlights = null;
            HotelSearch tripCardHotels = null;
            Meetings tripCardMeetings = null;
            if (tripCard != null) {
                tripCardFlights = tripCard.getFlight();
                tripCardTitle = tripCard.getTitle();
                tripCardHotels = tripCard.getHotel();
                tripCardMeetings = tripCard.getMeetings();
            }

            // A null tripCard leaves all three parts null, giving the same visibilities as a card
            // that has none of them.
            boolean tripCardFlightsIsNull = (tripCardFlights) == (null);
            boolean tripCardHotelsIsNull = (tripCardHotels) == (null);
            boolean tripCardMeetingsIsNull = (tripCardMeetings) == (null);

            if ((dirtyFlags & 0x9L) != 0) {
                if (tripCardFlightsIsNull) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x2000L;
                }
                if (tripCardHotelsIsNull) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x800L;
                }
                if (tripCardMeetingsIsNull) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

            HipEventServerFormat tripCardMeetingsEvent = null;
            if (tripCardMeetings != null) {
                tripCardMeetingsEvent = tripCardMeetings.getFirst();
                tripCardMeetingsSummary = tripCardMeetings.getMoreLabel();
            }

            // Each part toggles a pair of views in opposite directions. For example, no flights
            // makes carsLabel VISIBLE and flightsText GONE, while meetings that are present make
            // carsLayout VISIBLE and deleteButton GONE.
            carsLabelVisibility = ((tripCardFlightsIsNull) ? (View.VISIBLE) : (View.GONE));
            flightsTextVisibility = ((tripCardFlightsIsNull) ? (View.GONE) : (View.VISIBLE));
            hotelsLabelVisibility = ((tripCardHotelsIsNull) ? (View.VISIBLE) : (View.GONE));
            priceTextVisibility = ((tripCardHotelsIsNull) ? (View.GONE) : (View.VISIBLE));
            deleteButtonVisibility = ((tripCardMeetingsIsNull) ? (View.VISIBLE) : (View.GONE));
            carsLayoutVisibility = ((tripCardMeetingsIsNull) ? (View.GONE) : (View.VISIBLE));
            if (tripCardMeetingsEvent != null) {
                tripCardMeetingsEventTitle = tripCardMeetingsEvent.getTitle();
            }
        }

        // Dates are re-read whenever any 0xd bit is set, so a new date format reformats the
        // current card's dates.
        BaseDateTime tripCardEndDate = null;
        BaseDateTime tripCardStartDate = null;
        if (tripCard != null) {
            tripCardEndDate = tripCard.getEndDateTime();
            tripCardStartDate = tripCard.getStartDateTime();
        }
        // A missing date becomes 0 milliseconds and is formatted as that instant.
        long tripCardEndDateMillis = (tripCardEndDate != null) ? (tripCardEndDate.getMillis()) : (0L);
        long tripCardStartDateMillis = (tripCardStartDate != null) ? (tripCardStartDate.getMillis()) : (0L);
        // With no date format both parts stay null, and string concatenation then gives "null -
        // null".
        if (dateFormat != null) {
            dateFormatFormatTripCardEndDateMillis = dateFormat.format(Long.valueOf(tripCardEndDateMillis));
            dateFormatFormatTripCardStartDateMillis = dateFormat.format(Long.valueOf(tripCardStartDateMillis));
        }
        // For example, start text S and end text E give "S - E".
        dateTextString = dateFormatFormatTripCardStartDateMillis + " - " + dateFormatFormatTripCardEndDateMillis;
    }

    // The title, meeting texts and six visibilities are applied only when the card changed or on a
    // full rebind.
    if ((dirtyFlags & 0x9L) != 0) {
        TextViewBindingAdapter.setText(this.titleText, tripCardTitle);
        this.flightsText.setVisibility(flightsTextVisibility);
        this.priceText.setVisibility(priceTextVisibility);
        // CardWidthHelper receives the card view and the title, which is null when there is no
        // trip card.
        CardWidthHelper.applyCardWidth(this.card, tripCardTitle);
        this.hotelsLabel.setVisibility(hotelsLabelVisibility);
        this.carsLayout.setVisibility(carsLayoutVisibility);
        this.carsLabel.setVisibility(carsLabelVisibility);
        TextViewBindingAdapter.setText(this.hotelsText, tripCardMeetingsEventTitle);
        TextViewBindingAdapter.setText(this.carsText, tripCardMeetingsSummary);
        this.deleteButton.setVisibility(deleteButtonVisibility);
    }
    // The date text is written for any 0xd bit, including a change of date format alone.
    if ((dirtyFlags & 0xdL) != 0) {
        TextViewBindingAdapter.setText(this.dateText, dateTextString);
    }
  }
}
