/*
 * RecyclerView adapter that shows one row per ResolveInfo, with the label and icon loaded from the
 * activity's PackageManager. Tapping a row goes through ResolveInfoClickListener to the callback's
 * onResolved with that row's ResolveInfo. setItems swaps in a new list and redraws every row.
 */
package app.hotels.booking;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltedex.android.R;

import java.util.ArrayList;
import java.util.List;

import app.share.loader.api.ResolveResultListener;

public class ResolveInfoAdapter extends RecyclerView.Adapter<ResolveInfoAdapter.ResolveInfoViewHolder> {

    /**
     * Starts empty; setItems replaces the reference with the caller's list, which may be null.
     */
    public List<ResolveInfo> resolveInfos = new ArrayList<>();
    public Activity activity;
    public ResolveResultListener callback;

    public ResolveInfoAdapter(final Activity activity,
            final ResolveResultListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Static accessor that ResolveInfoClickListener uses to reach the callback.
     */
    public static ResolveResultListener getCallback(final ResolveInfoAdapter adapter) {
        return adapter.callback;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so setItems(null) shows nothing instead of failing
        // here.
        return resolveInfos == null ? 0 : resolveInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegating to the base class gives every row the same view type, which matches the
        // single layout created in onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final ResolveInfoViewHolder resultViewHolder, final int i) {

        final PackageManager pm = activity.getPackageManager();
        final ResolveInfo info = resolveInfos.get(i);

        resultViewHolder.info = info;
        resultViewHolder.labelView.setText(info.loadLabel(pm));
        resultViewHolder.iconView.setImageDrawable(info.loadIcon(pm));
        // A fresh listener is set on each bind, so a recycled row reports the ResolveInfo it
        // currently shows, not an earlier one.
        resultViewHolder.itemView.setOnClickListener(new ResolveInfoClickListener(this, info));
    }

    @Override
    public ResolveInfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final LayoutInflater inflater = activity.getLayoutInflater();
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        final View itemView = inflater.inflate(R.layout.bottom_sheet_row, viewGroup, false);
        return new ResolveInfoViewHolder(itemView);
    }

    public void setItems(final List<ResolveInfo> list) {
        resolveInfos = list;
        // notifyDataSetChanged rebinds all rows, since there are no per-item change notifications.
        notifyDataSetChanged();
    }

    public static class ResolveInfoViewHolder extends RecyclerView.ViewHolder {
        public ResolveInfo info;
        public View itemView;
        public TextView labelView;
        public ImageView iconView;

        public ResolveInfoViewHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.labelView = (TextView) itemView.findViewById(R.id.bottom_sheet_text);
            this.iconView = (ImageView) itemView.findViewById(R.id.bottom_sheet_image);
        }
    }
}
