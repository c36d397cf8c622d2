/*
 * A horizontal RecyclerView that owns its PriceGraphAdapter. On construction it installs a
 * horizontal LinearLayoutManager and that adapter. setData passes graph and header data to the
 * adapter, and addLayoutListener registers a global-layout callback and pads both ends of the
 * list.
 */
package com.seltedex.android.discover.views.pricegraph;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.seltedex.android.R;
import com.seltedex.android.discover.adapters.PriceGraphAdapter;
import com.seltedex.android.discover.datatypes.pricegraph.PriceGraphData;
import com.seltedex.android.util.AndroidUtils;
import app.util.ScreenUtils;

public class PriceGraphView extends RecyclerView {

    /**
     * Created together with the view, so the adapter already exists when setupLayout attaches it
     * and setData can fill it at any time.
     */
    private PriceGraphAdapter adapter = new PriceGraphAdapter();

    public PriceGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayout(context);
    }

    public void setupLayout(Context context) {
        RecyclerView priceGraph = (RecyclerView) findViewById(R.id.price_graph);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        priceGraph.setLayoutManager(layoutManager);
        priceGraph.setAdapter(adapter);
    }

    public void addLayoutListener(ViewTreeObserver.OnGlobalLayoutListener callback) {
        RecyclerView priceGraph = (RecyclerView) findViewById(R.id.price_graph);
        priceGraph.getViewTreeObserver().addOnGlobalLayoutListener(callback);
        int halfScreenWidth = ScreenUtils.getScreenWidthPx() / 2;
        // With a 1080 px wide screen and dpToPx(30) giving 90, the padding is 540 - 45 = 495 px.
        // An item 30 dp wide placed right after the padding then sits centered on screen.
        int paddingHorizontal = halfScreenWidth - (int) AndroidUtils.dpToPx(30) / 2;
        priceGraph.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
    }

    public void setData(PriceGraphData priceGraphData, PriceGraphHeaderData headerData) {
        adapter.setPriceGraphData(priceGraphData);
        adapter.setHeaderData(headerData);
        adapter.e();
    }

    @Override
    public void setOnScrollChangeListener(View.OnScrollChangeListener listener) {
        // Only passes the listener to RecyclerView; no behaviour is added here.
        super.setOnScrollChangeListener(listener);
    }
}
