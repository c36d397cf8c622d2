/*
 * Builds a filter group with three fixed cabin-class options, each shown as a row holding a
 * checkbox and a title-cased label. rebuildViews clears any existing rows and stores the option
 * set in the inherited items field. It then inflates one row per option in insertion order, tags
 * each checkbox with its item key, and attaches a ClassFilterCheckedListener to the checkbox and a
 * CheckBoxClickListener to the row.
 */
package com.seltedex.android.flights.ui.filters

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import com.seltedex.android.R

import app.filters.listeners.ClassFilterCheckedListener
import app.filters.listeners.CheckBoxClickListener
import app.util.TextFormatUtils

import java.util.LinkedHashSet

class ClassFilterCheckGroup(context: Context, attrs: AttributeSet) : FilterCheckGroup_MWeb(context, attrs) {
    /**
     * The rows exist as soon as the view is constructed, because the constructor calls
     * rebuildViews.
     */
    init {
        rebuildViews()
    }

    override fun rebuildViews() {
        // Clearing first keeps repeated calls from stacking a second copy of every row.
        removeAllViews()
        // LinkedHashSet keeps the insertion order, so the rows appear as upgrade, mixed, then
        // basic_budget.
        val items = LinkedHashSet<FilterItem>()
        items.add(FilterItem(
            "upgrade",
            "Upgrade Options"))
        items.add(FilterItem(
            "mixed",
            "Mixed Cabin Flights"))
        items.add(FilterItem(
            "basic_budget",
            "Basic & No Frills Flights"))
        this.items = items
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (item in this.items) {
            val checkedView = inflater.inflate(R.layout.row_checked_textview, null) as RelativeLayout
            val checkBox = checkedView.findViewById<View>(R.id.checkbox) as CheckBox
            val title = checkedView.findViewById<View>(R.id.title) as TextView
            title.text = TextFormatUtils.toTitleCase(item.label)
            // The key tag lets code holding only the checkbox tell which option it stands for.
            checkBox.tag = item.key
            checkBox.setOnCheckedChangeListener(ClassFilterCheckedListener(this, item))
            checkedView.setOnClickListener(CheckBoxClickListener(checkBox))
            addView(checkedView)
        }
    }
}
