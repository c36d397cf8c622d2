package com.seltedex.android.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView

import com.seltedex.android.BaseActivity
import com.seltedex.android.R

import app.base.CountryInfo
import app.base.CurrencyAdapter
import app.base.CountriesKt.loadCountries

/**
 * Shows a list of currencies the user can select from.
 */
class CurrencySelectionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_currency_select)
        setupActionBar()
        setTitle(R.string.title_currency_selection)

        setupList()
    }

    fun setupList() {
        // Each country entry backs one row, so the list shows one currency per loaded country.
        val countryList = loadCountries(this)
        // The layout must contain a ListView with this id; the cast fails at runtime otherwise.
        val listView = findViewById<View>(R.id.listview) as ListView

        listView.adapter = createAdapter(this, countryList)
    }

    fun createAdapter(context: Context, countryList: List<CountryInfo>): ListAdapter {
        // The same layout id as the activity is passed as the row layout, and context and list are
        // passed twice.
        return CurrencyAdapter(this, context, countryList, context, R.layout.activity_currency_select, countryList.toMutableList())
    }

    /**
     * Holds the row views so a recycled row can be rebound without looking them up again; all
     * fields stay null until set.
     */
    inner class CurrencyViewHolder {
        /** the radio button for the current currency selection */
        var radioButton: RadioButton? = null

        /** the country flag for the current currency selection */
        var flag: ImageView? = null

        /** the name of the current currency selection */
        var name: TextView? = null

        /** the iso code for the current currency selection */
        var code: TextView? = null
    }
}
