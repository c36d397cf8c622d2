/*
 * Filter check group with one fixed item: every rebuild discards whatever set setCollection
 * stored, replaces items with a new set holding a single FilterItem whose key and label are both
 * "Wifi", and builds one checkbox row for it. Because the constructor rebuilds straight away, the
 * row exists without setCollection ever being called.
 */
package com.seltedex.android.flights.ui.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltedex.android.R;

import app.filters.listeners.InFlightFilterCheckedListener;
import app.filters.listeners.InFlightFilterClickListener;
import app.util.TextFormatUtils;

import java.util.HashSet;

public class InFlightFilterCheckGroup extends FilterCheckGroup_MWeb {
	
    public InFlightFilterCheckGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Safe to call here because the base constructor has already assigned context, which
		// rebuildViews needs for the inflater.
		rebuildViews();
   }

	@Override
    public void rebuildViews() {
    	removeAllViews();
    	
    	HashSet<FilterItem> wifi = new HashSet<FilterItem>();
    	wifi.add(new FilterItem("Wifi","Wifi"));
         items = wifi;
    	
    	
         LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

         for (FilterItem item : items) {
             RelativeLayout row = (RelativeLayout)inflater.inflate(R.layout.row_checked_textview, null);
             CheckBox checkBox = (CheckBox)row.findViewById(R.id.checkbox);
             TextView title = (TextView)row.findViewById(R.id.title);
             title.setText(TextFormatUtils.toTitleCase(item.getLabel()));
             checkBox.setTag(item.getKey());
             // Unlike the other groups, this checked listener gets only the group, not the item.
             checkBox.setOnCheckedChangeListener(new InFlightFilterCheckedListener(this));
             row.setOnClickListener(new InFlightFilterClickListener(this, checkBox));
             addView(row);
         }
    }
}
