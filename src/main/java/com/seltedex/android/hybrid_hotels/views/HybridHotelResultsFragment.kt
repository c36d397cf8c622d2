/*
 * Shows hotel search results in a web view and keeps the native toolbar and options menu in step
 * with the page. onCreate reads a detail search or a search from the arguments, hands it to a
 * fragment-scoped HotelResultsViewModel and subscribes observer objects to its toolbar, booking
 * URL, loading and refreshing data. The companion functions forward to instance methods that
 * switch between a detail action bar and a modal custom toolbar, update the map/list item, open
 * external URLs and show a network error. onViewCreated creates the event handler that the map
 * toggle and the page need, so it must run before either is used. Back presses go first to an open
 * modal in the page, then to web history, then to the base class.
 */
package com.seltedex.android.hybrid_hotels.views

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders

import app.UrlConstants
import app.base.BaseFragment
import app.hotels.results.bind.BooleanObserver
import app.hotels.results.bind.HotelResultsEventObserver
import app.hotels.results.bind.HotelWebViewAltClickListener
import app.hotels.results.bind.HotelWebViewClickListener
import app.hotels.results.bind.PairObserver
import app.hotels.results.bind.RefreshObserver
import app.share.sheet.ShareSheetFragment
import app.util.Logger
import app.util.ScreenUtils
import app.util.ViewGroupKt.getChildViews
import f.e.a.web.event.HipWebJavascriptFunction

import com.seltedex.android.Constants.NetworkStatus
import com.seltedex.android.R
import com.seltedex.android.hybrid_hotels.HotelResultsEventHandler
import com.seltedex.android.hybrid_hotels.HotelResultsEventHandler.HotelAction
import com.seltedex.android.hybrid_hotels.models.HybridHotelDetailSearch
import com.seltedex.android.hybrid_hotels.models.HybridHotelSearch
import com.seltedex.android.hybrid_hotels.viewmodels.HotelResultsViewModel
import com.seltedex.android.hybrid_hotels.viewmodels.HotelResultsViewModel.ModalState
import com.seltedex.android.hybrid_hotels.viewmodels.HotelResultsViewModel.ToolbarType
import com.seltedex.android.search.ui.IntegratedSearchActivity
import com.seltedex.android.web.BaseWebView

import com.seltedex.android.discover.views.DiscoverStatusView

import java.lang.ref.WeakReference

class HybridHotelResultsFragment : BaseFragment(), Toolbar.OnMenuItemClickListener {
    /**
     * Stays null until onCreateOptionsMenu runs, which is why every menu update below goes through
     * safe calls and does nothing before that.
     */
    var optionsMenu: Menu? = null
    /**
     * Set only by setupDetailActionBar; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var routeLabelActionbar: TextView
    lateinit var dateLabelActionBar: TextView
    /**
     * Assigned in attachWebView from onViewCreated, so menu actions that use it must not run
     * before the view exists.
     */
    lateinit var hotelResultsEventHandler: HotelResultsEventHandler
    enum class Tab { MAP, LIST }
    private val logTag = "Hybrid_Hotel"
    private val shareDialogTag = "hotelInfoShare"

    /**
     * Written only by updateMapToggleItem: MAP while the page shows its map, LIST otherwise.
     */
    var currentTab = Tab.LIST

    /** Views of fragment_hotel_results_hybrid. */
    private val hotel_search_result_webview: HotelResultsWebView
        get() = view!!.findViewById(R.id.hotel_search_result_webview)
    /**
     * Like the web view getter, this looks the view up again on each access and throws through
     * view!! before onCreateView or after the view is destroyed.
     */
    private val status: DiscoverStatusView
        get() = view!!.findViewById(R.id.status)

    /**
     * Scoped to this fragment; the first access happens in onCreate, so the searches below and the
     * observers share this one instance.
     */
    private val hotelResultsVM: HotelResultsViewModel by lazy {
        ViewModelProviders.of(this).get(HotelResultsViewModel::class.java)
    }

