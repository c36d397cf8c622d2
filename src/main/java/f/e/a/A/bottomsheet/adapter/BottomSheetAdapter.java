/*
 * Binds a list of SheetItem to rows that each show a label and an icon. Each row gets its own
 * ItemClickListener, which passes taps back to the OnItemClickListener given to the constructor.
 * setItems replaces the whole list and redraws every row.
 */
package f.e.a.A.bottomsheet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.seltedex.android.R;

import f.e.a.A.bottomsheet.model.SheetItem;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetAdapter extends RecyclerView.Adapter<BottomSheetAdapter.ItemViewHolder> {
    public List<SheetItem> items = new ArrayList<>();
    public OnItemClickListener listener;

    public BottomSheetAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no row is ever bound against it.
        return items == null ? 0 : items.size();
    }

    @Override 
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final SheetItem item = items.get(position);
        holder.text.setText(item.getLabel());
        final Context context = holder.itemView.getContext();
        // getIconRes must be a valid drawable resource id, because ContextCompat.getDrawable
        // throws Resources.NotFoundException for an unknown id.
        holder.icon.setImageDrawable(ContextCompat.getDrawable(context, item.getIconRes()));
        // A fresh listener is made on each bind and tied to the item now at this position, so a
        // recycled row reports the item it currently shows.
        holder.root.setOnClickListener(new ItemClickListener(this, item));
    }
    
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.bottom_sheet_row, parent, false);
        return new ItemViewHolder(view);
    }

    public void setItems(List<SheetItem> items) {
        // The caller's list is kept by reference, so later edits to it show only after another
        // notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView text;
        public ImageView icon;

        /**
         * The text and image views are looked up once here, so binding does not search the row's
         * view tree again.
         */
        public ItemViewHolder(View root) {
            super(root);
            this.root = root;
            this.text = root.findViewById(R.id.bottom_sheet_text);
            this.icon = root.findViewById(R.id.bottom_sheet_image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SheetItem sheetItem, View view);
    }
}
