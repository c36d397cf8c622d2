/*
 * Shows saved hotels in a pager with a location spinner. setSavedHotels stores the list, clears
 * the removed-hotel ids, and picks either the empty state or the content. showContent builds a
 * SavedHotelsPagerAdapter that shares the excludedHotelIds set and uses this fragment as its
 * listener. onHotelRemoved adds ids to that set, and onListEmpty rebuilds the spinner. Rebuilding
 * first drops excluded hotels from savedHotels, then lists the distinct location names after an
 * all-locations entry, or shows the empty state when no location remains.
 */
package com.seltedex.android.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.viewpager.widget.ViewPager

import com.seltedex.android.R
import com.seltedex.android.hotels.data.SavedHotel

import app.base.BaseFragment
import app.account.LocationComparator
import app.account.LocationSpinnerListener
import app.account.SavedOptionsLayoutListener
import app.hotels.listeners.SavedHotelsPagerAdapter

import java.util.HashSet

class SavedOptionsFragment : BaseFragment(), SavedHotelsPagerAdapter.SavedHotelsListener {

    /**
     * The pager adapter gets this same instance, so ids added by onHotelRemoved are visible there
     * too.
     */
    private val excludedHotelIds: HashSet<String> = HashSet()
    private var loadingView: View? = null
    private var locationSpinner: Spinner? = null
    private var emptyView: View? = null
    private var pagerAdapter: SavedHotelsPagerAdapter? = null
    private var rootView: View? = null
    private var savedHotels: List<SavedHotel>? = null
    var viewPager: ViewPager? = null
        private set

    val adapter : SavedHotelsPagerAdapter?
        get() = pagerAdapter

    fun setSavedHotels(savedHotels: List<SavedHotel>) {
        this.savedHotels = savedHotels
        // Clearing keeps ids removed from an earlier list from filtering the new one.
        excludedHotelIds.clear()
        updateContentVisibility()
    }

    override fun onListEmpty() {
        populateLocationSpinner()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_saved_options, container, false)
        bindViews(view)
        return view
    }

    private fun showEmptyState() {
        emptyView?.visibility = View.VISIBLE
        viewPager?.visibility = View.GONE
        viewPager?.adapter = null
        locationSpinner?.visibility = View.GONE
    }

    fun populateLocationSpinner() {
        // The set removes duplicate names: three hotels in two cities give two location entries.
        val locations: MutableSet<String> = HashSet()
        val tempSavedHotels: MutableList<SavedHotel> = mutableListOf()
        this.savedHotels?.forEach { when {
            (!(this.excludedHotelIds!!).contains(it.hotelId)) -> tempSavedHotels.add(it)
            }
        }
        // savedHotels is replaced by the filtered copy, so excluded hotels are gone for good. A
        // null list stays null.
        this.savedHotels = if (this.savedHotels != null) tempSavedHotels else null
        this.savedHotels?.forEach { locations.add(it.locationName) }
        if (locations.isNullOrEmpty()) { showEmptyState() } else {
            val sortedLocations = locations.toMutableList()
            // Only lists with two or more entries are sorted, using LocationComparator.
            if (sortedLocations.size > 1 ) {
                sortedLocations.sortWith(LocationComparator())
            }
            // One extra slot for the all-locations entry, which always sits at position 0.
            val spinnerOptions: ArrayList<String> = ArrayList(sortedLocations.size + 1)
            spinnerOptions.add(
                baseActivity.resources.getString(R.string.all_locations_item)
            )
            spinnerOptions.addAll(sortedLocations)
            locationSpinner?.visibility = View.VISIBLE
            val spinnerAdapter = ArrayAdapter<String>(baseActivity, R.layout.saved_options_spinner_label, spinnerOptions)
            spinnerAdapter.setDropDownViewResource(R.layout.saved_options_spinner_dropdown_label)
            locationSpinner?.adapter = spinnerAdapter
            // Position 0 is selected before the listener is attached. The listener gets
            // spinnerOptions so it can map positions back to names.
            locationSpinner?.setSelection(0)
            locationSpinner?.setOnItemSelectedListener(
                LocationSpinnerListener(this, spinnerOptions)
            )
        }
    }

    private fun updateContentVisibility() {
        loadingView?.visibility = View.GONE
        rootView?.visibility = View.VISIBLE
        // A null list counts as zero and shows the empty state.
        when (this.savedHotels?.size ?: 0) {
            0 -> showEmptyState()
            else -> showContent()
        }
    }

    private fun showContent() {
        emptyView?.visibility = View.GONE
        viewPager?.visibility = View.VISIBLE
        pagerAdapter = SavedHotelsPagerAdapter(baseActivity, savedHotels, excludedHotelIds, this)
        viewPager?.adapter = pagerAdapter
        viewPager?.clipToPadding = false
        // The spinner is built after the adapter is set, and this also drops any excluded hotels
        // from savedHotels.
        populateLocationSpinner()
        viewPager?.viewTreeObserver?.addOnGlobalLayoutListener(SavedOptionsLayoutListener(this))
    }

    fun bindViews(view: View?) {
        rootView = view?.findViewById(R.id.saved_options_root)
        emptyView = view?.findViewById(R.id.saved_options_empty)
        loadingView = view?.findViewById(R.id.saved_options_loading_spinner)
        viewPager = view?.findViewById<ViewPager>(R.id.saved_hotel_viewpager) as ViewPager
        locationSpinner = view?.findViewById(R.id.location_spinner)
    }

    override fun onHotelRemoved(savedHotel: SavedHotel?) {
        excludedHotelIds.add(savedHotel?.hotelId.toString())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
