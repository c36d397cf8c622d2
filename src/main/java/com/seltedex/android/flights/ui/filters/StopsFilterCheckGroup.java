/*
 * Filter check group with three fixed stop options: every rebuild discards the set stored by
 * setCollection and replaces it with its own set, then builds one checkbox row per option. The
 * constructor rebuilds straight away, so the rows exist without setCollection ever being called.
 */
package com.seltedex.android.flights.ui.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltedex.android.R;

import app.filters.listeners.StopsFilterCheckedListener;
import app.filters.listeners.StopsFilterClickListener;
import app.util.TextFormatUtils;

import java.util.LinkedHashSet;

public class StopsFilterCheckGroup extends FilterCheckGroup_MWeb {

    public StopsFilterCheckGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// context is already assigned by the base constructor, so rebuilding here can inflate
		// rows.
		rebuildViews();
   }

	@Override
    public void rebuildViews() {
    	removeAllViews();
    	
		// A LinkedHashSet keeps insertion order, so rows always appear as 2+ Stops, 1 Stop,
		// Nonstop, unlike the HashSet order used by other groups.
		LinkedHashSet<FilterItem> stops = new LinkedHashSet<FilterItem>(); 
        stops.add(new FilterItem("2","2+ Stops")); 
        stops.add(new FilterItem("1","1 Stop"));
        stops.add(new FilterItem("0","Nonstop"));
        items = stops;
    	
         LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

         for (FilterItem item : items) {
             RelativeLayout row = (RelativeLayout)inflater.inflate(R.layout.row_checked_textview, null);
             CheckBox checkBox = (CheckBox)row.findViewById(R.id.checkbox);
             TextView title = (TextView)row.findViewById(R.id.title);
             title.setText(TextFormatUtils.toTitleCase(item.getLabel()));
             // Tags are the keys "2", "1" and "0", so setChecked must be given those strings to
             // check a stop row.
             checkBox.setTag(item.getKey());
             checkBox.setOnCheckedChangeListener(new StopsFilterCheckedListener(this, item));
             
             row.setOnClickListener(new StopsFilterClickListener(this, checkBox));
             addView(row);
         }
    }
}
