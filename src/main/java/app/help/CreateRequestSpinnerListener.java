/*
 * Passes the spinner's selected position to the activity's view model as the chosen category.
 */
package app.help;

import android.view.View;
import android.widget.AdapterView;

import com.seltedex.android.zendesk.CreateRequestActivity;

public final class CreateRequestSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CreateRequestActivity activity;

    public CreateRequestSpinnerListener(CreateRequestActivity createRequestActivity) {
        this.activity = createRequestActivity;
    }

    /**
     * The raw adapter position is used as the category index and the item id is ignored.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.getViewModel().selectCategory(position);
    }

    /**
     * Clearing the selection leaves the view model's last selected category unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
