/*
 * Watches an experiment option's number field and stores each whole number typed as the option's
 * value.
 */
package app.developer.console;

import android.text.Editable;
import android.text.TextWatcher;

import com.seltedex.android.discover.views.admin.DeveloperConsole;

import app.experiments.Experiment;

/**
 * Keeps an experiment option's value in step with its number field; text that is no number
 * leaves the value as it was.
 */
public class PortTextWatcher implements TextWatcher {
    public final DeveloperConsole host;
    public final Experiment.ExperimentOption option;

    public PortTextWatcher(DeveloperConsole host, Experiment.ExperimentOption option) {
        this.host = host;
        this.option = option;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Trimming lets " 42 " parse as 42; empty text or "4a" throws, and the exception is
            // ignored.
            option.setValue(Integer.parseInt(s.toString().trim()));
        } catch (NumberFormatException e) {
            // Not a number (yet): the option keeps its value.
        }
    }
}
