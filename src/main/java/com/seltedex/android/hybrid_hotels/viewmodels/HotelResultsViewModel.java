/*
 * Keeps the state of a hotel results screen in LiveData: the current search, its toolbar, loading
 * and refreshing flags, the modal open or closed state and a booking URL pair, plus a plain
 * detail-search field. startSearch clears any detail search and calls publishSearch, which posts
 * the search and builds a title from its place and date range for setToolbarTitle. openModal turns
 * the current toolbar into a MODAL one and marks the modal open. closeModal puts back the DEFAULT
 * type and the last saved title, then marks the modal closed. All LiveData updates use postValue,
 * so getValue keeps the previous value until the main thread dispatches the post.
 */
package com.seltedex.android.hybrid_hotels.viewmodels;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.hotel.helpers.BookingViews;

import com.seltedex.android.hybrid_hotels.models.HybridHotelDetailSearch;
import com.seltedex.android.hybrid_hotels.models.HybridHotelSearch;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HotelResultsViewModel extends ViewModel {
    /**
     * Holds a pair of strings posted through setBookingUrl; this class never reads it back.
     */
    public final MutableLiveData<Pair<String, String>> bookingUrl = new MutableLiveData<>();
    /**
     * The detail-search flag and object are plain fields, not LiveData, so observers are not told
     * when they change; setDetailSearch sets both and startSearch clears both.
     */
    public boolean detailSearchActive;
    public HybridHotelDetailSearch detailSearch;
    public final MutableLiveData<HybridHotelSearch> hybridSearch = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<ModalState> modalState = new MutableLiveData<>();
    // Set at once by openModal and closeModal, before the posted modal state is dispatched.
    private volatile boolean modalOpen;
    public final MutableLiveData<Boolean> refreshing = new MutableLiveData<>();
    /**
     * Last title accepted by setToolbarTitle, which refreshToolbar restores after a modal; it
     * stays null until the first title is accepted.
     */
    public ToolbarTitle toolbarTitle;
    public final MutableLiveData<HybridHotelToolbar> toolbar = new MutableLiveData<>();

    public enum ModalState {
        OPEN,
        CLOSED;

        private ModalState() {
        }
    }

    public enum ToolbarType {
        DEFAULT,
        MODAL;

        private ToolbarType() {
        }
    }

    public final MutableLiveData<HybridHotelSearch> getHybridSearch() {
        return this.hybridSearch;
    }

    public final MutableLiveData<HybridHotelToolbar> getToolbar() {
        return this.toolbar;
    }

    public final MutableLiveData<Boolean> getRefreshing() {
        return this.refreshing;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<ModalState> getModalState() {
        return this.modalState;
    }

    public final MutableLiveData<Pair<String, String>> getBookingUrl() {
        return this.bookingUrl;
    }

    public final HybridHotelDetailSearch getDetailSearch() {
        return this.detailSearch;
    }

    public final void setDetailSearch(HybridHotelDetailSearch hybridHotelDetailSearch) {
        Intrinsics.checkParameterIsNotNull(hybridHotelDetailSearch, "hotelDetailSearchObj");
        this.detailSearchActive = true;
        this.detailSearch = hybridHotelDetailSearch;
    }

    public final void startSearch(HybridHotelSearch hybridHotelSearch, Context context) {
        Intrinsics.checkParameterIsNotNull(hybridHotelSearch, "hotelSearch");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.detailSearchActive = false;
        this.detailSearch = null;
        publishSearch(hybridHotelSearch, context);
    }

    public final void publishSearch(HybridHotelSearch hybridHotelSearch, Context context) {
        this.hybridSearch.postValue(hybridHotelSearch);
        setToolbarTitle(buildToolbarTitle(hybridHotelSearch, context));
    }

    public final void setLoading(boolean isLoading) {
        this.loading.postValue(Boolean.valueOf(isLoading));
    }

    public HotelResultsViewModel() {
        // Because these are posts, getValue on modalState and loading still returns null right
        // after construction, until the main thread runs the posts.
        this.modalState.postValue(ModalState.CLOSED);
        this.loading.postValue(false);
    }

    public final boolean isDetailSearchActive() {
        return this.detailSearchActive;
    }

    // The title is ignored while a modal is open
    public final void setToolbarTitle(ToolbarTitle newTitle) {
        Intrinsics.checkParameterIsNotNull(newTitle, "toolbarTitle");
        // Both checks are needed: modalOpen covers a modal opened before its OPEN post is
        // dispatched, and the LiveData value covers a state posted through the public field. While
        // a modal is open the saved toolbarTitle is also left unchanged, so closeModal brings back
        // the title from before the modal, not the one rejected.
        if (!this.modalOpen && this.modalState.getValue() != ModalState.OPEN) {
            this.toolbarTitle = newTitle;
            MutableLiveData<HybridHotelToolbar> toolbarData = this.toolbar;
            // Mask 12 sets the value-4 and value-8 flags, so both buttons are null in a toolbar
            // built here.
            toolbarData.postValue(new HybridHotelToolbar(ToolbarType.DEFAULT, newTitle, null, null, 12, null));
        }
    }

    public final void refreshToolbar() {
        // Needs a toolbar value already dispatched and a saved title; with no toolbar it throws a
        // NullPointerException, and with no saved title an uninitialized-property exception.
        HybridHotelToolbar current = this.toolbar.getValue();
        if (current != null) {
            // Changes the object already held by the LiveData in place and reposts that same
            // instance; the left and right buttons set for the modal are kept, and only the type
            // and title change.
            current.setToolbarType(ToolbarType.DEFAULT);
            ToolbarTitle savedTitle = this.toolbarTitle;
            if (savedTitle != null) {
                current.setTitle(savedTitle);
                Intrinsics.checkExpressionValueIsNotNull(current, "hybridHotelToolbarLD.val\u2026tmpToolbarTitle\n        }");
                this.toolbar.postValue(current);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tmpToolbarTitle");
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final void closeModal() {
        refreshToolbar();
        this.modalOpen = false;
        // Until this post is dispatched, getValue still returns OPEN, so setToolbarTitle keeps
        // ignoring titles even though modalOpen is already false.
        this.modalState.postValue(ModalState.CLOSED);
    }

    public final void configureModalToolbar(String title, String leftBtn, String rightBtn) {
        // Like refreshToolbar, this edits the current toolbar object in place and throws a
        // NullPointerException when no toolbar has been dispatched yet, for example when openModal
        // runs before the first title post reaches observers.
        HybridHotelToolbar current = this.toolbar.getValue();
        if (current != null) {
            current.setToolbarType(ToolbarType.MODAL);
            current.setLeftBtn(leftBtn);
            current.setRightBtn(rightBtn);
            // Mask 2 gives the modal title an empty subtitle, which replaces the date range shown
            // in DEFAULT mode.
            current.setTitle(new ToolbarTitle(title, null, 2, null));
            Intrinsics.checkExpressionValueIsNotNull(current, "hybridHotelToolbarLD.val\u2026barTitle(title)\n        }");
            this.toolbar.postValue(current);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final void openModal(String title, String leftBtn, String rightBtn) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        configureModalToolbar(title, leftBtn, rightBtn);
        this.modalOpen = true;
        this.modalState.postValue(ModalState.OPEN);
    }

    public final void setBookingUrl(Pair<String, String> pair) {
        Intrinsics.checkParameterIsNotNull(pair, "bookingUrl");
        this.bookingUrl.postValue(pair);
    }

    public final ToolbarTitle buildToolbarTitle(HybridHotelSearch hybridHotelSearch, Context context) {
        String title;
        if (hybridHotelSearch != null) {
            title = hybridHotelSearch.getWhere();
        } else {
            title = "";
        }
        // The subtitle uses getCheckOutMillis, which already moves a check-out that parses before
        // check-in into the next year, so the range runs forward in time.
        String formatDateRangeShort = BookingViews.formatDateRangeShort(context, hybridHotelSearch.getCheckInMillis(), hybridHotelSearch.getCheckOutMillis());
        Intrinsics.checkExpressionValueIsNotNull((Object) formatDateRangeShort, "subtitle");
        return new ToolbarTitle(title, formatDateRangeShort);
    }

    /**
     * Title and subtitle of the toolbar; equals and hashCode cover both strings.
     */
    public static final class ToolbarTitle {
        public String subtitle;
        public String title;

        public ToolbarTitle(String title, String subtitle) {
            Intrinsics.checkParameterIsNotNull(title, "title");
            Intrinsics.checkParameterIsNotNull(subtitle, "subtitle");
            this.title = title;
            this.subtitle = subtitle;
        }

        public final String getSubtitle() {
            return this.subtitle;
        }

        public final String getTitle() {
            return this.title;
        }

        // Bit 2 of the mask selects an empty subtitle
        public ToolbarTitle(String title, String subtitle, int mask, DefaultConstructorMarker marker) {
            this(title, (mask & 2) != 0 ? "" : subtitle);
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ToolbarTitle) {
                    ToolbarTitle toolbarTitle = (ToolbarTitle) obj;
                    if (Intrinsics.areEqual((Object) this.title, (Object) toolbarTitle.title) && Intrinsics.areEqual((Object) this.subtitle, (Object) toolbarTitle.subtitle)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String title = this.title;
            int subtitleHash = 0;
            int hashCode = (title != null ? title.hashCode() : 0) * 31;
            String subtitle = this.subtitle;
            if (subtitle != null) {
                subtitleHash = subtitle.hashCode();
            }
            return hashCode + subtitleHash;
        }

        @Override
        public String toString() {
            return "ToolbarTitle(title=" + this.title + ", subtitle=" + this.subtitle + ")";
        }
    }

    /**
     * A mutable toolbar description. The view model changes stored instances in place, so the
     * equals and hashCode of a stored instance change when its fields do.
     */
    public static final class HybridHotelToolbar {
        public String leftBtn;
        public String rightBtn;
        public ToolbarTitle title;
        public ToolbarType toolbarType;

        public HybridHotelToolbar(ToolbarType toolbarType, ToolbarTitle title, String leftBtn, String rightBtn) {
            Intrinsics.checkParameterIsNotNull(toolbarType, "toolbarType");
            Intrinsics.checkParameterIsNotNull(title, "title");
            this.toolbarType = toolbarType;
            this.title = title;
            this.leftBtn = leftBtn;
            this.rightBtn = rightBtn;
        }

        public final void setToolbarType(ToolbarType toolbarType) {
            Intrinsics.checkParameterIsNotNull(toolbarType, "<set-?>");
            this.toolbarType = toolbarType;
        }

        public final String getRightBtn() {
            return this.rightBtn;
        }

        public final ToolbarTitle getTitle() {
            return this.title;
        }

        public final ToolbarType getToolbarType() {
            return this.toolbarType;
        }

        // Bits 4 and 8 of the mask leave the left and right buttons unset
        public HybridHotelToolbar(ToolbarType toolbarType, ToolbarTitle title, String leftBtn, String rightBtn, int mask, DefaultConstructorMarker marker) {
            this(toolbarType, title, (mask & 4) != 0 ? null : leftBtn, (mask & 8) != 0 ? null : rightBtn);
        }

        public final void setTitle(ToolbarTitle title) {
            Intrinsics.checkParameterIsNotNull(title, "<set-?>");
            this.title = title;
        }

        public final void setRightBtn(String rightBtn) {
            this.rightBtn = rightBtn;
        }

        public final String getLeftBtn() {
            return this.leftBtn;
        }

        public final void setLeftBtn(String leftBtn) {
            this.leftBtn = leftBtn;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof HybridHotelToolbar) {
                    HybridHotelToolbar hybridHotelToolbar = (HybridHotelToolbar) obj;
                    // Compares the type, the title through ToolbarTitle.equals and both buttons,
                    // where a null button matches only null.
                    if (Intrinsics.areEqual(this.toolbarType, hybridHotelToolbar.toolbarType) && Intrinsics.areEqual(this.title, hybridHotelToolbar.title) && Intrinsics.areEqual((Object) this.leftBtn, (Object) hybridHotelToolbar.leftBtn) && Intrinsics.areEqual((Object) this.rightBtn, (Object) hybridHotelToolbar.rightBtn)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            ToolbarType toolbarType = this.toolbarType;
            int rightBtnHash = 0;
            int hashCode = (toolbarType != null ? toolbarType.hashCode() : 0) * 31;
            ToolbarTitle title = this.title;
            int hashCode2 = (hashCode + (title != null ? title.hashCode() : 0)) * 31;
            String leftBtn = this.leftBtn;
            int hashCode3 = (hashCode2 + (leftBtn != null ? leftBtn.hashCode() : 0)) * 31;
            String rightBtn = this.rightBtn;
            if (rightBtn != null) {
                rightBtnHash = rightBtn.hashCode();
            }
            return hashCode3 + rightBtnHash;
        }

        @Override
        public String toString() {
            return "HybridHotelToolbar(toolbarType=" + this.toolbarType + ", title=" + this.title + ", leftBtn=" + this.leftBtn + ", rightBtn=" + this.rightBtn + ")";
        }
    }
}
