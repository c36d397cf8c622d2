/*
 * Handles the filter screen's Done button by either warning that dates are missing or publishing
 * the filters and closing the screen.
 */
package app.discover.themes.filters;

import android.view.View;
import android.widget.Toast;

import com.seltedex.android.R;
import com.seltedex.android.discover.views.themes.DiscoverThemesFilterFragment;

public class DoneClickListener implements View.OnClickListener {
   public final DiscoverThemesFilterFragment filterFragment;

   public DoneClickListener(DiscoverThemesFilterFragment filterFragment) {
      this.filterFragment = filterFragment;
   }

   @Override
   public void onClick(View view) {
      // While dates are still required, a short toast asks for them and the screen stays open.
      if (DiscoverThemesFilterFragment.isDateSelectionRequired(this.filterFragment)) {
         Toast.makeText(DiscoverThemesFilterFragment.getContextActivity(this.filterFragment), DiscoverThemesFilterFragment.getParentActivity(this.filterFragment).getString(R.string.please_enter_dates), Toast.LENGTH_SHORT).show();
      } else {
         // The filter listener is optional. With none set, the filters are not published, but the
         // screen still closes through a back press.
         if (DiscoverThemesFilterFragment.getFilterListener(this.filterFragment) != null) {
            DiscoverThemesFilterFragment.getFilterListener(this.filterFragment).onFiltersChanged(DiscoverThemesFilterFragment.getFilters(this.filterFragment));
         }

         DiscoverThemesFilterFragment.getLinkedActivity(this.filterFragment).onBackPressed();
      }

   }
}
