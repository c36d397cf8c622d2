/*
 * Expands a sort section on click: the summary text is hidden, the detail layout is shown and the
 * section's title view is hidden too.
 */
package app.flights.ui.sorts.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltedex.android.R;
import com.seltedex.android.flights.ui.sorts.SortCheckGroup_MWeb;

public class MWebSectionExpandListener implements View.OnClickListener {
    public final SortCheckGroup_MWeb sortGroup;
    public final TextView summaryView;
    public final LinearLayout detailLayout;
    public final View sectionView;

    public MWebSectionExpandListener(SortCheckGroup_MWeb sortFragment, TextView summaryView,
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
        // The title is looked up inside sectionView by R.id.title on every click, so that id must
        // exist in the section's layout. GONE also frees the space the hidden views took, unlike
        // INVISIBLE.
        TextView titleView = (TextView) sectionView.findViewById(R.id.title);
        titleView.setVisibility(View.GONE);
    }
}
