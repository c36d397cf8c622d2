/*
 * Ties a fixed position to an ItemClickListener, so a plain view click becomes
 * onItemClick(position, view). The position is set once at construction and does not follow later
 * changes to the list.
 */
package app.ui.click;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final ItemClickListener listener;
    public final int position;

    public ClickDispatcher(ItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }


    public interface ItemClickListener {
        void onItemClick(int position, View view);
    }
}
