/*
 * Wraps an inflated layout holding a text field and a clear button into a search box. initView
 * registers this view as the field's text watcher and focus listener and as the button's click
 * listener, so every edit flows through onTextChanged. That method toggles the clear button and
 * forwards the new text as a String to the optional TextChangeListener. Focusing the field records
 * an analytics event. Clearing and setText both go through the field, so the listener fires
 * exactly as it does for typing.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.seltedex.android.R;

import app.analytics.events.AnalyticsHelper;

public class SearchView extends RelativeLayout implements View.OnClickListener,
        TextWatcher, View.OnFocusChangeListener {

    public View clearButton = null;
    public EditText searchForm = null;
    public TextChangeListener textChangeListener = null;

    public SearchView(Context context) {
        super(context);
        initView(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true attaches the layout to this view, so the returned view is
     * this view and the lookups search its new children. Both ids must be present, or the listener
     * calls below throw.
     */
    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View searchView = inflater.inflate(R.layout.stub_search_view, this, true);

        clearButton = searchView.findViewById(R.id.search_clear);
        searchForm = (EditText) searchView.findViewById(R.id.search_form);
        clearButton.setOnClickListener(this);
        searchForm.addTextChangedListener(this);
        searchForm.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        // The click listener is only set on the clear button, but the id check keeps any other
        // view from wiping the text if this listener is reused.
        if (view.getId() != R.id.search_clear) {
            return;
        }

        if (searchForm != null) {
            // Emptying the field triggers onTextChanged, which hides the clear button and reports
            // "" to the listener.
            searchForm.setText("");
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            AnalyticsHelper.Companion.trackEvent("hotels_filterselected", "type", "name");
        }
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // INVISIBLE keeps the button's space in the layout while hidden. For example, typing "a"
        // shows the button and deleting back to "" hides it again.
        clearButton.setVisibility(sequence.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (textChangeListener != null) {
            textChangeListener.onSearchTextChanged(sequence.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable editable) {}

    public void setOnTextChangeListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    public interface TextChangeListener {
        public void onSearchTextChanged(String sequence);
    }

    public void setText(String text) {
        searchForm.setText(text);
    }
}
