/*
 * Shows recent searches in a RecyclerView, with a configurable layout, a compact mode and a limit
 * on visible rows. The layout must be set before onCreateView runs. The compact flag and the limit
 * are read when showSearches builds the adapter, so they must be set before the list arrives.
 * setRecentSearches copies the list and calls showSearches. showSearches marks loading COMPLETED,
 * hides the spinner and the root when the list is empty, and otherwise fills the adapter. Outside
 * compact mode it also shows a view-all card when the list is longer than the limit.
 */
package com.seltedex.android.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seltedex.android.R
import com.seltedex.android.history.RecentSearch
import com.seltedex.android.home.data.DashboardViewModel

import app.base.BaseFragment
import app.account.ViewMoreListener
import app.discover.common.observable.FilteredValue
import app.history.adapter.RecentSearchAdapter

open class RecentSearchesFragment : BaseFragment() {
    private var isCompact = false
    private var layoutResId = R.layout.fragment_recent_searches
    private var loadingSpinner: View? = null
    private var loadingState = FilteredValue(DashboardViewModel.LOADING_STATE.LOADING)
    private var recyclerView: RecyclerView? = null
    private var searchesRoot: View? = null
    private var viewAllCard: View? = null
    /**
     * Default limit: with 5 searches and a limit of 3, the view-all card is shown.
     */
    private var visibleLimit = 3

    fun setCompact(compact: Boolean) {
        isCompact = compact
    }

    fun setLayoutResId(layoutResId: Int) {
        this.layoutResId = layoutResId
    }

    fun setRecentSearches(recentSearches: List<RecentSearch>) {
        showSearches(ArrayList(recentSearches))
    }

    fun setVisibleLimit(visibleLimit: Int) {
        this.visibleLimit = visibleLimit
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutResId, container, false)
        recyclerView = view.findViewById<View>(R.id.recent_searches_recyclerview) as RecyclerView
        bindViews(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun bindViews(view: View) {
        searchesRoot = view.findViewById(R.id.recent_searches_root)
        loadingSpinner = view.findViewById(R.id.recent_searches_loading_spinner)
        recyclerView = view.findViewById<View>(R.id.recent_searches_recyclerview) as RecyclerView
        viewAllCard = view.findViewById(R.id.view_all_cardview)
    }

    fun populateAdapter(data: ArrayList<RecentSearch>) {
        // An empty list returns early and leaves any previous adapter in place.
        if (data.isNullOrEmpty()) return
        if (recyclerView == null) recyclerView = view?.findViewById<View>(R.id.recent_searches_recyclerview) as RecyclerView
        // The adapter receives the compact flag and the limit, so it decides how many rows to
        // draw.
        val adapter = RecentSearchAdapter(context, data, isCompact, visibleLimit)
        recyclerView?.layoutManager = LinearLayoutManager(baseActivity)
        recyclerView?.adapter = adapter
    }

    fun showSearches(recentSearches: ArrayList<RecentSearch>?) {
        // COMPLETED is published even when the list is empty or null.
        loadingState.setValue(DashboardViewModel.LOADING_STATE.COMPLETED)
        loadingSpinner?.visibility = View.GONE
        if (recentSearches.isNullOrEmpty()) {
            searchesRoot?.visibility = View.GONE
        } else {
            searchesRoot?.visibility = View.VISIBLE
            populateAdapter(recentSearches)
            // Compact mode never touches the view-all card, so it keeps whatever visibility the
            // layout gave it.
            if (isCompact) return
            // A list exactly as long as the limit hides the card. Only a longer list shows it and
            // wires its button to ViewMoreListener.
            if (recentSearches.size > visibleLimit) {
                viewAllCard?.visibility = View.VISIBLE
                val viewMoreButton = viewAllCard?.findViewById<View>(R.id.view_more_button)
                viewMoreButton?.setOnClickListener(ViewMoreListener(this))
            } else {
                viewAllCard?.visibility = View.GONE
            }
        }
    }
}
