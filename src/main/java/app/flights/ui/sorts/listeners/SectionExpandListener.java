/*
 * Expands a sort section when clicked: the summary is hidden, the detail layout becomes visible
 * and the section's title view is hidden.
 */
package app.flights.ui.sorts.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltedex.android.R;
import com.seltedex.android.flights.ui.sorts.SortCheckGroup;

public class SectionExpandListener implements View.OnClickListener {
    public final SortCheckGroup sortGroup;
    public final TextView summaryView;
    public final LinearLayout detailLayout;
    public final View sectionView;

    public SectionExpandListener(SortCheckGroup sortFragment, TextView summaryView,
                                  LinearLayout detailLayout, View sectionView) {
        this.sortGroup = sortFragment;
        this.summaryView = summaryView;
        this.detailLayout = detailLayout;
        this.sectionView = sectionView;
    }

    @Override
    public void onClick(View view) {
        summaryView.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);
        // The title view is found by R.id.title inside sectionView at each click, so that id must
        // be present in the section's layout. GONE also drops the hidden views from layout.
        TextView titleView = (TextView) sectionView.findViewById(R.id.title);
        titleView.setVisibility(View.GONE);
    }
}
