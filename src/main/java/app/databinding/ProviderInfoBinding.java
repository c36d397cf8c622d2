/*
 * Binds a hotel's basic review info into a rating widget, the only view this layout updates.
 * setHotel stores the hotel and marks it dirty under the lock; executeBindings takes and clears
 * the flags, reads the review info through the base hotel and passes it to
 * HotelListAdapter.bindRatingInfo.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.seltedex.android.hotels.data.BaseHotel;
import com.seltedex.android.hotels.data.BasicReviewInfo;
import com.seltedex.android.hotels.data.HotelV4;

import app.hotels.booking.HotelListAdapter;

public class ProviderInfoBinding extends RatingInfoBinding {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    public long pendingFlags = -1L;
    public final android.widget.LinearLayout rootLayout;
    static {
        // The two inner views are found by id and placed in slots 2 and 3; slot 0 is the root and
        // slot 1 the rating widget.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.seltedex.android.R.id.hardcoded_provider_name, 3);
        sViewsWithIds.put(com.seltedex.android.R.id.provider_info, 2);
    }
    public ProviderInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) { this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds)); }
    /**
     * A local field count of 0 means no fields are observed, which matches onFieldChange always
     * returning false.
     */
    public ProviderInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) { super(bindingComponent, root, 0, (android.widget.TextView) bindings[3], (android.widget.LinearLayout) bindings[2], (com.seltedex.android.hotels.ui.RatingInfo) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ratingInfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 asks for a full rebind and bit 0x1, set by setHotel, marks a new hotel;
                // executeBindings rebinds on either through mask 0x3.
                pendingFlags = 0x2l;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (16 == variableId) {
            setHotel((HotelV4) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHotel(HotelV4 Hotel) {
        this.mHotel = Hotel;
        synchronized(this) {
            pendingFlags |= 0x1l;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long pendingFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps a setter that runs during this pass from
            // losing its dirty bit.
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        HotelV4 hotel = this.mHotel;
        BasicReviewInfo hotelBaseHotelGetBasicReviewInfo = null;

        if ((pendingFlags & 0x3l) != 0) {

                BaseHotel hotelBaseHotel;
                // The review info stays null when the hotel or its base data is null, and that
                // null is still passed to bindRatingInfo.
                if(hotel != null) {
                        // read hotel.baseHotel
                        hotelBaseHotel = hotel.getBaseHotel();
                    } else {
                        hotelBaseHotel = null;
                    }
                if(hotelBaseHotel != null) {
                        // read hotel.baseHotel.basicReviewInfo
                        hotelBaseHotelGetBasicReviewInfo = hotelBaseHotel.getBasicReviewInfo();
                    }
        }
        // batch finished
        if ((pendingFlags & 0x3l) != 0) {
            HotelListAdapter.bindRatingInfo(this.ratingInfo, hotelBaseHotelGetBasicReviewInfo);
        }
    }

    @Override
     public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
