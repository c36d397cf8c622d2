/*
 * Developer settings screen. onCreate inflates the console layout and binds its views to public
 * fields. It then builds a DeveloperSettingsManager from the application's tracker and data store,
 * registers four callbacks that hold this activity, calls initialize(), and attaches a click
 * listener to each control. buildExperimentViews turns a map of experiments into rows of editable
 * option values, each option with its own text watcher, and setExperimentsVisible shows or hides
 * the editing area. The static methods take the activity as an explicit argument and forward to
 * its fields and instance methods.
 */
package com.seltedex.android.discover.views.admin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;

import app.developer.console.ApplyClickListener;
import app.developer.console.ConnectClickListener;
import app.developer.console.DeveloperSettingsManager;
import app.developer.console.DelayedRestartCallback;
import app.developer.console.DisableClickListener;
import app.developer.console.EnableClickListener;
import app.developer.console.ExitRunnable;
import app.developer.console.ExperimentsMapCallback;
import app.developer.console.PortTextWatcher;
import app.developer.console.ResetClickListener;
import app.developer.console.TextSetterCallback;
import app.developer.console.ToastCallback;
import app.developer.console.ToggleCheckClickListener;
import app.experiments.Experiment;

import java.util.List;
import java.util.Map;

public class DeveloperConsole extends BaseActivity {
    /**
     * Every view field stays null until onCreate assigns it from the layout, and the instance
     * methods below read these fields without null checks, so they must not run before onCreate.
     */
    public EditText serverUrlInput;
    public Button saveServerButton;
    public CheckBox persistServerSwitch;
    public View persistServerLabel;
    public ImageView undoButton;
    public ViewGroup experimentContainer;
    public View experimentExpandView;
    public ScrollView experimentScroller;
    public View saveExperimentsView;
    public View cancelExperimentsView;
    public DeveloperSettingsManager settingsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_developer_console);
        setupActionBar();

        // Transparent toolbar background
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

        // All lookups happen before the settings manager and the click listeners are created,
        // since both are handed this activity and may reach these fields.
        serverUrlInput = findViewById(R.id.server_url);
        saveServerButton = findViewById(R.id.save_server);
        persistServerSwitch = findViewById(R.id.persist_server_switch);
        persistServerLabel = findViewById(R.id.persist_server_label);
        undoButton = findViewById(R.id.undo);
        experimentContainer = findViewById(R.id.experiment_container);
        experimentExpandView = findViewById(R.id.experiment_expand);
        experimentScroller = findViewById(R.id.experiment_scroller);
        saveExperimentsView = findViewById(R.id.save_experiments);
        cancelExperimentsView = findViewById(R.id.cancel_experiments);

        //
        // Settings initialization
        //
        settingsManager = new DeveloperSettingsManager(SeltedexApplication.tracker,
            SeltedexApplication.dataStore);
        // The listeners are registered before initialize() is called, so they are already in place
        // for anything initialize() reports.
        settingsManager.addRestartListener(new DelayedRestartCallback(this));
        settingsManager.addServerHostListener(new TextSetterCallback(this));
        settingsManager.addHostnameListener(new ToastCallback(this));
        settingsManager.addExperimentsListener(new ExperimentsMapCallback(this));
        settingsManager.initialize();

        //
        // Click listeners
        //
        experimentExpandView.setOnClickListener(new EnableClickListener(this));
        // Click listeners are attached only after initialize(), so no control reacts before the
        // settings manager has been set up.
        cancelExperimentsView.setOnClickListener(new DisableClickListener(this));
        undoButton.setOnClickListener(new ResetClickListener(this));
        persistServerLabel.setOnClickListener(new ToggleCheckClickListener(this));
        saveServerButton.setOnClickListener(new ConnectClickListener(this));
        saveExperimentsView.setOnClickListener(new ApplyClickListener(this));
    }

    public final void scheduleRefresh(long delay) {
        // The handler is bound to the main looper, so ExitRunnable runs on the UI thread after
        // delay milliseconds, whatever thread calls this.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new ExitRunnable(this), delay);
    }

    public final void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
    }

    public final void setExperimentsVisible(boolean visible) {
        // GONE rather than INVISIBLE takes the three views out of layout, so no space is reserved
        // while they are hidden.
        saveExperimentsView.setVisibility(visible ? View.VISIBLE : View.GONE);
        cancelExperimentsView.setVisibility(visible ? View.VISIBLE : View.GONE);
        experimentScroller.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void buildExperimentViews(Map<String, Experiment> experimentMap) {
        // Rows are appended to experimentContainer in the map's iteration order. Existing children
        // are not removed, so a second call adds another full set, and an empty map adds nothing.
        LayoutInflater inflater = LayoutInflater.from(this);

        for (Map.Entry<String, Experiment> entry : experimentMap.entrySet()) {
            Experiment experiment = entry.getValue();
            List<Experiment.ExperimentOption> options = experiment.getOptionList();
            // Because attachToRoot is false, the container only supplies layout parameters, and
            // the row is added explicitly once it is filled.
            View experimentView = inflater.inflate(
                R.layout.developer_console_experiment, experimentContainer, false
            );

            ((TextView) experimentView.findViewById(R.id.experiment_name)).
                setText(experiment.getBucketName());

            ViewGroup optionContainer = experimentView.findViewById(R.id.experiment_options);
            // One divider is inflated per experiment and added after its row, so the last
            // experiment is also followed by a divider.
            View divider = inflater.inflate(
                R.layout.row_divider, experimentContainer, false
            );

            // An experiment with an empty option list still gets its name row, with an empty
            // option area.
            for (Experiment.ExperimentOption eo : options) {
                View optionView = inflater.inflate(
                    R.layout.developer_console_experiment_option, optionContainer, false
                );

                TextView optionName = optionView.findViewById(R.id.option_name);
                EditText optionInput = optionView.findViewById(R.id.option_value);

                optionName.setText(eo.getName());
                optionInput.setText(String.valueOf(eo.getValue()));
                // The watcher is added after setText, so writing the initial value does not notify
                // it. It is given the option eo whose value the field shows.
                optionInput.addTextChangedListener(new PortTextWatcher(this, eo));

                optionContainer.addView(optionView);
            }

            experimentContainer.addView(experimentView);
            experimentContainer.addView(divider);
        }
    }

    // Static accessors
    public static EditText getServerUrlInput(DeveloperConsole host) {
        return host.serverUrlInput;
    }
    public static void populateExperiments(DeveloperConsole host, Map m) {
        // The raw Map is passed on unchecked, so its keys must be Strings and its values
        // Experiments, or the loop in buildExperimentViews fails with a ClassCastException.
        host.buildExperimentViews(m);
    }
    public static void setExperimentsVisible(DeveloperConsole host, boolean visible) {
        host.setExperimentsVisible(visible);
    }
    public static void showToast(DeveloperConsole host, String msg) {
        host.showToast(msg);
    }
    public static DeveloperSettingsManager getExperimentManager(DeveloperConsole host) {
        return host.settingsManager;
    }
    public static CheckBox getPersistServerSwitch(DeveloperConsole host) {
        return host.persistServerSwitch;
    }
    public static void scheduleDelayed(DeveloperConsole host, long delay) {
        host.scheduleRefresh(delay);
    }
}
