/*
 * Binds one hotel list row. It takes variables through the setters or setVariable and records
 * which ones changed in a bit mask. On executeBindings it turns the hotel, trip, distance filter
 * and boolean flags into text, colors and visibilities for the row views, then runs the included
 * hotel info binding. Setters and onChangeHotelInfo OR bits into mDirtyFlags under the object lock
 * and request a rebind; executeBindings takes and clears the mask, then ORs extra high bits into
 * its local copy to mark which derived values later steps must compute. Bit 0x1000, set by
 * invalidateAll, is in every mask, so a full invalidate recomputes every view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.seltedex.android.Trip;
import com.seltedex.android.hotels.data.BaseHotel;
import com.seltedex.android.hotels.data.HotelV4;
import com.seltedex.android.hotels.data.Price;
import com.seltedex.android.hotels.data.StaysV3;
import com.seltedex.android.hotels.data.filters.DistanceFromPOIFilter;
import com.seltedex.android.hotels.ui.DiscountView;

import app.hotels.booking.DistanceLabelBinder;
import app.hotels.booking.HotelListAdapter;

public class HotelItemBinding  extends HotelRowBinding    {
	public static final ViewDataBinding.IncludedLayouts sIncludes;
	public static final SparseIntArray sViewsWithIds;
	static {
		// The layout has twenty-two binding slots. The view in slot 5 hosts the included
		// row_hotel_list_hotel_info layout, whose binding goes to slot 19, and the id-only views
		// smb_offer and member_only_text take slots 20 and 21, matching the casts in the
		// constructor.
		sIncludes = new ViewDataBinding.IncludedLayouts(
				22);
		sIncludes.setIncludes(5,
				new String[] {"row_hotel_list_hotel_info"},
				new int[] {19},
				new int[] {com.seltedex.android.R.layout.row_hotel_list_hotel_info});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(com.seltedex.android.R.id.smb_offer, 20);
		sViewsWithIds.put(com.seltedex.android.R.id.member_only_text, 21);
	}
	public final LinearLayout hotelInfoLayout;
	/**
	 * Holds bit 0x1 for the included binding, one bit per variable, and 0x1000 for a full
	 * invalidate. It is read and written only under this object's lock, and the constructor's
	 * invalidateAll replaces the starting value.
	 */
	public long mDirtyFlags = -1L;

	public HotelItemBinding(DataBindingComponent bindingComponent, View root) {
		// mapBindings walks the root hierarchy and fills a 22-entry array indexed by the slots
		// declared above.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
	}
	public HotelItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The localFieldCount of 1 covers the one observed field, the included hotelInfo binding,
		// which onFieldChange receives as local field 0.
		super(bindingComponent, root, 1
				, (android.widget.ImageView) bindings[12]
				, (LinearLayout) bindings[14]
				, (DiscountView) bindings[11]
				, (android.widget.TextView) bindings[6]
				, (android.view.View) bindings[18]
				, (ImageView) bindings[2]
				, (HotelInfoBinding) bindings[19]
				, (FrameLayout) bindings[0]
				, (android.widget.TextView) bindings[4]
				, (android.widget.TextView) bindings[3]
				, (android.widget.ProgressBar) bindings[7]
				, (LinearLayout) bindings[17]
				, (android.widget.TextView) bindings[21]
				, (android.widget.TextView) bindings[10]
				, (android.widget.TextView) bindings[13]
				, (android.widget.TextView) bindings[9]
				, (FrameLayout) bindings[8]
				, (android.widget.TextView) bindings[15]
				, (android.widget.TextView) bindings[20]
				, (LinearLayout) bindings[16]
				, (android.widget.ImageView) bindings[1]
				);
		// Clears each mapped view's tag. starIcon's tag is later reused to hold the hotel id.
		this.badgeIcon.setTag(null);
		this.instantBookContainer.setTag(null);
		this.discountView.setTag(null);
		this.footer.setTag(null);
		this.divider.setTag(null);
		this.starIcon.setTag(null);
		this.rootLayout.setTag(null);
		this.nameText.setTag(null);
		this.positionText.setTag(null);
		this.progressBar.setTag(null);
		this.hotelInfoLayout = (LinearLayout) bindings[5];
		this.hotelInfoLayout.setTag(null);
		this.priceContainer.setTag(null);
		this.noPriceText.setTag(null);
		this.oldPriceText.setTag(null);
		this.priceText.setTag(null);
		this.priceLayout.setTag(null);
		this.roomsLeftText.setTag(null);
		this.actionRow.setTag(null);
		this.thumbnailImage.setTag(null);
		// Tags the root with this binding, then invalidateAll schedules the first full bind, so
		// every view is written on the first pass.
		setRootTag(root);
		invalidateAll();
	}

	/**
	 * Sets the mask to exactly 0x1000, dropping any pending bits. Because that bit is in every
	 * section's mask, the next pass recomputes everything; the included binding is invalidated as
	 * well, so it rebinds in the same pass.
	 */
	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 4096L;
		}
		hotelInfo.invalidateAll();
		requestRebind();
	}

	/**
	 * Reports pending work if any bit of this binding is set or if the included hotel info binding
	 * has pending work of its own.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (hotelInfo.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	/**
	 * Routes a variable id to its setter, and an unknown id returns false with nothing changed.
	 * Count, position and the boolean ids are unboxed, so a null value for them throws
	 * NullPointerException, and a value of the wrong type throws ClassCastException.
	 */
	@Override
	public boolean setVariable(int variableId, Object variable)  {
		boolean variableSet = true;
		if (6 == variableId) {
			setCount((Integer) variable);
		}
		else if (21 == variableId) {
			setShowDiscount((Boolean) variable);
		}
		else if (25 == variableId) {
			setSelected((Boolean) variable);
		}
		else if (23 == variableId) {
			setSoldOut((Boolean) variable);
		}
		else if (18 == variableId) {
			setFavorite((Boolean) variable);
		}
		else if (1 == variableId) {
			setFeatured((Boolean) variable);
		}
		else if (16 == variableId) {
			setHotel((HotelV4) variable);
		}
		else if (13 == variableId) {
			setTrip((Trip) variable);
		}
		else if (19 == variableId) {
			setPriceHelper((DistanceLabelBinder) variable);
		}
		else if (10 == variableId) {
			setDistanceFilter((DistanceFromPOIFilter) variable);
		}
		else if (5 == variableId) {
			setPosition((Integer) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * Local field 0 is the included hotelInfo binding; any other id returns false, so it causes no
	 * rebind.
	 */
	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeHotelInfo((HotelInfoBinding) object, fieldId);
		}
		return false;
	}
	/**
	 * Field id 0 sets bit 0x1 and returns true so that a rebind is scheduled; any other field id
	 * leaves the mask untouched.
	 */
	public final boolean onChangeHotelInfo(HotelInfoBinding HotelInfo, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Each setter stores its value, ORs its bit under the lock, notifies the property id and
	 * requests a rebind. The bits are count 0x2, show-discount 0x4, selected 0x8, sold-out 0x10,
	 * favorite 0x20, featured 0x40, hotel 0x80, trip 0x100, filter 0x400 and position 0x800.
	 */
	@Override
	public void setDistanceFilter(DistanceFromPOIFilter DistanceFilter) {
		this.mDistanceFilter = DistanceFilter;
		synchronized(this) {
			mDirtyFlags |= 0x400L;
		}
		notifyPropertyChanged(10);
		super.requestRebind();
	}
	@Override
	public void setPosition(int Position) {
		this.mPosition = Position;
		synchronized(this) {
			mDirtyFlags |= 0x800L;
		}
		notifyPropertyChanged(5);
		super.requestRebind();
	}
	@Override
	public void setSoldOut(boolean SoldOut) {
		this.mSoldOut = SoldOut;
		synchronized(this) {
			mDirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(23);
		super.requestRebind();
	}
	@Override
	public void setSelected(boolean Selected) {
		this.mIsSelected = Selected;
		synchronized(this) {
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(25);
		super.requestRebind();
	}
	@Override
	public void setHotel(HotelV4 Hotel) {
		this.mHotel = Hotel;
		synchronized(this) {
			mDirtyFlags |= 0x80L;
		}
		notifyPropertyChanged(16);
		super.requestRebind();
	}
	@Override
	public void setTrip(Trip Trip) {
		this.mTrip = Trip;
		synchronized(this) {
			mDirtyFlags |= 0x100L;
		}
		notifyPropertyChanged(13);
		super.requestRebind();
	}
	@Override
	public void setCount(int Count) {
		this.mCount = Count;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}

	public void setPriceHelper(DistanceLabelBinder PriceHelper) {
		this.mPresenter = PriceHelper;
	}
	@Override
	public void setFeatured(boolean Featured) {
		this.mFeatured = Featured;
		synchronized(this) {
			mDirtyFlags |= 0x40L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}
	@Override
	public void setShowDiscount(boolean ShowDiscount) {
		this.mShowDiscount = ShowDiscount;
		synchronized(this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(21);
		super.requestRebind();
	}
	@Override
	public void setFavorite(boolean Favorite) {
		this.mFavorite = Favorite;
		synchronized(this) {
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(18);
		super.requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		// The mask is copied and cleared under the lock, so a setter called during this pass marks
		// a fresh mask and triggers another pass. Each variable is then read once into a local.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		int count = this.mCount;
		boolean smb = this.mShowDiscount;
		boolean memberOnly = this.mIsSelected;
		boolean showStars = this.mSoldOut;
		boolean discounted = this.mFavorite;
		boolean showBadge = this.mFeatured;
		HotelV4 hotel = this.mHotel;
		Trip trip = this.mTrip;
		DistanceFromPOIFilter filter = this.mDistanceFilter;
		int index = this.mPosition;
		// This is the bit ORed in the later smb block when smb is false; the true branch there
		// swaps in the next bit up.
		long oldPriceFlag = 8589934592L;

		// read smb
		long smbDirty = dirtyFlags & 0x1004L;
		int discountViewVisibility;
		float oldPricePaddingRight;
		// smb holds the show-discount value. When it is true the discount view is hidden (8 is
		// View.GONE) and the old price gets the smb padding dimension; when false the view is
		// visible (0 is View.VISIBLE) with the normal padding. Outside this branch the defaults
		// are never applied, because the apply step uses the same 0x1004 mask.
		if (smbDirty != 0L) {
			if (smbDirty != 0L) {
				if (smb) {
					dirtyFlags = dirtyFlags | 0x100000L | 0x400000000L;
				} else {
					dirtyFlags = dirtyFlags | 0x80000L | 0x200000000L;
				}
			}
			if (smb) {
				oldPricePaddingRight = oldPriceText.getResources().getDimension(com.seltedex.android.R.dimen.hotel_old_smb_price_padding_right);
			} else {
				oldPricePaddingRight = oldPriceText.getResources().getDimension(com.seltedex.android.R.dimen.hotel_old_price_padding_right);
			}
			if (smb) {
				discountViewVisibility = 8;
			} else {
				discountViewVisibility = 0;
			}
		} else {
			oldPricePaddingRight = 0.0F;
			discountViewVisibility = 0;
		}

		// read memberOnly
		long memberOnlyDirty = dirtyFlags & 0x1088L;
		boolean notMemberOnly;
		// memberOnly holds the selected value. Bit 0x8000000 is set only when it is false and
		// gates the currency check below; when notMemberOnly is true it sets bit 0x10000000000000,
		// which gates recomputing noPrice.
		if (memberOnlyDirty != 0L) {
			if (memberOnlyDirty != 0L) {
				dirtyFlags |= memberOnly ? 268435456L : 134217728L;
			}
			if (!memberOnly) {
				notMemberOnly = true;
			} else {
				notMemberOnly = false;
			}
			if ((dirtyFlags & 0x1088L) != 0L) {
				dirtyFlags |= notMemberOnly ? 4503599627370496L : 2251799813685248L;
			}
		} else {
			notMemberOnly = false;
		}

		// read showStars
		long showStarsDirty = dirtyFlags & 0x1010L;
		int priceContainerVisibility;
		// showStars holds the sold-out value: priceContainer is visible only when it is true and
		// is removed when it is false.
		if (showStarsDirty != 0L) {
			if (showStarsDirty != 0L) {
				dirtyFlags |= showStars ? 17592186044416L : 8796093022208L;
			}
			if (!showStars) {
				priceContainerVisibility = 8;
			} else {
				priceContainerVisibility = 0;
			}
		} else {
			priceContainerVisibility = 0;
		}

		// read discounted
		long discountedDirty = dirtyFlags & 0x1024L;
		// discounted holds the favorite value. Only a true value sets bit 0x4000000000000, which
		// lets the later block work out useDiscountColor.
		if (discountedDirty != 0L && discountedDirty != 0L) {
			dirtyFlags |= discounted ? 1125899906842624L : 562949953421312L;
		}

		// read showBadge
		long showBadgeDirty = dirtyFlags & 0x1040L;
		int actionRowVisibility;
		// The action row is visible only when the featured value is true.
		if (showBadgeDirty != 0L) {
			if (showBadgeDirty != 0L) {
				dirtyFlags |= showBadge ? 68719476736L : 34359738368L;
			}
			if (!showBadge) {
				actionRowVisibility = 8;
			} else {
				actionRowVisibility = 0;
			}
		} else {
			actionRowVisibility = 0;
		}

		String unboundPrice = null;
		StaysV3 stays;
		Integer roomsLeft;
		String currencyCode;
		boolean hasRoomsLeft;
		boolean hasCurrencyCode;
		Price price;
		double amount;
		boolean hasPrice;
		int instantBookVisibility;
		int airbnbVisibility;
		String name;
		int rootVisibility;
		String id;
		int priceLayoutVisibility;
		int percentOffValue;
		String thumbnail;
		boolean noPrice;
		// The outer mask covers count, selected, hotel, trip, filter and a full invalidate. Each
		// inner block narrows to the bits it needs and otherwise leaves the defaults of null, 0 or
		// false.
		if ((dirtyFlags & 0x158aL) != 0L) {
			// The id is read when the hotel or the trip changes, because the favorite icon needs
			// both. Thumbnail, name and the two visibilities are read only when the hotel changes.
			if ((dirtyFlags & 0x1180L) != 0L) {
				// read hotel.baseHotel
				BaseHotel baseHotel;
				if (hotel != null) {
					baseHotel = hotel.getBaseHotel();
				} else {
					baseHotel = null;
				}
				long baseHotelDirty = dirtyFlags & 0x1080L;
				if (baseHotelDirty != 0L) {
					boolean instantBookable;
					if (baseHotel != null) {
						thumbnail = baseHotel.getThumbnail();
						name = baseHotel.getName();
						instantBookable = baseHotel.isInstantBookable();
					} else {
						thumbnail = null;
						name = null;
						instantBookable = false;
					}
					if (baseHotelDirty != 0L) {
						dirtyFlags |= instantBookable ? 4194304L : 2097152L;
					}
					boolean hasName;
					if (name != null) {
						hasName = true;
					} else {
						hasName = false;
					}
					if (instantBookable) {
						instantBookVisibility = 0;
					} else {
						instantBookVisibility = 8;
					}
					if ((dirtyFlags & 0x1080L) != 0L) {
						dirtyFlags |= hasName ? 4398046511104L : 2199023255552L;
					}
					// A hotel without a name hides the whole row root; a named hotel shows it.
					if (hasName) {
						rootVisibility = 0;
					} else {
						rootVisibility = 8;
					}
				} else {
					thumbnail = null;
					name = null;
					rootVisibility = 0;
					instantBookVisibility = 0;
				}
				if (baseHotel != null) {
					id = baseHotel.getId();
				} else {
					id = null;
				}
			} else {
				id = null;
				thumbnail = null;
				name = null;
				rootVisibility = 0;
				instantBookVisibility = 0;
			}
			long staysDirty = dirtyFlags & 0x1080L;
			if (staysDirty != 0L) {
				// read hotel.stays
				if (hotel != null) {
					stays = hotel.getStays();
				} else {
					stays = null;
				}
				Double percentOff;
				String providerCode;
				// A null hotel or null stays gives null rooms, percent and codes. This hides the
				// rooms text, binds a discount of 0 and hides the badge icon.
				if (stays != null) {
					roomsLeft = stays.getRoomsLeft();
					percentOff = stays.getPercentOff();
					providerCode = stays.getProviderCode();
					currencyCode = stays.getCurrencyCode();
				} else {
					providerCode = null;
					roomsLeft = null;
					percentOff = null;
					currencyCode = null;
				}
				if (roomsLeft != null) {
					hasRoomsLeft = true;
				} else {
					hasRoomsLeft = false;
				}
				if (currencyCode != null) {
					hasCurrencyCode = true;
				} else {
					hasCurrencyCode = false;
				}
				if (staysDirty != 0L) {
					long roomsLeftFlags;
					long roomsLeftTextFlag;
					// Both bits are set only when roomsLeft is non-null, so the later unboxing and
					// getQuantityString run only when there is a value.
					if (hasRoomsLeft) {
						roomsLeftFlags = dirtyFlags | 0x40000000L;
						roomsLeftTextFlag = 1099511627776L;
					} else {
						roomsLeftFlags = dirtyFlags | 0x20000000L;
						roomsLeftTextFlag = 549755813888L;
					}
					dirtyFlags = roomsLeftFlags | roomsLeftTextFlag;
				}
				if ((dirtyFlags & 0x1080L) != 0L) {
					dirtyFlags |= hasCurrencyCode ? 4294967296L : 2147483648L;
				}
				// intValue truncates toward zero, so 12.9 becomes 12; a null percent gives 0.
				if (percentOff != null) {
					percentOffValue = percentOff.intValue();
				} else {
					percentOffValue = 0;
				}
				boolean isAirbnb;
				// The provider code is compared ignoring case, so any capitalization of the
				// literal shows the badge icon; a null code hides it.
				if (providerCode != null) {
					isAirbnb = providerCode.equalsIgnoreCase("airbnb");
				} else {
					isAirbnb = false;
				}
				if ((dirtyFlags & 0x1080L) != 0L) {
					dirtyFlags |= isAirbnb ? 70368744177664L : 35184372088832L;
				}
				if (isAirbnb) {
					airbnbVisibility = 0;
				} else {
					airbnbVisibility = 8;
				}
			} else {
				stays = null;
				roomsLeft = null;
				currencyCode = null;
				airbnbVisibility = 0;
				percentOffValue = 0;
				hasRoomsLeft = false;
				hasCurrencyCode = false;
			}
			long priceDirty = dirtyFlags & 0x1088L;
			if (priceDirty != 0L) {
				// read hotel.price.amount
				if (hotel != null) {
					price = hotel.getPrice();
				} else {
					price = null;
				}
				if (price != null) {
					amount = price.getAmount();
				} else {
					amount = 0.0;
				}
				// A null price leaves amount at 0.0, which differs from Double.MIN_VALUE and so
				// counts as having a price. Only an amount exactly equal to Double.MIN_VALUE is
				// treated as no price.
				if (amount != Double.MIN_VALUE) {
					hasPrice = true;
				} else {
					hasPrice = false;
				}
				if (priceDirty != 0L) {
					dirtyFlags |= hasPrice ? 274877906944L : 137438953472L;
				}
				long priceLayoutDirty = dirtyFlags & 0x1080L;
				// noPrice is worked out here only when the hotel changed or on a full invalidate.
				// After a selected-only change it stays false until the block gated by bit
				// 0x10000000000000 recomputes it.
				if (priceLayoutDirty != 0L) {
					if (amount == Double.MIN_VALUE) {
						noPrice = true;
					} else {
						noPrice = false;
					}
					if (priceLayoutDirty != 0L) {
						// noPrice sets bit 0x1000000000000, which later makes the price text the
						// raw amount; otherwise bit 0x800000000000 selects the formatted price.
						if (noPrice) {
							dirtyFlags = dirtyFlags | 0x4000L | 0x1000000000000L;
						} else {
							dirtyFlags = dirtyFlags | 0x2000L | 0x800000000000L;
						}
					}
					priceLayoutVisibility = noPrice ? 8 : 0;
				} else {
					noPrice = false;
					priceLayoutVisibility = 0;
				}
			} else {
				price = null;
				amount = 0.0;
				hasPrice = false;
				noPrice = false;
				priceLayoutVisibility = 0;
			}
		} else {
			id = null;
			name = null;
			stays = null;
			roomsLeft = null;
			thumbnail = null;
			currencyCode = null;
			price = null;
			instantBookVisibility = 0;
			rootVisibility = 0;
			airbnbVisibility = 0;
			priceLayoutVisibility = 0;
			percentOffValue = 0;
			amount = 0.0;
			hasRoomsLeft = false;
			hasCurrencyCode = false;
			hasPrice = false;
			noPrice = false;
		}

		// read trip.tripId
		String tripId;
		// The trip id is read only under the same mask that later binds the favorite icon;
		// otherwise it stays null and is not used.
		if ((dirtyFlags & 0x1180L) != 0L && trip != null) {
			tripId = trip.getTripId();
		} else {
			tripId = null;
		}

		// the position is shown one-based
		String positionString;
		if ((dirtyFlags & 0x1800L) != 0L) {
			// Position 0 becomes "1" and 4 becomes "5". This runs on a position change or a full
			// invalidate.
			index++;
			positionString = Integer.toString(index);
		} else {
			positionString = null;
		}

		boolean useDiscountColor;
		// This runs only when discounted was true, and useDiscountColor becomes the inverse of
		// smb. The smb branch bits are ORed again, as in the smb section.
		if ((dirtyFlags & 0x4000000000000L) != 0L) {
			if ((dirtyFlags & 0x1004L) != 0L) {
				long smbFlags;
				if (smb) {
					smbFlags = dirtyFlags | 0x100000L;
					oldPriceFlag = 17179869184L;
				} else {
					smbFlags = dirtyFlags | 0x80000L;
				}
				dirtyFlags = smbFlags | oldPriceFlag;
			}
			if (!smb) {
				useDiscountColor = true;
			} else {
				useDiscountColor = false;
			}
		} else {
			useDiscountColor = false;
		}

		// read offer.currencyCode == null
		boolean noCurrency;
		// This is reached only when selected is false. It re-reads stays from the hotel; with a
		// null hotel the earlier stays value is kept, and with no stays the earlier currency code
		// is tested.
		if ((dirtyFlags & 0x8000000L) != 0L) {
			if (hotel != null) {
				stays = hotel.getStays();
			}
			if ((stays != null ? stays.getCurrencyCode() : currencyCode) == null) {
				noCurrency = true;
			} else {
				noCurrency = false;
			}
		} else {
			noCurrency = false;
		}

		// read hotel.oldPrice.formattedNoDecimal
		String oldPriceFormatted;
		// Bit 0x100000000 is set only when the stays have a currency code, so the formatted old
		// price is fetched only then.
		if ((dirtyFlags & 0x100000000L) != 0L) {
			Price oldPrice;
			if (hotel != null) {
				oldPrice = hotel.getOldPrice();
			} else {
				oldPrice = null;
			}
			if (oldPrice != null) {
				oldPriceFormatted = oldPrice.getFormattedNoDecimal();
			} else {
				oldPriceFormatted = null;
			}
		} else {
			oldPriceFormatted = null;
		}

		long progressDirty = dirtyFlags & 0x1088L;
		int progressBarVisibility;
		if (progressDirty != 0L) {
			boolean hideProgress;
			// The progress bar is hidden when a price exists or the row is not selected. It is
			// therefore visible only for a selected row whose amount equals Double.MIN_VALUE.
			if (hasPrice) {
				hideProgress = true;
			} else {
				hideProgress = notMemberOnly;
			}
			if (progressDirty != 0L) {
				dirtyFlags |= hideProgress ? 18014398509481984L : 9007199254740992L;
			}
			progressBarVisibility = hideProgress ? 8 : 0;
		} else {
			progressBarVisibility = 0;
		}

		boolean fewRoomsLeft;
		// Fewer than five rooms counts as few: a count of 4 shows the text and a count of 5 hides
		// it.
		if ((dirtyFlags & 0x40000000L) != 0L && ViewDataBinding.safeUnbox(roomsLeft) < 5) {
			fewRoomsLeft = true;
		} else {
			fewRoomsLeft = false;
		}

		String roomsLeftString;
		// The plural form is picked by the room count, and the same count is formatted into the
		// text.
		if ((dirtyFlags & 0x10000000000L) != 0L) {
			roomsLeftString = roomsLeftText.getResources()
					.getQuantityString(com.seltedex.android.R.plurals.rooms_left, roomsLeft.intValue(), roomsLeft);
		} else {
			roomsLeftString = null;
		}

		// noPrice is recomputed when selected is false, so a selection change on its own still
		// yields the right placeholder. If the hotel is also dirty, the price branch bits are set
		// again.
		if ((0x10000000000000L & dirtyFlags) != 0L) {
			if (amount == Double.MIN_VALUE) {
				noPrice = true;
			} else {
				noPrice = false;
			}
			if ((dirtyFlags & 0x1080L) != 0L) {
				if (noPrice) {
					dirtyFlags = dirtyFlags | 0x4000L | 0x1000000000000L;
				} else {
					dirtyFlags = dirtyFlags | 0x2000L | 0x800000000000L;
				}
			}
		}

		long placeholderDirty = dirtyFlags & 0x1088L;
		int placeholderVisibility;
		int oldPriceVisibility;
		// A selected row forces noCurrency true, which hides the old price. The divider and
		// no-price text show only when the row is not selected and has no price; for example,
		// selected false with amount equal to Double.MIN_VALUE shows them and hides the progress
		// bar.
		if (placeholderDirty != 0L) {
			if (memberOnly) {
				noCurrency = true;
			}
			boolean showPlaceholder;
			if (notMemberOnly) {
				showPlaceholder = noPrice;
			} else {
				showPlaceholder = false;
			}
			if (placeholderDirty != 0L) {
				dirtyFlags |= noCurrency ? 16777216L : 8388608L;
			}
			if ((dirtyFlags & 0x1088L) != 0L) {
				dirtyFlags |= showPlaceholder ? 67108864L : 33554432L;
			}
			if (noCurrency) {
				oldPriceVisibility = 8;
			} else {
				oldPriceVisibility = 0;
			}
			if (showPlaceholder) {
				placeholderVisibility = 0;
			} else {
				placeholderVisibility = 8;
			}
		} else {
			placeholderVisibility = 0;
			oldPriceVisibility = 0;
		}

		long roomsLeftDirty = dirtyFlags & 0x1080L;
		String oldPriceString;
		int roomsLeftVisibility;
		// Without a rooms-left value, fewRoomsLeft is forced false, the text becomes the literal
		// "0.1" and the view is hidden. Without a currency code, the old price text is that same
		// literal.
		if (roomsLeftDirty != 0L) {
			if (!hasRoomsLeft) {
				fewRoomsLeft = false;
			}
			oldPriceString = hasCurrencyCode ? oldPriceFormatted : "0.1";
			if (!hasRoomsLeft) {
				roomsLeftString = "0.1";
			}
			if (roomsLeftDirty != 0L) {
				dirtyFlags |= fewRoomsLeft ? 65536L : 32768L;
			}
			roomsLeftVisibility = fewRoomsLeft ? 0 : 8;
		} else {
			oldPriceString = null;
			roomsLeftString = null;
			roomsLeftVisibility = 0;
		}

		// discounted and not smb ? R.color.discount : R.color.priceColor
		long priceColorDirty = dirtyFlags & 0x1024L;
		int priceColor;
		if (priceColorDirty != 0L) {
			if (!discounted) {
				useDiscountColor = false;
			}
			if (priceColorDirty != 0L) {
				dirtyFlags |= useDiscountColor ? 262144L : 131072L;
			}
			if (useDiscountColor) {
				priceColor = ViewDataBinding.getColorFromResource(priceText, com.seltedex.android.R.color.discount);
			} else {
				priceColor = ViewDataBinding.getColorFromResource(priceText, com.seltedex.android.R.color.priceColor);
			}
		} else {
			priceColor = 0;
		}

		// If the hotel is not dirty, priceString stays null and is not applied. Otherwise noPrice
		// picks the amount written by Double.toString, and in the other case a non-null price
		// gives its formatted text without decimals.
		String minPriceString = (dirtyFlags & 0x1000000000000L) != 0L ? Double.toString(amount) : null;
		String formattedPrice = (dirtyFlags & 0x800000000000L) != 0L && price != null ? price.getFormattedNoDecimal() : null;
		long priceTextDirty = dirtyFlags & 0x1080L;
		String priceString = priceTextDirty != 0L ? noPrice ? minPriceString : formattedPrice : unboundPrice;

		// batch finished
		if (priceTextDirty != 0L) {
			// These hotel-driven views are all written under the hotel mask. starIcon's tag
			// receives the hotel id, which may be null.
			this.badgeIcon.setVisibility(airbnbVisibility);
			this.instantBookContainer.setVisibility(instantBookVisibility);
			HotelListAdapter.bindDiscount(this.discountView, percentOffValue);
			this.starIcon.setTag(id);
			this.rootLayout.setVisibility(rootVisibility);
			TextViewBindingAdapter.setText(this.nameText, name);
			TextViewBindingAdapter.setText(this.oldPriceText, oldPriceString);
			TextViewBindingAdapter.setText(this.priceText, priceString);
			this.priceLayout.setVisibility(priceLayoutVisibility);
			this.roomsLeftText.setVisibility(roomsLeftVisibility);
			TextViewBindingAdapter.setText(this.roomsLeftText, roomsLeftString);
			HotelListAdapter.loadThumbnail(this.thumbnailImage, thumbnail);
		}
		// The discount view's visibility and the old price padding both follow the smb value.
		if ((dirtyFlags & 0x1004L) != 0L) {
			this.discountView.setVisibility(discountViewVisibility);
			ViewBindingAdapter.setPaddingRight(this.oldPriceText, oldPricePaddingRight);
		}
		// The footer distance text depends on the filter, the hotel and the count, so a change to
		// any of the three, or a full invalidate, rebinds it.
		if ((0x1482L & dirtyFlags) != 0L) {
			DistanceLabelBinder.bindDistanceText(
					this.footer, filter, hotel, count);
		}
		// The divider and the no-price text share the placeholder visibility.
		if ((dirtyFlags & 0x1088L) != 0L) {
			this.divider.setVisibility(placeholderVisibility);
			this.progressBar.setVisibility(progressBarVisibility);
			this.noPriceText.setVisibility(placeholderVisibility);
			this.oldPriceText.setVisibility(oldPriceVisibility);
		}
		// The favorite icon is bound from the hotel id and the trip id, so it rebinds when either
		// the hotel or the trip changes.
		if ((dirtyFlags & 0x1180L) != 0L) {
			HotelListAdapter.bindFavoriteIcon(this.starIcon, id, tripId);
		}
		if ((0x1800L & dirtyFlags) != 0L) {
			TextViewBindingAdapter.setText(this.positionText, positionString);
		}
		if ((dirtyFlags & 0x1010L) != 0L) {
			this.priceContainer.setVisibility(priceContainerVisibility);
		}
		// Strikethrough on the old price is applied only on a full invalidate, since no variable
		// affects it.
		if ((0x1000L & dirtyFlags) != 0L) {
			HotelListAdapter.applyStrikethrough(this.oldPriceText, true);
		}
		if ((dirtyFlags & 0x1024L) != 0L) {
			this.priceText.setTextColor(priceColor);
		}
		if ((dirtyFlags & 0x1040L) != 0L) {
			this.actionRow.setVisibility(actionRowVisibility);
		}
		// The included hotel info binding runs its pending bindings at the end of this pass, so
		// both bindings update together.
		ViewDataBinding.executeBindingsOn(hotelInfo);
	}
}
