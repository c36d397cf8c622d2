/*
 * Shows the terms of service in a WebView and lets the user accept or decline them. onCreate sets
 * up the WebView, starts loading the embedded page, disables the accept button and wires the
 * accept and decline listeners. It also creates the TosDialogHost with this activity as its
 * listener and fetches the terms through UserWebService. tosVersion starts empty, and acceptTos
 * sends the acceptance only once it holds a non-empty value. readTosVersion turns a missing header
 * into that same empty value, and views are looked up through a lazily built id-to-View map.
 */
package com.seltedex.android.tos;

import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.ViewIds;
import app.UrlConstants;
import app.login.parse.UserWebService;
import app.tos.AcceptClickListener;
import app.tos.DeclineClickListener;
import app.tos.ErrorReportConsumer;
import app.tos.IgnoreAccountCallback;
import app.tos.TosAcceptErrorConsumer;
import app.tos.TosAcceptSuccessConsumer;
import app.tos.TosDialogHost;
import app.tos.TosResponseConsumer;
import app.tos.TosWebViewClient;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class TOSActivity extends AppCompatActivity implements TosDialogHost.Listener {
    /**
     * Built once per instance from UrlConstants.defaultBaseUrl plus the embed path and query;
     * onCreate loads its string form.
     */
    public final Uri tosUri = Uri.parse(UrlConstants.defaultBaseUrl + "/tos?embed=true");
    public TosDialogHost tosDialog;
    /**
     * The empty string stands for "no version yet" in acceptTos.
     */
    public String tosVersion = "";
    /**
     * Map from view id to the View found for it, created on first use by _$_findCachedViewById.
     */
    public HashMap $_$_findViewCache;

    @Override
    public void onDismissDialog() {
        // tosDialog is assigned in onCreate before this activity becomes its listener, so it is
        // set whenever the dialog calls back.
        tosDialog.dismiss();
    }

    @Override
    public void onIgnoreAccount() {
        // The dialog is dismissed first; then logout starts with IgnoreAccountCallback and the
        // activity finishes.
        tosDialog.dismiss();

        SeltedexApplication.logout(TOSActivity.this, IgnoreAccountCallback.INSTANCE);

        TOSActivity.this.finish();
    }

    /**
     * A missing "seltedex-tos-version" header becomes "", which acceptTos treats as no version.
     */
    public String readTosVersion(Response<ResponseBody> response) {
        String version = response.headers().get("seltedex-tos-version");
        return version != null ? version : "";
    }

    public void acceptTos() {
        // With an empty version nothing is sent; a short toast shows the empty value and an
        // exception is recorded through NewRelicHelper instead.
        if ("".equals(tosVersion)) {
            Toast.makeText(TOSActivity.this, "tosVersion=" + tosVersion, Toast.LENGTH_SHORT).show();

            NewRelicHelper.Companion.recordException(new Exception("acceptTOS. TOS version is empty"));

        } else {
            // second argument of acceptTos is left at its default value
            UserWebService.DefaultArgs.acceptTOS$default(UserWebService.companion.createService(), tosVersion, false, 2, null)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new TosAcceptSuccessConsumer(TOSActivity.this), new TosAcceptErrorConsumer(TOSActivity.this));
        }
    }

    public void showDialog() {
        showDialogFragment();
    }

    public void showDialogFragment() {
        // Any fragment already tagged "dialog" is removed in the same transaction, so only one
        // copy is on screen.
        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");

        if (prev != null) {
            tr.remove(prev);
        }

        // A back-stack entry with a null name lets a back press pop the dialog again.
        tr.addToBackStack((String) null);

        // show commits the transaction itself, using the tag that the lookup above searches for.
        tosDialog.show(tr, "dialog");
    }

    // Back navigation is only allowed while the dialog is showing
    @Override
    public void onBackPressed() {
        if (tosDialog.isVisible()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tos);
        this.setSupportActionBar((Toolbar) findViewById(R.id.tos_toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // WebView content debugging is turned on only when the FLAG_DEBUGGABLE bit is set in the
        // application flags.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Each setting below fetches the WebView again through the cache. After the first lookup
        // the map returns the same instance, so every call configures one WebView.
        WebView webView = (WebView) _$_findCachedViewById(ViewIds.wv_tos);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView = (WebView) _$_findCachedViewById(ViewIds.wv_tos);
        settings = webView.getSettings();
        settings.setUserAgentString("Android");
        webView = (WebView) _$_findCachedViewById(ViewIds.wv_tos);
        settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        webView = (WebView) _$_findCachedViewById(ViewIds.wv_tos);
        settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        webView = (WebView) _$_findCachedViewById(ViewIds.wv_tos);
        settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        webView = (WebView) _$_findCachedViewById(ViewIds.wv_tos);
        settings = webView.getSettings();
        settings.setDisplayZoomControls(false);
        webView = (WebView) _$_findCachedViewById(ViewIds.wv_tos);
        settings = webView.getSettings();
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        webView = (WebView) _$_findCachedViewById(ViewIds.wv_tos);
        settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webView = (WebView) _$_findCachedViewById(ViewIds.wv_tos);
        // The page load starts with this client attached, and the accept button is disabled just
        // after.
        webView.setWebViewClient(new TosWebViewClient(this));
        ((WebView) _$_findCachedViewById(ViewIds.wv_tos)).loadUrl(tosUri.toString());
        ((Button) _$_findCachedViewById(ViewIds.btn_accept_tos)).setEnabled(false);
        Button button = (Button) _$_findCachedViewById(ViewIds.btn_accept_tos);
        button.setOnClickListener(new AcceptClickListener(this));
        button = (Button) _$_findCachedViewById(ViewIds.btn_decline_tos);
        button.setOnClickListener(new DeclineClickListener(this));
        // The dialog is only created here; it appears when showDialog runs.
        tosDialog = TosDialogHost.Companion.newInstance();

        tosDialog.setListener(this);
        // The fetch is subscribed on the io scheduler and observed on the main thread. Results go
        // to a TosResponseConsumer built around this activity, and errors go to
        // ErrorReportConsumer.INSTANCE.
        UserWebService.companion.createService().fetchTos().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new TosResponseConsumer(this), ErrorReportConsumer.INSTANCE);
    }

    /**
     * Calls findViewById on the first request for an id and caches the result. A null result is
     * stored too, but it reads back as null, so the search runs again on the next call.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this.$_$_findViewCache == null) {
            this.$_$_findViewCache = new HashMap();
        }

        View view = (View) this.$_$_findViewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.$_$_findViewCache.put(viewId, view);
        }

        return view;
    }
}