    private val toolbarModal: View by lazy {
        // Inflated once with no parent and reused for every modal toolbar state, so values set on
        // it persist from one modal to the next.
        layoutInflater.inflate(R.layout.toolbar_modal, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate because it only needs the host activity, not this fragment's view.
        setupActionBar()
        setHasOptionsMenu(true)
        val hotelDetailSearch: HybridHotelDetailSearch? =
            arguments?.getParcelable("hotel_detail_search")
        val hybridSearch: HybridHotelSearch? =
            arguments?.getParcelable("hotel_search")
        // A detail search takes priority; the plain search starts only when no detail search was
        // passed, and with neither argument nothing starts.
        if (hotelDetailSearch != null) {
            Logger.log(logTag, "HybridHotelResultsFragment(from deeplink): hotelDetailSearch = $hotelDetailSearch")
            hotelResultsVM.setDetailSearch(hotelDetailSearch)
        } else {
            if (hybridSearch != null) {
                hotelResultsVM.startSearch(hybridSearch, context as Context)
            }
        }

        // Each observer is built with this fragment and bound to its lifecycle, so updates stop
        // once the fragment is destroyed.
        hotelResultsVM.apply {
            toolbar.observe(this@HybridHotelResultsFragment, HotelResultsEventObserver<Any>(this@HybridHotelResultsFragment))
            bookingUrl.observe(this@HybridHotelResultsFragment, PairObserver<Any>(this@HybridHotelResultsFragment))
            loading.observe(this@HybridHotelResultsFragment, BooleanObserver<Any>(this@HybridHotelResultsFragment))
            refreshing.observe(this@HybridHotelResultsFragment, RefreshObserver<Any>(this@HybridHotelResultsFragment))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_hotel_results_hybrid, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachWebView(hotel_search_result_webview)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears items left by other fragments before inflating this screen's menu, so the items
        // are not duplicated.
        menu!!.clear()
        inflater!!.inflate(R.menu.edit_search, menu)

        // On screens at least 720dp wide the map/list toggle starts hidden.
        if (ScreenUtils.isSw720dp()) {
            menu.findItem(R.id.menu_map_list_toggle).isVisible = false
        }
        optionsMenu = menu
        // Menu taps on the activity toolbar are routed to onMenuItemClick; returning false there
        // leaves unknown items unhandled.
        baseActivity.toolbar.setOnMenuItemClickListener(this)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
         return when (item.itemId){
            R.id.menu_edit_search -> {
                openEditSearch()
                true
            }
            R.id.menu_map_list_toggle ->{
                onMapListToggle(item)
                true
            }
            R.id.menu_share_hotel -> {
                shareHotel()
                true
            }
            else -> {
                false
            }
        }
    }

    fun onMapListToggle(item: MenuItem?) {
        // With a non-null item, either tab state asks the event handler to change the map display;
        // currentTab itself changes only when updateMapToggleItem is called.
        if (item != null) {
            when {
                currentTab === Tab.LIST -> {
                    hotelResultsEventHandler.setHotelMapShowing()
                }
                currentTab === Tab.MAP -> {
                    hotelResultsEventHandler.setHotelMapShowing()
                }
            }
        }
    }

    fun openEditSearch() {
         // The current search value, which may be null, goes to the search screen together with
         // the selected bottom navigation tab.
         val hybridSearch = hotelResultsVM.hybridSearch.value
         val intent = IntegratedSearchActivity.createIntent(
             baseActivity,
             IntegratedSearchActivity.SEARCH_TYPE.HOTEL
         )
         intent.putExtra(IntegratedSearchActivity.getSearchObjExtra(), hybridSearch)
         intent.putExtra("selected_tab", baseActivity.bottomNav.selectedTab)
         startActivity(intent)
        }

        fun shareHotel() {

        val shareIntent = Intent(Intent.ACTION_SEND)

        shareIntent.type = "text/plain"
        // Concatenates the page title with the app string; a null title is appended as the text
        // "null". For a title "Grand Hotel" the text is "Grand Hotel" followed by the string
        // resource.
        val shareText = StringBuilder()
            .append(hotelResultsVM.toolbar.value?.title?.title)
            .append(getString(R.string.on_seltedex))
            .toString()
        val toShareWith = StringBuilder()
            .append(shareText)
            .append(hotel_search_result_webview.url)
            .toString()
        shareIntent.putExtra(Intent.EXTRA_TEXT, toShareWith)

        // The share sheet gets the text and the web view's current URL as separate values.
        ShareSheetFragment.newInstance(shareText, hotel_search_result_webview.url, true)
            .show(requireFragmentManager(), shareDialogTag)
    }

    override fun onBackPressed(): Boolean {
        val modalState = hotelResultsVM.modalState.value
                    // While the page's modal is open, Back is sent into the page as a JavaScript
                    // call and consumed, so neither web history nor the activity sees it.
                    if (modalState == ModalState.OPEN) {
                        val onUrl = HipWebJavascriptFunction(HotelAction.TAP_ANDROID_BACK_BUTTON_IN_MODAL.action)
                        hotel_search_result_webview.onUrl(onUrl.toString())
                        return true
        }
        // Step back only when there are at least two pages behind the current one.
        if (hotel_search_result_webview.canGoBackOrForward(-2)) {
            hotel_search_result_webview.goBack()
            return true
        }
        // With no modal and too little history, the base class decides.
        return super.onBackPressed()
    }

    fun attachWebView(webView: BaseWebView) {
        // The handler holds the activity weakly, so it does not keep the activity reachable after
        // it is destroyed; the handler must exist before the page loads because loadHotelResults
        // receives it.
        hotelResultsEventHandler = HotelResultsEventHandler(webView, hotelResultsVM, context as Context)
        hotelResultsEventHandler.activityRef = WeakReference<Activity>(activity)
        hotel_search_result_webview.loadHotelResults(hotelResultsEventHandler)

    }

    private fun setupActionBar() {
        baseActivity.apply {
            setupActionBar()
            resetActionBar()
            invalidateOptionsMenu()
            hideDiscoverActionBar()
            showTitleContainer()
            setTitleVisibility(View.GONE)
        }
    }

    fun buildUrl(url: String?): Uri =
        if (URLUtil.isValidUrl(url)) Uri.parse(url)
        else Uri.parse(Uri.Builder()
            .scheme(UrlConstants.scheme)
            .authority(UrlConstants.host)
            .build().toString()+url)

    /**
     * Needs routeLabelActionbar and dateLabelActionBar to be set first, which setupDetailActionBar
     * does just before calling it.
     */
    fun showRouteAndDateLabels() {
        routeLabelActionbar.visibility = View.VISIBLE
        dateLabelActionBar.visibility = View.VISIBLE

        // Show the menu icons.
        val toolbar = baseActivity.mToolbar
        // Makes every child of the toolbar visible again, undoing the loop in hideDetailActionBar.
        val childViews = getChildViews(toolbar)
        val count = childViews.size
        for (childViewIndex in 0 until count) {
            val view = childViews[childViewIndex]
            view.visibility = View.VISIBLE
        }
    }

    fun hideDetailActionBar() {
        optionsMenu?.findItem(R.id.menu_edit_search)?.isVisible = false
        optionsMenu?.findItem(R.id.menu_map_list_toggle)?.isVisible = false

        optionsMenu?.findItem(R.id.menu_share_hotel)?.isVisible = false

        // Looks the labels up afresh rather than using the lateinit fields, so this works even if
        // setupDetailActionBar has never run.
        val routeLabel = findViewById2(R.id.actionbar_detail_title) as TextView
        val dateLabel = findViewById2(R.id.actionbar_detail_subtitle) as TextView
        routeLabel.visibility = View.GONE
        dateLabel.visibility = View.GONE

        // Hide the menu icons.
        val toolbar = baseActivity.mToolbar
        // Every child view of the toolbar is hidden, not only the menu icons, before a modal
        // custom view is put in place.
        val childViews = getChildViews(toolbar)
        val count = childViews.size
        for (childViewIndex in 0 until count) {
            val view = childViews[childViewIndex]
            view.visibility = View.GONE
        }
    }


    fun setupDetailActionBar(toolbarInfo: HotelResultsViewModel.HybridHotelToolbar) {
        baseActivity.apply {
            // Shows the custom view, the up arrow and the logo, which is the mode that displays
            // the title and subtitle labels set below.
            inflateActionBarStub(supportActionBar)
            hideDiscoverActionBar()
            showTitleContainer()
            setTitleVisibility(View.GONE)
            supportActionBar?.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM or ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_USE_LOGO
            )

        }
        routeLabelActionbar = findViewById2(R.id.actionbar_detail_title) as TextView
        dateLabelActionBar = findViewById2(R.id.actionbar_detail_subtitle) as TextView
        routeLabelActionbar.text = toolbarInfo.title.title
        dateLabelActionBar.text = toolbarInfo.title.subtitle
        showRouteAndDateLabels()
    }

    /**
     * Replaces the web view with the status view set to the error state; nothing here shows the
     * web view again.
     */
    fun showNetworkError() {
        hotel_search_result_webview.visibility = View.GONE
        status.setStatus(NetworkStatus.ERROR)
        status.visibility = View.VISIBLE
    }

    fun updateMenuVisibility() {
        // Search menu items show only when the URL contains either marker. A URL containing
        // "hybrid_pages/hotels" shows edit search and the map toggle and hides share; any other
        // page shows only share.
        val isHotelSearchPage = hotel_search_result_webview.getUrl().contains("hotels#w")
        val isHotelSearchResultsPage = hotel_search_result_webview.getUrl().contains("hybrid_pages/hotels")
        val showSearchMenuOptions = isHotelSearchPage || isHotelSearchResultsPage
        optionsMenu?.findItem(R.id.menu_edit_search)?.isVisible = showSearchMenuOptions
        // This makes the toggle visible on search pages whatever the screen width.
        optionsMenu?.findItem(R.id.menu_map_list_toggle)?.isVisible = showSearchMenuOptions

        val showShareMenuOption = !showSearchMenuOptions
        optionsMenu?.findItem(R.id.menu_share_hotel)?.isVisible = showShareMenuOption
    }

    fun openUrl(url: Pair<String, String>?) {
        if (url == null) return;

        // The pair is read as primary URL first, fallback second; both go through buildUrl, so
        // relative paths get the app's origin.
        val primaryUrl = url.first
        val fallbackUrl = url.second

        val primaryUri = buildUrl(primaryUrl)

        val intent = Intent(Intent.ACTION_VIEW, primaryUri)

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val fallbackUri = buildUrl(fallbackUrl)
            val fallbackIntent = Intent(Intent.ACTION_VIEW, fallbackUri)
            startActivity(fallbackIntent)
        }
    }

