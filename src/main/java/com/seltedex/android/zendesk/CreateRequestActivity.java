package com.seltedex.android.zendesk;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;

import app.databinding.RequestFormBinding;
import app.help.CreateRequestResultObserver;
import app.help.CreateRequestSpinnerListener;
import app.help.SubmitClickListener;
import app.help.viewmodel.CategoryViewModel;

/**
 * Form for a new support ticket: a category taken from the Zendesk ticket form, a subject and a
 * description, bound to CategoryViewModel. The result (1 sent, -1 failed) goes back to
 * HelpCenterActivity.
 */
public class CreateRequestActivity extends BaseActivity {
    public CategoryViewModel viewModel;

    public final CategoryViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The subject and description are already in the request through the form's bindings.
     */
    public static void submitRequest(CreateRequestActivity activity) {
        activity.viewModel.submitRequest();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RequestFormBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_create_request);
        setupActionBar();
        setTitle(R.string.title_create_request);
        // The provider keeps the same CategoryViewModel across configuration changes, so typed
        // text and loaded categories survive rotation.
        viewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);
        binding.setFormData(viewModel);
        // Without a lifecycle owner, the bound LiveData values would not update the views.
        binding.setLifecycleOwner(this);
        binding.categorySpinner.setOnItemSelectedListener(new CreateRequestSpinnerListener(this));
        binding.submitButton.setOnClickListener(new SubmitClickListener(this));
        viewModel.getResultEvent().observe(this, new CreateRequestResultObserver(this));
        viewModel.loadTicketForms();
    }
}
