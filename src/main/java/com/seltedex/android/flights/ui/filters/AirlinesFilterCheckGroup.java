/*
 * Builds one checkbox row per FilterItem in the inherited items set, titled with the item's label
 * in title case and tagged with its key, so setChecked can find rows by key. Each checkbox reports
 * changes to a listener bound to this group and its item, and tapping the row goes to a click
 * listener given that checkbox.
 */
package com.seltedex.android.flights.ui.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltedex.android.R;

import app.filters.listeners.AirlinesFilterCheckedListener;
import app.filters.listeners.AirlinesFilterClickListener;
import app.util.TextFormatUtils;

public class AirlinesFilterCheckGroup<T> extends FilterCheckGroup_MWeb {

	public AirlinesFilterCheckGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void rebuildViews() {
		// Clearing first keeps repeated rebuilds from stacking duplicate rows; row order follows
		// HashSet iteration, not the order items were added.
		removeAllViews();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (FilterItem item : items) {
			RelativeLayout row = (RelativeLayout)inflater.inflate(R.layout.row_checked_textview, null);
		    CheckBox checkBox = (CheckBox)row.findViewById(R.id.checkbox);
		    TextView title = (TextView)row.findViewById(R.id.title);
		    title.setText(TextFormatUtils.toTitleCase(item.getLabel()));
		    checkBox.setTag(item.getKey());
		    checkBox.setOnCheckedChangeListener(new AirlinesFilterCheckedListener(this, item));
		    row.setOnClickListener(new AirlinesFilterClickListener(this, checkBox));
		    addView(row);
		}
	}
}
