/*
 * Turns each FilterItem in the inherited items set into a checkbox row whose title is the
 * title-cased label and whose tag is the key. Every call to setCollection rebuilds all rows from
 * scratch, and each row gets its own checked listener for the item plus a click listener for the
 * row.
 */
package com.seltedex.android.flights.ui.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltedex.android.R;

import app.filters.listeners.AlliancesFilterCheckedListener;
import app.filters.listeners.AlliancesFilterClickListener;
import app.util.TextFormatUtils;

public class AlliancesFilterCheckGroup extends FilterCheckGroup_MWeb {

	public AlliancesFilterCheckGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void rebuildViews() {
		// Removing existing rows first means a rebuild replaces the list instead of appending to
		// it.
		removeAllViews();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		for (FilterItem item : items) {
			RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.row_checked_textview, null);
		    CheckBox checkBox = (CheckBox)row.findViewById(R.id.checkbox);
		    TextView title = (TextView)row.findViewById(R.id.title);
		    title.setText(TextFormatUtils.toTitleCase(item.getLabel()));
		    // setChecked looks rows up by this key, so callers must pass keys, not labels.
		    checkBox.setTag(item.getKey());
		    checkBox.setOnCheckedChangeListener(new AlliancesFilterCheckedListener(this, item));
		    row.setOnClickListener(new AlliancesFilterClickListener(this, checkBox));
		    addView(row);
		}
	}
}
