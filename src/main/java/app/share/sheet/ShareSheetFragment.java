/*
 * Shows a bottom sheet with two lists of share targets. onCreateView builds both adapters with
 * this fragment as their selection listener, then calls initialize. initialize configures a
 * ShareTargetLoader from the arguments and registers two callbacks. SharingAppsCallback fills
 * shareAdapter, and ResolveInfoCallback fills actionAdapter through showApps. When a target is
 * picked, onResolved dismisses the sheet, tells the host activity, and either opens a Facebook
 * share dialog or launches the loader's intent aimed at the chosen component.
 */
package app.share.sheet;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.hotels.booking.ResolveInfoAdapter;
import app.share.loader.ShareTargetLoader;
import app.share.loader.api.ResolveResultListener;
import app.share.loader.api.ShareTargetLoaderApi;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.seltedex.android.R;
import com.seltedex.android.sharing.util.NativeSharingHelper;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

public class ShareSheetFragment extends BottomSheetDialogFragment implements ResolveResultListener {
    public RecyclerView actionList;
    public ResolveInfoAdapter actionAdapter;
    public View divider;
    public ResolveInfoAdapter shareAdapter;
    public ShareTargetLoaderApi presenter;

    /**
     * Static accessor that SharingAppsCallback uses to fill the share list.
     */
    public static ResolveInfoAdapter getShareAdapter(ShareSheetFragment fragment) {
        return fragment.shareAdapter;
    }

    public final void showApps(List<ResolveInfo> shareApps) {
        // The action list and its divider are made visible here, when activity results arrive.
        actionList.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        actionAdapter.setItems(shareApps);
    }

    /**
     * Must run after onCreateView creates the adapters, because the loader callbacks write into
     * them.
     */
    public final void initialize() {
        boolean useGoogleShortener = getArguments().getBoolean("use_google_shortener");
        Intent shareIntent = getArguments().getParcelable("share_intent");
        String shareTitle = getArguments().getString("share_description");
        String shareUrl = getArguments().getString("share_url");
        presenter = new ShareTargetLoader(getContext(), useGoogleShortener);
        presenter.setIntent(shareIntent);
        presenter.setPrefix(shareTitle);
        presenter.setUrl(shareUrl);
        // Both callbacks are registered before load starts the loader.
        presenter.loadApps(new SharingAppsCallback(this));
        presenter.loadActivities(new ResolveInfoCallback(this));
        presenter.load();
    }

    public static void loadApps(ShareSheetFragment fragment, List list) {
        fragment.showApps(list);
    }

    @Override
    public void onResolved(ResolveInfo resolveInfo) {
        dismiss();
        if (getActivity() instanceof ResolveResultListener) {
            ((ResolveResultListener) getActivity()).onResolved(resolveInfo);
        }
        // The Facebook app package is routed to ShareDialog with fixed link content instead of the
        // native intent.
        if (resolveInfo.activityInfo.packageName.equals("com.facebook.katana")) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://developers.facebook.com"))
                .build();
            new ShareDialog(getActivity()).show(content);
            return;
        }
        // The loader's share intent is pointed at the chosen component and started with
        // FLAG_ACTIVITY_NEW_TASK.
        Intent itn = presenter.getIntent();
        NativeSharingHelper.toComponentIntent(itn, resolveInfo);
        itn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(itn);
    }

    /**
     * The argument keys here match those read in initialize.
     */
    public static ShareSheetFragment newInstance(String shareTitle, String shareUrl, boolean useGoogleShortener) {
        Bundle args = new Bundle();
        args.putString("share_description", shareTitle);
        args.putString("share_url", shareUrl);
        args.putBoolean("use_google_shortener", useGoogleShortener);
        ShareSheetFragment fragment = new ShareSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_sharing_footer, container, false);
        RecyclerView shareList = view.findViewById(R.id.share_list);
        actionList = view.findViewById(R.id.action_list);
        divider = view.findViewById(R.id.divider);
        shareAdapter = new ResolveInfoAdapter(getActivity(), this);
        actionAdapter = new ResolveInfoAdapter(getActivity(), this);
        shareList.setLayoutManager(new LinearLayoutManager(getContext()));
        actionList.setLayoutManager(new LinearLayoutManager(getContext()));
        shareList.setAdapter(shareAdapter);
        actionList.setAdapter(actionAdapter);
        initialize();
        return view;
    }
}
