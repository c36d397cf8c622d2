/*
 * Hosts HelpCenterFragment screens inside a child fragment manager. On first creation it places a
 * section-mode HelpCenterFragment in fragment_container, and back presses pop the child back stack
 * first.
 */
package app.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import app.base.BaseFragment;

import com.seltedex.android.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class HelpFragment extends BaseFragment {
    public HashMap viewCache;

    /**
     * Returns true when a child entry was popped and false when the child back stack was empty.
     */
    @Override
    public boolean onBackPressed() {
        return getChildFragmentManager().popBackStackImmediate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_base_help_list, container, false);
        // This runs only on a fresh start; after recreation the child manager restores its
        // existing child, and replacing it again would discard that child's state.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            Intrinsics.checkExpressionValueIsNotNull((Object) transaction, "childFragmentManager.beginTransaction()");
            // Mask 6 applies both defaults, so the root list starts in section mode with id 0 and
            // an empty name.
            transaction.replace(R.id.fragment_container, HelpCenterFragment.Companion.newInstance$default(HelpCenterFragment.Companion, "sections", 0L, (String) null, 6, (Object) null));
            transaction.commit();
        }
        return view;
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
}
