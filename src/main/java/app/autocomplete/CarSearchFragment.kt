/*
 * Shows car search results in a web view and connects them to a CarResultsViewModel. onCreate
 * passes the "car_search" argument to the view model and registers observers on its result title
 * and booking URL. Those observers reach the private handlers through the companion functions,
 * which fill the header or open a booking link. onViewCreated builds a CarResultsEventHandler
 * around the web view and starts loading results. Back presses first step back through the web
 * view's history, and the toolbar's edit item reopens the search form filled with the current
 * search.
 */
package app.autocomplete

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.ViewIds
import app.UrlConstants
import app.base.BaseFragment
import cars.results.CarResultsViewModel
import androidx.lifecycle.ViewModelProviders
import com.seltedex.android.SeltedexApplication
import com.seltedex.android.R
import com.seltedex.android.cars.models.CarSearch
import com.seltedex.android.cars.ui.CarResultsWebView
import com.seltedex.android.cars.viewmodels.CarResultsEventHandler
import com.seltedex.android.search.ui.IntegratedSearchActivity
import com.seltedex.android.web.BaseWebView

class CarSearchFragment : BaseFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * The view model is scoped to this fragment and created on first access, which happens in
     * onCreate through loadArguments.
     */
    private val carResultsVM: CarResultsViewModel by lazy { ViewModelProviders.of(this).get(CarResultsViewModel::class.java) }
    /**
     * Assigned in setupEventHandler from onViewCreated. Reading it before then throws.
     */
    private lateinit var carResultsEventHandler: CarResultsEventHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SeltedexApplication.reportVisitToFirstSearch("car")
        loadArguments(arguments)
        setHasOptionsMenu(true)
        carResultsVM.resultTitle.observe(this, ResultTitleObserver<Any>(this))
        carResultsVM.bookingUrl.observe(this, BookingUrlObserver<Any>(this))

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (menu == null) return
        // Clearing first leaves only this fragment's menu items in the toolbar.
        menu.clear()
        inflater!!.inflate(R.menu.car_results_mweb_menu, menu)
        // Item clicks reach onMenuItemClick through this toolbar listener.
        baseActivity.toolbar.setOnMenuItemClickListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_car_results_hybrid, container, false)
        return view
    }

    override fun onBackPressed(): Boolean{
        var ret = false
        val webView = requireView().findViewById<CarResultsWebView>(ViewIds.car_search_result_webview)
        // The web view's own history is used up first. The base back handling runs only when there
        // is no page to go back to.
        if (webView.canGoBack()){
            webView.goBack()
            ret = true
        }
        if (!ret) {
            ret = super.onBackPressed()
        }
        return ret
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_edit_search) {
            openSearchEdit()
            true
        } else
            false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view.findViewById<CarResultsWebView>(ViewIds.car_search_result_webview)
        setupEventHandler(webView!!)
    }

    override fun updateActionBar() {
        baseActivity.setupActionBar()
        baseActivity.resetActionBar()
        baseActivity.supportInvalidateOptionsMenu()
        baseActivity.hideDiscoverActionBar()
        baseActivity.showTitleContainer()
        baseActivity.setTitleVisibility(View.GONE)
    }

    private fun openSearchEdit() {
        // If the view model holds no search yet, an empty form is sent so the edit screen still
        // opens.
        val searchForm = carResultsVM.searchForm.value ?: CarSearch.SearchForm.empty()
        val intent = IntegratedSearchActivity.createIntent(baseActivity, IntegratedSearchActivity.SEARCH_TYPE.CAR)
        intent.putExtra(IntegratedSearchActivity.getSearchObjExtra(), searchForm as Parcelable)
        val bottomNavView = baseActivity.bottomNav
        // Passes along the bottom navigation's current tab.
        intent.putExtra("selected_tab", bottomNavView.selectedTab)
        startActivity(intent)
    }

    /**
     * The pair holds the primary URL first and the fallback second. If no app can handle the
     * primary, ActivityNotFoundException switches to the fallback. An exception from the fallback
     * is not caught.
     */
    private fun openUrlWithFallback(urls: Pair<String, String>?) {
        if (urls == null) return
        val primaryUrl = urls.first
        val fallbackUrl = urls.second
        val primaryUri = primaryUrl.toUri()
        val primaryIntent = Intent(Intent.ACTION_VIEW, primaryUri)
        try {
            startActivity(primaryIntent)
        } catch (e: ActivityNotFoundException) {
            val fallbackUri = fallbackUrl.toUri()
            val fallbackIntent = Intent(Intent.ACTION_VIEW, fallbackUri)
            startActivity(fallbackIntent)
        }
    }

    // Relative paths are resolved against the app's own scheme and host
    private fun String.toUri(): Uri =
        if (URLUtil.isValidUrl(this)) Uri.parse(this) else {
            // For example, the path "/cars/x" becomes the configured scheme and host followed by
            // "/cars/x".
            val uri = Uri.Builder().scheme(UrlConstants.scheme).authority(UrlConstants.host).build()
            Uri.parse("${uri}${this}")
        }

    private fun loadArguments(args: Bundle?) {
        // With no arguments, or when not attached to a context, the view model is left without a
        // search.
        if (args == null || context == null) {
            return
        }
        // The arguments must hold "car_search" as a SearchForm, because the cast fails on a
        // missing value.
        carResultsVM.updateSearch(args.getParcelable<Parcelable>("car_search") as CarSearch.SearchForm, context as Context)
    }

    private fun showResultHeader(resultTitle: CarResultsViewModel.ResultTitle?) {
        // A null title leaves the current header text unchanged.
        if (resultTitle == null) return
        val title = findViewById2(R.id.actionbar_detail_title) as TextView
        val subtitle = findViewById2(R.id.actionbar_detail_subtitle) as TextView
        title.text = resultTitle.title
        subtitle.text = resultTitle.subtitle
    }

    private fun setupEventHandler(webView: BaseWebView){
        // The handler wraps the web view that was passed in, and the view found by its id then
        // loads results through that handler.
        carResultsEventHandler = CarResultsEventHandler(webView, carResultsVM, context as Context)
        val webView = requireView().findViewById<CarResultsWebView>(ViewIds.car_search_result_webview)
        webView.loadResults(carResultsEventHandler)
    }

    // Entry points for the LiveData observers, which cannot reach the private handlers
    companion object {
        @JvmStatic
        fun forwardUrlPair(fragment: CarSearchFragment, urls: Pair<String, String>?) {
            fragment.openUrlWithFallback(urls)
        }

        @JvmStatic
        fun forwardHeader(fragment: CarSearchFragment, resultTitle: CarResultsViewModel.ResultTitle?) {
            fragment.showResultHeader(resultTitle)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
