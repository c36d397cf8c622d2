package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * {@link ArrayAdapter} that can apply custom padding to the selected-item view
 */
public class PaddedArrayAdapter<S extends CharSequence, D extends CharSequence>
        extends ArrayAdapter<D> {
    public List<D> items;
    public Integer paddingLeft, paddingTop, paddingBottom, paddingRight;
    public boolean hasPadding = false;
    public int dropDownResource;
    public int viewResource;
    public List<S> overrideItems;
    public Context context;

    /**
     * viewResource inflates the closed (selected-item) view and dropDownResource the drop-down
     * rows; the superclass only ever sees dropDownResource.
     */
    public PaddedArrayAdapter(Context context, int viewResource, int dropDownResource,
                              List<S> overrideItems, List<D> objects) {
        // The superclass keeps the same list, but getCount and both view methods read items
        // directly, so the adapter's own add/remove calls change this list too.
        super(context, dropDownResource, objects);
        this.overrideItems = overrideItems;
        this.items = objects;
        this.viewResource = viewResource;
        this.dropDownResource = dropDownResource;
        this.context = context;
    }

    /**
     * A null argument keeps that side's existing padding from the layout; padding is only applied
     * once this has been called.
     */
    public void setPadding(final Integer left, final Integer top,
                           final Integer right, final Integer bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        hasPadding = true;
    }

    /* Returns the size of the list, so we can determine how many rows that
           we need to instantiate */
    @Override
    public int getCount() {
        // Counts only items, so overrideItems never adds rows; a shorter override list falls back
        // to items for the missing positions.
        return items.size();
    }

    @Override
    public View getDropDownView(final int position,
                                View convertView,
                                final ViewGroup parent) {

        // The drop-down always shows items, never overrideItems, and gets no custom padding.
        TextView view;
        if (convertView == null) {
            // The layout's root must itself be a TextView or this cast throws.
            view = (TextView) LayoutInflater.from(getContext()).inflate(dropDownResource, parent,
                    false);
        } else {
            view = (TextView) convertView;
        }
        CharSequence text = items.get(position);
        view.setText(text);
        return view;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        if (view == null) {
            /* If we couldn't reuse the view, we need to load it from the XML and
               then locate the child */
            LayoutInflater mInflater = LayoutInflater.from(context);
            view = mInflater.inflate(viewResource, parent, false);
        }

        if (hasPadding) {
            // Padding is reapplied on every bind because recycled views may come back with the
            // padding of an earlier call.
            int left = (paddingLeft == null) ? view.getPaddingLeft() : paddingLeft;
            int top = (paddingTop == null) ? view.getPaddingTop() : paddingTop;
            int right = (paddingRight == null) ? view.getPaddingRight() : paddingRight;
            int bottom = (paddingBottom == null) ? view.getPaddingBottom() : paddingBottom;
            view.setPadding(left, top, right, bottom);
        }

        // viewResource must inflate a bare TextView root, or this cast throws.
        TextView itemRow = (TextView) view;
        CharSequence text;

        /* Adjust the text that we provide to the TextView to the value from the list
           at the appropriate position */
        if (overrideItems.size() > position) {
            // For example, with three items and one override, position 0 shows the override and
            // positions 1 and 2 show items.
            text = overrideItems.get(position);
        } else {
            text = items.get(position);
        }
        itemRow.setText(text);
        return itemRow;
    }
}
