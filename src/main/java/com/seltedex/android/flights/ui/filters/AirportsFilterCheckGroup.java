/*
 * Builds airport filter rows the same way as the other filter check groups, except that onlyOption
 * selects a different row layout. The departure and onlyOption flags are only stored by their
 * setters and read back through static getters that take the group. The static count is shared by
 * every instance and is not written anywhere in this class; getCount simply returns it.
 */
package com.seltedex.android.flights.ui.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltedex.android.R;

import app.filters.listeners.AirportsFilterCheckedListener;
import app.filters.listeners.AirportsFilterClickListener;
import app.util.TextFormatUtils;

public class AirportsFilterCheckGroup extends FilterCheckGroup_MWeb {

	private boolean departure;
	private boolean onlyOption;
	/**
	 * Static, so one value is shared across all instances rather than kept per group.
	 */
	public static int count;

	public AirportsFilterCheckGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static boolean getDeparture(AirportsFilterCheckGroup ag) {
		return ag.departure;
	}


	public static int getCount() {
		 return count;
	 }

	public void setIsDeparture(boolean isDeparture) {
		departure = isDeparture;
	}

	public void setOnlyOption(boolean only) {
		onlyOption = only;
	}

	public static boolean getOnlyOption(AirportsFilterCheckGroup ag) {
		return ag.onlyOption;
	}


	@Override
	public void rebuildViews() {
		removeAllViews();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		 for (FilterItem item : items) {
			RelativeLayout row;
			// With onlyOption true every row uses row_checked_disabled_textview, otherwise the
			// layout the other groups use; the flag is read only during a rebuild, so
			// setOnlyOption must come before setCollection for the choice to take effect.
			if(onlyOption)
				row = (RelativeLayout) inflater.inflate(R.layout.row_checked_disabled_textview, null);
			 else
				row = (RelativeLayout) inflater.inflate(R.layout.row_checked_textview, null);
		    CheckBox checkBox = (CheckBox)row.findViewById(R.id.checkbox);
		    TextView title = (TextView)row.findViewById(R.id.title);
		    title.setText(TextFormatUtils.toTitleCase(item.getLabel()));
		    // Tagging with the key rather than the label means setChecked must be given item keys.
		    checkBox.setTag(item.getKey());
		    checkBox.setOnCheckedChangeListener(new AirportsFilterCheckedListener(this, item));
		    row.setOnClickListener(new AirportsFilterClickListener(this, checkBox));
		    addView(row);
		}
	}
}