    fun updateMapToggleItem(showMap: Boolean) {
        val item = optionsMenu?.findItem(R.id.menu_map_list_toggle)


        // The item offers the other view: while the map shows, the item reads "list" with the list
        // icon, and the reverse.
        if (showMap) {
            item?.setTitle(R.string._list)
            item?.setIcon(R.drawable.list)
            currentTab = Tab.MAP
        } else {
            item?.setTitle(R.string._map)
            item?.setIcon(R.drawable.icon_map)
            currentTab = Tab.LIST
        }
    }

    fun handleToolbarState(toolbarInfo: HotelResultsViewModel.HybridHotelToolbar?) {
        // A null toolbar state is ignored, so the current bar stays as it is.
        if (toolbarInfo == null) return

        // A MODAL state replaces the bar with the shared modal view; any other type rebuilds the
        // detail bar and then sets menu items from the current URL, in that order because the
        // detail bar resets the toolbar children.
        if (toolbarInfo.toolbarType === ToolbarType.MODAL) {
            setupModalToolbar(toolbarModal, toolbarInfo)
        } else {
            setupDetailActionBar(toolbarInfo)
            updateMenuVisibility()
        }
    }


    fun setupModalToolbar(view: View, toolbarInfo: HotelResultsViewModel.HybridHotelToolbar) {
        val leftBtnText = toolbarInfo.leftBtn
        val rightBtnText = toolbarInfo.rightBtn
        val titleText =  toolbarInfo.title.title
        // The buttons do not navigate; these JavaScript call strings are passed to the click
        // listeners built below.
        val rightBtnUrl = HipWebJavascriptFunction(HotelAction.TAP_MODAL_RIGHT_BUTTON.action).toString()
        val leftBtnUrl = HipWebJavascriptFunction(HotelAction.TAP_MODAL_LEFT_BUTTON.action).toString()

        // Clears the menu items, labels and toolbar children before the custom view is set, and
        // limits the display options to the custom view alone.
        hideDetailActionBar()
        baseActivity.supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)

