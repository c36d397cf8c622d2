/*
 * Binds a booking confirmation layout to three inputs: a count, a label and a MetaBooking. Each
 * setter stores its value, sets one bit in pendingDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose inputs
 * changed. The count picks which of four containers are visible, the booking fills three text
 * views and the photo, and the label fills one more text view. No observable field is tracked, so
 * only the setters and invalidateAll start a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import app.hotels.booking.HotelListAdapter;
import app.ui.ftue.BookingDialog;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.MetaBooking;

public class BookingConfirmBinding extends HotelBookingBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids to slots 10 to 14 of the bindings array, so mapBindings places those views
     * by id.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.conf_num_edit_text, 10);
        sViewsWithIds.put(R.id.submit_conf_num, 11);
        sViewsWithIds.put(R.id.cancel, 12);
        sViewsWithIds.put(R.id.did_book, 13);
        sViewsWithIds.put(R.id.did_not_book, 14);
    }

    // bit set of the bindings that still have to be re-evaluated
    public long pendingDirtyFlags;
    public final LinearLayout rootLayout;
    public final TextView statusText;
    public final LinearLayout footerLayout;

    public BookingConfirmBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects the 15 views of the layout into one array indexed by slot and hands it to the
        // main constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public BookingConfirmBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because no observable field is tracked. Each slot is cast to the
        // view type the parent constructor expects, so a layout with another view type at that
        // slot fails here with ClassCastException.
        super(bindingComponent, root, 0
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[12]
                , (LinearLayout) bindings[2]
                , (AppCompatEditText) bindings[10]
                , (Button) bindings[13]
                , (Button) bindings[14]
                , (TextView) bindings[1]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[6]
                , (ImageView) bindings[5]
                , (Button) bindings[11]
        );
        // Marks every bit dirty until invalidateAll below narrows it to bit 16, which each
        // executeBindings mask tests.
        this.pendingDirtyFlags = -1L;
        // Clears the tags that mapBindings used to locate the bound views.
        this.titleLabel.setTag(null);
        this.subtitleLabel.setTag(null);
        this.contentLayout.setTag(null);
        this.extraLabel.setTag(null);
        this.infoLayout.setTag(null);
        this.footerLabel.setTag(null);
        this.photoView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText = (TextView) bindings[3];
        this.statusText.setTag(null);
        this.footerLayout = (LinearLayout) bindings[9];
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 16 stands for all inputs, and masks 0x11, 0x18 and 0x14 all include it, so
                // the next pass recomputes every view.
                this.pendingDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 12, 9, 2 and 28 route to the typed setters, and a value of another type fails the
        // cast with ClassCastException. Any other id returns false.
        if (12 == variableId) {
            setCount((Integer) variable);
        } else if (9 == variableId) {
            setConfirmationState((BookingDialog) variable);
        } else if (2 == variableId) {
            setLabel((String) variable);
        } else if (28 == variableId) {
            setBooking((MetaBooking) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCount(Integer Count) {
        // Bit 1 marks the count dirty. notifyPropertyChanged(12) informs listeners on this
        // binding, and requestRebind schedules executeBindings instead of running it now.
        this.mCount = Count;
        synchronized (this) {
            this.pendingDirtyFlags |= 1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setConfirmationState(BookingDialog ConfirmationState) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.mSearchSource = ConfirmationState;
    }

    @Override
    public void setLabel(String Label) {
        this.mLabel = Label;
        synchronized (this) {
            // Bit 4 marks the label, which is read only by the 0x14 block in executeBindings.
            this.pendingDirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setBooking(MetaBooking Booking) {
        this.mBooking = Booking;
        synchronized (this) {
            // Bit 8 marks the booking, which is read by the 0x18 blocks that fill the texts and
            // the thumbnail.
            this.pendingDirtyFlags |= 8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the pending bits under the lock, so a setter called during this
            // pass sets bits for the next pass instead of losing them.
            dirtyFlags = this.pendingDirtyFlags;
            this.pendingDirtyFlags = 0;
        }
        Integer Count = this.mCount;
        String Label = this.mLabel;
        MetaBooking Booking = this.mBooking;
        int countRemainderCase13 = 0;
        int countEqualsCase11 = 0;
        int countEqualsCase0 = 0;
        int countRemainderCase12 = 0;
        boolean CountZero = false;
        boolean CountTwo = false;
        boolean CountRemainder = false;
        String BookingDatesBookingFormattedDates = null;
        String BookingHotelName = null;
        String BookingThumbNail = null;
        String BookingRoomsLabelBookingFormattedRoomGuests = null;

        if ((dirtyFlags & 0x11L) != 0) {
            // A null count unboxes to 0. Each visibility is 0 (View.VISIBLE) on its own match and
            // 8 (View.GONE) otherwise. Count 0 shows infoLayout and footerLayout, 1 shows
            // contentLayout and 2 shows statusText, while count 5 hides all four.
            countRemainderCase12 = ViewDataBinding.safeUnbox(Count);
            CountZero = countRemainderCase12 == 0;
            CountTwo = countRemainderCase12 == 2;
            CountRemainder = countRemainderCase12 == 1;
            if ((dirtyFlags & 0x11L) != 0) {
                dirtyFlags |= CountZero ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x11L) != 0) {
                dirtyFlags |= CountTwo ? 0x100L : 0x80L;
            }
            if ((dirtyFlags & 0x11L) != 0) {
                dirtyFlags |= CountRemainder ? 0x40L : 0x20L;
            }
            countRemainderCase13 = CountZero ? 0 : 8;
            countEqualsCase11 = CountTwo ? 0 : 8;
            countEqualsCase0 = CountRemainder ? 0 : 8;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // With a null booking all four strings stay null, so the texts are set to null and
            // loadThumbnail receives null.
            if (Booking != null) {
                BookingDatesBookingFormattedDates = Booking.getFormattedDates();
                BookingHotelName = Booking.getHotelName();
                BookingThumbNail = Booking.getThumbNail();
                BookingRoomsLabelBookingFormattedRoomGuests = Booking.getFormattedRoomGuests();
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleLabel, BookingDatesBookingFormattedDates);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleLabel, BookingRoomsLabelBookingFormattedRoomGuests);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerLabel, BookingHotelName);
            HotelListAdapter.loadThumbnail(this.photoView, BookingThumbNail);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.contentLayout.setVisibility(countEqualsCase0);
            this.infoLayout.setVisibility(countRemainderCase13);
            this.statusText.setVisibility(countEqualsCase11);
            this.footerLayout.setVisibility(countRemainderCase13);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.extraLabel, Label);
        }
    }
}
