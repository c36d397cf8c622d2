/*
 * Binds one HotelV4 into a row that shows either a stars block or an info block, chosen by the
 * stay's provider code, and also drives an included rating layout. setHotel stores the hotel and
 * sets a dirty bit in pendingFlags under the object lock. executeBindings later takes and clears
 * those bits, derives every display value from the hotel in one pass, pushes them to the views and
 * then runs the included binding. invalidateAll and hasPendingBindings cover both this binding and
 * the include, and changes reported by the include arrive through onFieldChange.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.BaseHotel;
import com.seltedex.android.hotels.data.HotelV4;
import com.seltedex.android.hotels.data.StaysV3;

import app.hotels.booking.HotelListAdapter;

import java.util.List;

public class HotelRatingInfoBinding extends HotelInfoBinding {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
    public static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 0x1 include changed, 0x2 hotel set, 0x4 full rebind. Starting at -1 marks every
     * bit dirty until the constructor's invalidateAll replaces it with 0x4.
     */
    public long pendingFlags = -1L;
    public final android.widget.LinearLayout rootLayout;
    static {
        // The rating row layout is included at slot 4 of the seven binding slots, and its binding
        // lands in slot 6, which the constructor casts to RatingInfoBinding.
        sIncludes.setIncludes(4, new String[]{"row_hotel_list_rating_info"}, new int[]{6}, new int[]{R.layout.row_hotel_list_rating_info});
        sViewsWithIds = null;
    }
    public HotelRatingInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) { this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds)); }
    /**
     * Slot 0 is the root, slots 1 to 5 are plain views and slot 6 is the include; a local field
     * count of 1 makes the include field 0, the case onFieldChange handles.
     */
    public HotelRatingInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) { super(bindingComponent, root, 1, (android.widget.LinearLayout) bindings[4], (android.widget.TextView) bindings[2], (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[3], (app.databinding.RatingInfoBinding) bindings[6] , (com.seltedex.android.hotels.ui.StarRatingView) bindings[5]
            );
        this.hotelInfoContainer.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hotelNameView.setTag(null);
        this.hotelStarsContainer.setTag(null);
        this.hotelAddressView.setTag(null);
        this.starRatingView.setTag(null);
        setRootTag(root);
        // Schedules a first full bind, so the views are filled even before setHotel runs; with no
        // hotel they show capacity "0" and zero stars.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing is enough, because bit 0x4 alone passes every
                // view-updating mask in executeBindings.
                pendingFlags = 0x4l;
        }
        hotelStarRatingInclude.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here too.
        if (hotelStarRatingInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 16 is the only variable accepted; it goes to setHotel, which announces the same id.
        // Any other id returns false and changes nothing.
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
            pendingFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long pendingFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a setter that runs during
            // this pass sets fresh bits for the next pass instead of losing them.
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        HotelV4 hotel = this.mHotel;
        // Mask 0x6 is non-zero when the hotel changed or a full rebind was asked for; only then
        // are the hotel values read again.
        long hotelDirtyFlags = pendingFlags & 0x6l;
        BaseHotel baseHotel;
        List<String> baseHotelGetPropertyTypes;
        boolean hasPropertyTypes;
        double baseHotelGetIndustryStars;
        int hotelStarsContainerVisibility;
        String capacityString;
        int hotelInfoSectionVisibility;

        if (hotelDirtyFlags != 0) {
                StaysV3 stays;
                if(hotel != null) {
                    // read hotel.baseHotel
                    baseHotel = hotel.getBaseHotel();
                    // read hotel.stays
                    stays = hotel.getStays();
                } else {
                    stays = null;
                    baseHotel = null;
                }
                int baseHotelGetCapacity;
                // A null hotel or base hotel falls through to defaults: no property types, zero
                // stars and zero capacity.
                if(baseHotel != null) {
                    // read hotel.baseHotel.propertyTypes
                    baseHotelGetPropertyTypes = baseHotel.getPropertyTypes();
                    // read hotel.baseHotel.industryStars
                    baseHotelGetIndustryStars = baseHotel.getIndustryStars();
                    // read hotel.baseHotel.capacity
                    baseHotelGetCapacity = baseHotel.getCapacity();
                } else {
                    baseHotelGetPropertyTypes = null;
                    baseHotelGetIndustryStars = 0.0;
                    baseHotelGetCapacity = 0;
                }
                String staysGetProviderCode;
                if(stays != null) {
                    // read hotel.stays.providerCode
                    staysGetProviderCode = stays.getProviderCode();
                } else {
                    staysGetProviderCode = null;
                }
                // read hotel.baseHotel.propertyTypes.size()
                int hotelTypesJavaUtilListSize = baseHotelGetPropertyTypes != null ? baseHotelGetPropertyTypes.size() : 0;
                // read Integer.toString(hotel.baseHotel.capacity)
                capacityString = Integer.toString(baseHotelGetCapacity);
                // read hotel.stays.providerCode.equalsIgnoreCase("airbnb")
                boolean providerIsAirbnb = staysGetProviderCode != null ? staysGetProviderCode.equalsIgnoreCase("airbnb") : false;
            if(hotelDirtyFlags != 0) {
                // The provider code is compared to a fixed string ignoring case, and a null code
                // counts as no match; the bits set here go only into the local copy of the flags.
                if(providerIsAirbnb) {
                        pendingFlags |= 0x40l;
                    pendingFlags |= 0x100l;
                }
                else {
                        pendingFlags |= 0x20l;
                    pendingFlags |= 0x80l;
                }
            }
                hasPropertyTypes = hotelTypesJavaUtilListSize > 0;
                // A matching provider shows the stars container and hides the info container; any
                // other provider, or none, does the reverse.
                hotelStarsContainerVisibility = providerIsAirbnb ? View.VISIBLE : View.GONE;
                hotelInfoSectionVisibility = providerIsAirbnb ? View.GONE : View.VISIBLE;
                // read hotelTypesJavaUtilListSize > 0 ? 0x10 : 0x8
                if((pendingFlags & 0x6l) != 0) {
                    // Chooses which text is built below: 0x10 for the first property type, 0x8 for
                    // the kind. For types ["resort", "villa"] the size is 2, so 0x10 is set and
                    // the text becomes "Resort"; an empty or null list uses the capitalised kind.
                    pendingFlags |= hasPropertyTypes ? 0x10l : 0x8l;
                }
        } else {
            // These defaults are never applied, because the view updates below test the same 0x6
            // mask.
            capacityString = null;
            hasPropertyTypes = false;
            baseHotel = null;
            baseHotelGetPropertyTypes = null;
            hotelInfoSectionVisibility = 0;
            hotelStarsContainerVisibility = 0;
            baseHotelGetIndustryStars = 0.0;
        }
        java.lang.String hotelTypeString = null;
        if ((pendingFlags & 0x10l) != 0) {
                    // read hotel.baseHotel.propertyTypes.get(0)
                    hotelTypeString = org.apache.commons.lang3.StringUtils.capitalize(baseHotelGetPropertyTypes != null ? baseHotelGetPropertyTypes.get(0) : null);
                }
        java.lang.String hotelKindString = null;
        if ((pendingFlags & 0x8l) != 0) {
                        // read hotel.baseHotel.kind
                        hotelKindString = org.apache.commons.lang3.StringUtils.capitalize(baseHotel != null ? baseHotel.getKind() : null);
                }
        java.lang.String hotelInfoString = null;
        if ((pendingFlags & 0x6l) != 0) {
                        // read hotelTypesJavaUtilListSize > 0 ? hotelTypeString : hotelKindString
                        hotelInfoString = hasPropertyTypes ? hotelTypeString : hotelKindString;
                }
        // batch finished
        if ((pendingFlags & 0x6l) != 0) {
            this.hotelInfoContainer.setVisibility(hotelInfoSectionVisibility);
            // The name view receives the capacity as decimal text; capacity 4 shows "4".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hotelNameView, capacityString);
            this.hotelStarsContainer.setVisibility(hotelStarsContainerVisibility);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hotelAddressView, hotelInfoString);
            // Industry stars are 0.0 when the hotel or its base data is missing.
            HotelListAdapter.bindStarValue(this.starRatingView, baseHotelGetIndustryStars);
        }

        // Runs the include's pending bindings in the same pass, after this layout's views are set.
        executeBindingsOn(hotelStarRatingInclude);
    }

    @Override
     public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHotelStarRatingInclude((app.databinding.RatingInfoBinding) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeHotelStarRatingInclude(app.databinding.RatingInfoBinding HotelStarRatingInclude, int fieldId) {
        // Only field id 0 from the include is handled: it marks bit 0x1 and returns true, while
        // other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    this.pendingFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
}
