/*
 * Shows a list of SheetItem rows in a bottom sheet dialog. The fragment owns one
 * BottomSheetAdapter, built with the fragment itself as the row click callback, and hands it to
 * the list view when the view is created. Items go straight into the adapter, so they can be set
 * before the view exists. A tap closes the sheet first and then runs that item's own click action,
 * if it has one.
 */
package f.e.a.A.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.seltedex.android.R;

import f.e.a.A.bottomsheet.adapter.BottomSheetAdapter;
import f.e.a.A.bottomsheet.model.SheetItem;

import java.util.List;

public class BottomSheetFragment extends BottomSheetDialogFragment implements BottomSheetAdapter.OnItemClickListener {
    public BottomSheetAdapter adapter = new BottomSheetAdapter(this);

    public static BottomSheetFragment newInstance(List<SheetItem> items) {
        BottomSheetFragment fragment = new BottomSheetFragment();
        fragment.setItems(items);
        return fragment;
    }

    @Override
    public void onItemClick(SheetItem sheetItem, View view) {
        // The sheet is dismissed before the item's action runs, so the action starts while the
        // sheet is already closing.
        dismiss();
        View.OnClickListener listener = sheetItem.getListener();
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public void setItems(List<SheetItem> items) {
        adapter.setItems(items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_footer, container, false);
        // The inflated layout must contain a RecyclerView with this id, or the next line fails on
        // null.
        RecyclerView recyclerView = view.findViewById(R.id.bottomsheet_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }
}
