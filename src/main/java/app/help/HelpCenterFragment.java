/*
 * Shows one list screen of the help center in one of two modes, chosen by the "tag" argument. A
 * tag starting with "sections" lists sections through a SectionListViewModel and SectionAdapter;
 * any other tag lists one section's articles through an ArticleListViewModel and ArticleAdapter.
 * onCreate builds the model and adapter for the mode, seeds the adapter with what the model
 * already holds, starts a load, and registers a list callback and an open-event observer.
 * onCreateView binds that same model and adapter into a single shared layout. Selections reach the
 * host through Listener; only the active mode's fields are ever set, so the other mode's adapter
 * getter throws.
 */
package app.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.databinding.ContentSectionBinding;
import app.help.adapter.ArticleAdapter;
import app.help.adapter.SectionAdapter;
import app.help.viewmodel.ArticleListViewModel;
import app.help.viewmodel.SectionListViewModel;

import com.seltedex.android.R;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import zendesk.support.Section;

public final class HelpCenterFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Set only in section mode.
     */
    public SectionAdapter sectionAdapter;
    /**
     * Set only in article mode.
     */
    public ArticleAdapter articleAdapter;
    /**
     * Stays empty when the "section_name" argument is missing.
     */
    public String sectionName = "";
    /**
     * Stays 0 when there are no arguments or the "section_id" key is missing.
     */
    public long sectionId;
    /**
     * Set in onAttach and cleared in onDetach; the notify methods skip the call while it is null.
     */
    public Listener listener;
    public ArticleListViewModel articleListViewModel;
    public SectionListViewModel sectionViewModel;
    /**
     * Selects the mode; onCreate and onCreateView both test it, so both take the same branch.
     */
    public String tag;
    public HashMap viewCache;

    public interface Listener {
        public void onArticleSelected(long articleId);

        public void onSectionSelected(Section section);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            this.listener = ((Listener) context);
        } else {
            // Intrinsics.stringPlus turns a null context into the text "null" in the message.
            throw new RuntimeException(Intrinsics.stringPlus(context != null ? context.toString() : null , (Object) " must implement OnFragmentInteractionListener"));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        String value;
        Intent intent;
        Bundle extras;
        long id;

        super.onCreate(bundle);
        // Each value falls back when its key is absent: tag and name become the empty string, and
        // the id becomes 0.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            tag = (arguments == null || (value = arguments.getString("tag")) == null ? "" : value);
            arguments = getArguments();
            sectionName = (arguments == null || (value = arguments.getString("section_name")) == null ? "" : value);
            arguments = getArguments();
            sectionId = arguments != null ? arguments.getLong("section_id") : 0L;
        }
        // The prefix test is case-sensitive; for example "sections" and "sections_faq" choose
        // section mode, while "articles" chooses article mode.
        if (StringsKt.startsWith(tag, "sections", false)) {
            ViewModel model = ViewModelProviders.of(this).get(SectionListViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull((Object) model, "ViewModelProviders.of(th\u2026istViewModel::class.java)");
            sectionViewModel = (SectionListViewModel) model;
            SectionListViewModel viewModel = sectionViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sectionViewModel");
                throw null;
            }
            // The count is taken before the adapter is seeded; a count of zero is what triggers
            // loadSections below.
            ArrayList sections;
            Integer sectionCount;
            if (viewModel != null && (sections = viewModel.getSections2()) != null) {
                sectionCount = sections.size();
            } else {
                sectionCount = null;
            }
            sectionAdapter = new SectionAdapter(R.layout.row_help_center, viewModel);
            // The adapter is seeded with a copy of the sections the model already holds, so a
            // fragment recreated with a retained model shows them without reloading.
            sectionAdapter.setSections(new ArrayList<>(viewModel.getSections2()));
            // Sections are loaded only when the model holds none; a populated model is reused as
            // it is.
            if (sectionCount.intValue() == 0) {
                viewModel = sectionViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sectionViewModel");
                    throw null;
                }
                viewModel = sectionViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sectionViewModel");
                    throw null;
                }
                if (viewModel != null) {
                    Activity activity = getActivity();
                    // The id comes from the "zendesk_faq_id" extra of the host activity's intent,
                    // and getLong gives 0 if extras exist without that key. The fixed fallback id
                    // is used only when there is no activity, intent or extras.
                    if (activity != null && (intent = activity.getIntent()) != null && (extras = intent.getExtras()) != null) {
                        id = extras.getLong("zendesk_faq_id");
                    } else {
                        id = 360000034124L;
                    }
                    viewModel.loadSections(id);
                }
            }
            viewModel = sectionViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sectionViewModel");
                throw null;
            }
            // Later insertions into the model's list replace the adapter contents through
            // SectionListCallback.
            viewModel.getSections2().addOnListChangedCallback(new SectionListCallback(this));
            viewModel = sectionViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sectionViewModel");
                throw null;
            }
            // Open-section events are delivered while this fragment is active, and SectionObserver
            // forwards them to the Listener.
            viewModel.getOpenSectionEvent().observe(this, new SectionObserver(this));
        } else {
            ViewModel model = ViewModelProviders.of(this).get(ArticleListViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull((Object) model, "ViewModelProviders.of(th\u2026istViewModel::class.java)");
            articleListViewModel = (ArticleListViewModel) model;
            // The section name is handed to the model before any load is requested.
            articleListViewModel.setSectionName(sectionName);
            articleAdapter = new ArticleAdapter(R.layout.row_help_center, articleListViewModel);
            articleAdapter.setArticles(new ArrayList<>(articleListViewModel.getArticles2()));
            // sectionId is 0 here whenever the argument was absent.
            articleListViewModel.loadArticlesIfEmpty(sectionId);
            // Later insertions into the article list replace the adapter contents through
            // ArticleListCallback.
            articleListViewModel.getArticles2().addOnListChangedCallback(new ArticleListCallback(this));
            // Open-article events are delivered while this fragment is active, and ArticleObserver
            // forwards them to the Listener.
            articleListViewModel.getOpenArticleEvent().observe(this, new ArticleObserver(this));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Both modes inflate the same layout and the same RecyclerView id; only the bound variable
        // and the adapter differ.
        ContentSectionBinding binding = (ContentSectionBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_help_center_list, container, false);
        SectionListViewModel viewModel;
        View recyclerView;
        // This must take the same branch as onCreate, since only that branch's model and adapter
        // exist.
        if (StringsKt.startsWith(tag, "sections", false)) {

            viewModel = sectionViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sectionViewModel");
                throw null;
            }
            binding.setSectionViewModel(viewModel);

            recyclerView = binding.getRoot().findViewById(R.id.section_recycler_view);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "binding.root.findViewByI\u2026id.section_recycler_view)");
            RecyclerView sectionRecyclerView = (RecyclerView) recyclerView;

            if (sectionAdapter != null) {
                sectionRecyclerView.setAdapter(sectionAdapter);
                // Giving the binding a lifecycle owner lets LiveData expressions in the layout
                // update while this fragment is active.
                binding.setLifecycleOwner(this);
                return binding.getRoot();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("sectionAdapter");
                throw null;
            }
        } else {
            ArticleListViewModel articleViewModel = articleListViewModel;
            if (articleViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("articleListViewModel");
                throw null;
            }
            binding.setSectionContent(articleViewModel);

            recyclerView = binding.getRoot().findViewById(R.id.section_recycler_view);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "binding.root.findViewByI\u2026id.section_recycler_view)");
            RecyclerView articleRecyclerView = (RecyclerView) recyclerView;

            if (articleAdapter != null) {
                articleRecyclerView.setAdapter(articleAdapter);
                binding.setLifecycleOwner(this);
                return binding.getRoot();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("articleAdapter");
                throw null;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference means selection events arriving after detach are ignored.
        this.listener = null;
    }

    /**
     * Throws UninitializedPropertyAccessException in section mode, where articleAdapter is never
     * assigned.
     */
    public final ArticleAdapter getArticleAdapter() {
        ArticleAdapter adapter = this.articleAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("articleAdapter");
            throw null;
        }
        return adapter;
    }

    /**
     * Throws UninitializedPropertyAccessException in article mode, where sectionAdapter is never
     * assigned.
     */
    public final SectionAdapter getSectionAdapter() {
        SectionAdapter adapter = this.sectionAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sectionAdapter");
            throw null;
        }
        return adapter;
    }

    public final void notifyArticleSelected(long articleId) {
        if (listener != null) {
            listener.onArticleSelected(articleId);
        }
    }

    /**
     * The host is called only when a listener is attached; otherwise the section is dropped.
     */
    public final void notifySectionSelected(Section section) {
        if (this.listener != null) {
            Listener listener = this.listener;
            if (listener != null) {
                listener.onSectionSelected(section);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static HelpCenterFragment newInstance(String tag, long sectionId, String sectionName) {
        return Companion.newInstance(tag, sectionId, sectionName);
    }

    public static final class Companion {


        public Companion() {
        }

        /**
         * Bits in mask select defaults: bit value 2 replaces sectionId with 0, and bit value 4
         * replaces sectionName with "". For example, mask 6 turns (id 5, name null) into (0, ""),
         * so the null check in newInstance passes.
         */
        public static HelpCenterFragment newInstance$default(Companion companion, String tag, long sectionId, String sectionName, int mask, Object marker) {
            if ((mask & 2) != 0) {
                sectionId = 0;
            }
            if ((mask & 4) != 0) {
                sectionName = "";
            }
            return companion.newInstance(tag, sectionId, sectionName);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A null tag or sectionName throws before any bundle is built; the keys written here are
         * the ones onCreate reads.
         */
        public final HelpCenterFragment newInstance(String tag, long sectionId, String sectionName) {
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            Intrinsics.checkParameterIsNotNull(sectionName, "sectionName");
            HelpCenterFragment fragment = new HelpCenterFragment();
            Bundle args = new Bundle();
            args.putString("tag", tag);
            args.putString("section_name", sectionName);
            args.putLong("section_id", sectionId);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * ArticleObserver and SectionObserver reach the notify methods through these static
     * forwarders.
     */
    public static final void forwardArticleSelected(HelpCenterFragment helpCenterFragment, long articleId) {
        helpCenterFragment.notifyArticleSelected(articleId);
    }

    public static final void forwardSectionSelected(HelpCenterFragment helpCenterFragment, Section section) {
        helpCenterFragment.notifySectionSelected(section);
    }
}
