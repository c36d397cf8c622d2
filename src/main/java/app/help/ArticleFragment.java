/*
 * Shows one help article as HTML inside a WebView. The companion's newInstance puts the article id
 * into the arguments bundle. onCreate reads that id and asks a fragment-scoped ArticleViewModel to
 * load it. onViewCreated subscribes an ArticleHtmlObserver that pushes each HTML string into the
 * WebView, and onStart enables JavaScript and installs an ArticleLinkClient on the same view.
 * Views are found through an id-to-view cache that onDestroyView empties, and the hosting context
 * must implement Listener or attaching throws.
 */
package app.help;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.ViewIds;
import app.base.BaseFragment;
import app.help.viewmodel.ArticleViewModel;

import com.seltedex.android.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ArticleFragment extends BaseFragment {

    public static final Companion Companion = new Companion(null);

    /**
     * Null until onCreate reads the argument; if it is still null when the load is requested,
     * onCreate throws NullPointerException.
     */
    public Long articleId;
    public Listener listener;
    public ArticleViewModel articleViewModel;
    /**
     * Created lazily on the first lookup and maps a view id to the view found under the current
     * root.
     */
    public HashMap viewCache;

    /**
     * Callbacks the host context must provide; in this class the stored reference is only exposed
     * through getListener.
     */
    public interface Listener {
        public void onArticleSelected(long articleId);

        public void onArticleClicked(long articleId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check runs at attach time, so a host without Listener fails immediately instead of
        // on the first callback.
        if (context instanceof Listener) {
            this.listener = ((Listener) context);
        } else {
            StringBuilder sb = new StringBuilder();
            // A null context throws NullPointerException before the error message is built.
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            sb.append(context.toString());
            sb.append(" must implement OnFragmentInteractionListener");
            throw new RuntimeException(sb.toString());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments articleId stays null, and the load request below then throws.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            if (arguments == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // getLong yields 0 when the bundle lacks "article_id", so a bundle made by some other
            // path still loads article 0.
            this.articleId = Long.valueOf(arguments.getLong("article_id"));
        }
        // ViewModelProviders.of(this) scopes the model to this fragment, so a recreated fragment
        // gets the same instance back, although loadArticle is still called again on every
        // onCreate.
        ViewModel model = ViewModelProviders.of(this).get(ArticleViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull((Object) model, "ViewModelProviders.of(th\u2026cleViewModel::class.java)");
        this.articleViewModel = ((ArticleViewModel) model);
        ArticleViewModel viewModel = this.articleViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("articleViewModel");
            throw null;
        } else if (this.articleId != null) {
            viewModel.loadArticle(this.articleId.longValue());
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_article, viewGroup, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart because the cached lookup goes through getView, which returns null
        // before onCreateView has returned.
        WebView webView = (WebView) _$_findCachedViewById(ViewIds.article_view);
        Intrinsics.checkExpressionValueIsNotNull((Object) webView, "article_view");
        WebSettings settings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull((Object) settings, "article_view.settings");
        settings.setJavaScriptEnabled(true);
        // This second lookup is answered from the cache that the first one filled.
        webView = (WebView) _$_findCachedViewById(ViewIds.article_view);
        Intrinsics.checkExpressionValueIsNotNull((Object) webView, "article_view");
        webView.setWebViewClient(new ArticleLinkClient(this));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        ArticleViewModel viewModel = this.articleViewModel;
        if (viewModel != null) {
            // The fragment itself is the lifecycle owner, so HTML updates reach the WebView only
            // while the fragment is at least started.
            viewModel.getHtmlContent().observe(this, new ArticleHtmlObserver(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("articleViewModel");
            throw null;
        }
    }

    public final Listener getListener() {
        return this.listener;
    }

    /**
     * Returns the cached view for id, or finds it under the root view and caches it; returns null
     * without caching when no view exists yet.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here keeps a later view hierarchy from being served views that
        // belonged to the destroyed one.
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static ArticleFragment newInstance(long articleId) {
        return Companion.newInstance(articleId);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Stores the id under "article_id", the same key that onCreate reads back.
         */
        public final ArticleFragment newInstance(long articleId) {
            ArticleFragment fragment = new ArticleFragment();
            Bundle args = new Bundle();
            args.putLong("article_id", articleId);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Only delegates to the no-argument constructor; the static Companion field is created
         * through it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