        val layoutParams = ActionBar.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Uses the toolbar's start inset as the end margin, so the modal view has equal space on
        // both sides.
        val end = baseActivity.mToolbar.contentInsetStart
        layoutParams.marginEnd = end

        baseActivity.supportActionBar?.setCustomView(view, layoutParams)

        val toolbarLayout = view
        val leftBtn = toolbarLayout.findViewById<TextView>(R.id.tv_toolbar_left_btn)
        // A null label leaves this button's earlier text and listener in place, because the modal
        // view is reused.
        if(leftBtnText!=null) {
            leftBtn.text = leftBtnText
            // Both listeners receive all labels, URLs and the title; the left button uses the
            // plain listener and the right one the alternate listener.
            leftBtn.setOnClickListener(
                HotelWebViewClickListener(
                    this,
                    leftBtnText,
                    leftBtnUrl,
                    rightBtnText,
                    rightBtnUrl,
                    titleText
                )
            )
        }

        val rightBtn = toolbarLayout.findViewById<TextView>(R.id.tv_toolbar_right_btn)
        if(rightBtnText!=null) {
            rightBtn.text = rightBtnText
            rightBtn.setOnClickListener(
                HotelWebViewAltClickListener(
                    this,
                    leftBtnText,
                    leftBtnUrl,
                    rightBtnText,
                    rightBtnUrl,
                    titleText
                )
            )
        }

        val modalTitle = toolbarLayout.findViewById<TextView>(R.id.tv_toolbar_title)
        modalTitle.text = titleText

    }

    companion object {
        /** The page shows or hides its map: the menu offers the other view. */
        @JvmStatic
        fun mapToggleObserver(fragment: HybridHotelResultsFragment, showMap: Boolean) {
            fragment.updateMapToggleItem(showMap)
        }

        @JvmStatic
        fun toolbarObserver(fragment: HybridHotelResultsFragment, toolbar: HotelResultsViewModel.HybridHotelToolbar?) {
            fragment.handleToolbarState(toolbar)
        }

        @JvmStatic
        fun openUrlObserver(fragment: HybridHotelResultsFragment, url: Pair<String, String>?) {
            fragment.openUrl(url)
        }

        @JvmStatic
        fun showErrorObserver(fragment: HybridHotelResultsFragment) {
            fragment.showNetworkError()
        }
    }
}
