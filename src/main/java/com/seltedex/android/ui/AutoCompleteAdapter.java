/*
 * Base adapter for autocomplete dropdowns that holds a list of Suggestion items and draws each as
 * a two-line row. A subclass supplies the filter through createFilter, which getFilter calls once
 * and then reuses. The default SuggestionFilter returns a one-element list holding the typed text.
 * publishResults swaps that list in, calls onResultsPublished and then tells observers the data
 * changed. getView splits each item's text on " - " to decide what the two text views show.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class AutoCompleteAdapter<E extends AutoCompleteAdapter.Suggestion> extends BaseAdapter implements Filterable {

    /**
     * Null until results are first published; getCount reports 0 while it is null.
     */
    public List<? extends Suggestion> items;
    public int layoutResId;
    public Filter filter;
    public final Context context;
    public final LayoutInflater inflater;

    public LayoutInflater getInflater() {
        return inflater;
    }

    public enum ViewType {
        HEADER,
        CONTENT
    }

    public static class Suggestion {
        public final String text;
        public final String detail;

        /**
         * Constructors that omit text or detail set them to empty strings, never null.
         */
        public Suggestion() {
            text = "";
            detail = "";
        }

        public Suggestion(String text) {
            this.text = text;
            this.detail = "";
        }

        public Suggestion(String text, String detail) {
            this.text = text;
            this.detail = detail;
        }

        public String getDetail() {
            return this.detail;
        }

        @Override
        public boolean equals(Object obj) {
            return text.equals(obj);
        }

        @Override
        public int hashCode() {
            // The hash comes from text alone, so suggestions with equal text share it whatever
            // their detail.
            return text.hashCode();
        }

        public String toString() {
            return text;
        }
    }

    public AutoCompleteAdapter(Context context, int layoutResId) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Suggestion getItem(int position) {
        // Positions outside 0..size-1 return null instead of throwing. Unlike getCount, this reads
        // items without a null check, so results must already be published.
        if (position < items.size() && position >= 0) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = createFilter();
        }
        return filter;
    }

    public abstract SuggestionFilter createFilter();

    /** Called on the UI thread as a filtering's list replaces the shown one, before the views refresh. */
    public void onResultsPublished() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a new row is inflated with attachToRoot false because
        // the parent list adds it itself.
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
        }

        TextView text1 = convertView.findViewById(android.R.id.text1);
        TextView text2 = convertView.findViewById(android.R.id.text2);

        // For a plain Suggestion, toString is its text.
        String text = getItem(position).toString();

        // Entries look like "code - name" or "code - name - detail"
        String[] parts = text.split(" - ");

        // Example: "ABC - Alpha - Extra" gives text1 "Alpha" and text2 "(ABC) Extra", while "ABC -
        // Alpha" gives text2 "(ABC)". Any parts after the third are dropped.
        if (parts.length >= 3) {
            text1.setText(parts[1]);
            text2.setText("(" + parts[0] + ") " + parts[2]);
            text2.setVisibility(View.VISIBLE);
        } else if (parts.length == 2) {
            text1.setText(parts[1]);
            text2.setText("(" + parts[0] + ")");
            text2.setVisibility(View.VISIBLE);

        } else {
            // Text with no separator is shown whole, and GONE hides the second line so it takes no
            // space.
            text1.setText(text);
            text2.setVisibility(View.GONE);
        }

        return convertView;
    }

    public abstract class SuggestionFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // This default echoes the constraint back as the only suggestion, so count is 1.
            FilterResults filterResults = new FilterResults();
            List<Suggestion> list = new ArrayList<>();
            list.add(new Suggestion(constraint.toString()));
            filterResults.values = list;
            filterResults.count = list.size();
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // The unchecked cast relies on values holding a List of Suggestion, as
            // performFiltering builds.
            items = (List<Suggestion>) results.values;
            onResultsPublished();
            notifyDataSetChanged();
        }
    }
}
