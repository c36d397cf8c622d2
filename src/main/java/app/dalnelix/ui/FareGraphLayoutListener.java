/*
 * Builds the fare graph image URL once the graph view has been laid out, then hands it to
 * SafeImageView to load through the app's shared request queue. The query carries the search id,
 * the graph height and width in dp, the display density and the background color as six hex
 * digits.
 */
package app.dalnelix.ui;

import android.view.ViewTreeObserver;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.ui.SafeImageView;

import app.UrlConstants;

import java.util.ArrayList;
import java.util.List;

public class FareGraphLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SafeImageView graphView;
    public final DalneLixDetailsFragment fragment;

    public FareGraphLayoutListener(final DalneLixDetailsFragment fragment,
                                   final SafeImageView graphView) {
        this.fragment = fragment;
        this.graphView = graphView;
    }

    @Override
    public void onGlobalLayout() {
        float scale = DalneLixDetailsFragment.getResourcesActivity(this.fragment)
                .getResources().getDisplayMetrics().density;
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new BasicNameValuePair("i", this.fragment.dalneLix.getSearch().getSearchId()));
        // getDimension returns pixels, and dividing by density converts to dp. Example: 300px at
        // density 2.0 gives 150dp, and the cast drops any fraction.
        final int graphHeightInDp = (int) (DalneLixDetailsFragment.getDialogActivity(this.fragment)
                .getResources().getDimension(R.dimen.dalneLixGraphHeight) / scale);
        paramList.add(new BasicNameValuePair("height", Integer.toString(graphHeightInDp)));
        // This only works after layout; before that getWidth returns 0.
        final int graphWidthInDp = (int) ((float) this.graphView.getWidth() / scale);
        paramList.add(new BasicNameValuePair("width", Integer.toString(graphWidthInDp)));
        paramList.add(new BasicNameValuePair("scale", Float.toString(scale)));
        final int backgroundColor = DalneLixDetailsFragment.getColorActivity(this.fragment)
                .getResources().getColor(R.color.dalneLixGraphBackground);
        // Masking with 0xffffff drops the alpha byte, so an opaque 0xFF1A2B3C becomes 1A2B3C.
        paramList.add(new BasicNameValuePair("bg_color", String.format("%06X",
                Integer.valueOf(backgroundColor & 0xffffff))));
        // The parameters are URL-encoded as UTF-8 and appended after the default base URL's
        // /farealerts/graph path.
        final String fareGraphUrl = UrlConstants.defaultBaseUrl + "/" + "farealerts" +
                "/" + "graph" +
                "?" + URLEncodedUtils.format(paramList, "UTF-8");
        this.graphView.setImageUrl(fareGraphUrl, SeltedexApplication.requestQueue);
    }
}
