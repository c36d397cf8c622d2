/*
 * Click handler for one adapter row. It holds the adapter and the item bound to that row, and on a
 * tap it passes both the item and the tapped view to the adapter's listener.
 */
package f.e.a.A.bottomsheet.adapter;

import android.view.View;

import f.e.a.A.bottomsheet.model.SheetItem;

public class ItemClickListener implements View.OnClickListener {
    public final BottomSheetAdapter adapter;
    public final SheetItem item;

    public ItemClickListener(BottomSheetAdapter adapter, SheetItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The listener is read when the click happens, so a null listener just ignores the tap.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(item, view);
        }
    }
}
