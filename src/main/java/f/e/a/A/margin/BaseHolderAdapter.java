/*
 * Base RecyclerView adapter that gives every row margins from a dimension resource: the full
 * margin at the outer ends of the list and half of it between neighbours. A subclass that
 * overrides onBindViewHolder must call super to keep the margins.
 */
package f.e.a.A.margin;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseHolderAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    public int margin;

    public BaseHolderAdapter(Context context, int dimenRes) {
        // getDimension returns pixels as a float, and the cast truncates them.
        margin = (int) context.getResources().getDimension(dimenRes);
    }

    /**
     * Leaves margin at 0 until setMarginRes is called.
     */
    public BaseHolderAdapter() {
    }

    public void setMarginRes(Context context, int dimenRes) {
        margin = (int) context.getResources().getDimension(dimenRes);
    }

    // Full margin on the outer edges of the list, half margin between neighbouring items.
    @Override
    public void onBindViewHolder(T v, int position) {
        // Assumes the row view has RecyclerView.LayoutParams, which it gets once RecyclerView adds
        // it.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.itemView.getLayoutParams();
        // A one-item list takes this branch, so its bottom gets half the margin; for example,
        // margin 16 gives 16, 16, 16, 8.
        if (position == 0) {
            params.setMargins(margin, margin, margin, margin / 2);
        } else if (position == getItemCount() - 1) {
            params.setMargins(margin, margin / 2, margin, margin);
        } else {
            params.setMargins(margin, margin / 2, margin, margin / 2);
        }

        // Setting the params again makes recycled rows take the margins for their new position.
        v.itemView.setLayoutParams(params);
    }
}
