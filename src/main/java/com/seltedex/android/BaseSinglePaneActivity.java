package com.seltedex.android;

import app.base.BaseFragment;

import android.content.Intent;
import android.os.Bundle;

/**
 * A single-pane activity that creates a full-screen fragment.
 */
public abstract class BaseSinglePaneActivity extends BaseActivity {

    /**
     * A tag to be associated with {@code fragment}.
     */
    private static final String FRAGMENT_TAG = "BaseSinglePaneActivity";

    /**
     * The fragment hosted by this activity (non-null after
     * {@link Activity#onCreate(Bundle)} is called).
     */
    protected BaseFragment fragment;

    /**
     * Creates the hosted fragment, or looks it up again when state is restored.
     *
     * @param savedInstanceState the saved state, or null on a fresh start
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The layout must be set before the fragment transaction, since the fragment is added into
        // R.id.root_container.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlepane_empty);

        // On restore the fragment manager has already re-added the fragment, so a second one is
        // created only on a fresh start.
        if (savedInstanceState == null) {
            fragment = createFragment();
            Intent intent = getIntent();
            // The fragment always receives a non-null arguments bundle, holding a copy of the
            // intent extras when there are any.
            Bundle arguments = new Bundle();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    arguments.putAll(extras);
                }
            }
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                .add(R.id.root_container, fragment, FRAGMENT_TAG).commit();
        } else {
            // The lookup goes by FRAGMENT_TAG, so the tag here must match the one used when
            // adding.
            fragment = (BaseFragment)getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        }
    }

    /**
     * Create the {@link Fragment} instance to be shown.
     *
     * @return a new fragment, to be added to this activity
     */
    protected abstract BaseFragment createFragment();

    /**
     * Called with a null fragment this would throw, so it relies on onCreate having run first.
     */
    @Override
    public final CharSequence getDisplayTitle() {
        return fragment.getTitle();
    }
}
