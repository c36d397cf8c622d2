/*
 * Keeps the server address and an editable copy of the experiment buckets, and reports changes to
 * listeners that the console registers. initialize should run after the listeners are added, since
 * it sends the first server address and experiments. connect and reset change the server and
 * report it; connect with persist, and applyExperiments, also store their values and notify the
 * restart listeners. Listeners run in the order they were added, on the calling thread.
 */
package app.developer.console;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltedex.android.SeltedexApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.experiments.Experiment;
import app.experiments.ExperimentManager;
import app.util.SeltedexServerUtil;

/**
 * The developer console's settings: the server every request goes to (scheme, host and port), and
 * the experiment buckets. A new server applies at once; kept (persist) it survives a restart. Edited
 * buckets are stored as custom buckets, which the experiment manager prefers over fetched ones.
 * The console listens for the values through the add...Listener methods.
 */
public class DeveloperSettingsManager {

    /** Receives one value the settings report. */
    public interface Listener<T> {
        void onValue(T value);
    }

    public static final String CUSTOM_BUCKETS_PREF = "custom_experiment_buckets";
    /** How long the console waits before it restarts the app, so the toast can be read. */
    public static final long RESTART_DELAY_MS = 1500L;

    /**
     * Null arguments fall back to the shared ExperimentManager instance and a new
     * SeltedexServerUtil.
     */
    public final ExperimentManager experimentManager;
    public final SeltedexServerUtil serverUtil;

    /**
     * Each list holds one kind of listener; a listener added twice is called twice.
     */
    private final List<Listener<Long>> restartListeners = new ArrayList<>();
    private final List<Listener<String>> serverHostListeners = new ArrayList<>();
    private final List<Listener<String>> hostnameListeners = new ArrayList<>();
    private final List<Listener<Map<String, Experiment>>> experimentsListeners = new ArrayList<>();

    /**
     * The editable copy: initialize replaces it with a copy of the manager's experiments, and
     * applyExperiments saves whatever it then holds.
     */
    private Map<String, Experiment> experiments = new HashMap<>();

    public DeveloperSettingsManager(ExperimentManager experimentManager, SeltedexServerUtil serverUtil) {
        this.experimentManager = experimentManager != null ? experimentManager : ExperimentManager.getInstance();
        this.serverUtil = serverUtil != null ? serverUtil : new SeltedexServerUtil();
    }

    public void addRestartListener(Listener<Long> listener) {
        restartListeners.add(listener);
    }

    public void addServerHostListener(Listener<String> listener) {
        serverHostListeners.add(listener);
    }

    public void addHostnameListener(Listener<String> listener) {
        hostnameListeners.add(listener);
    }

    public void addExperimentsListener(Listener<Map<String, Experiment>> listener) {
        experimentsListeners.add(listener);
    }

    /** Reports the current server and experiments to the listeners. */
    public void initialize() {
        notify(serverHostListeners, getServerAddress());
        // A copy, so edits in the console do not reach the manager until they are applied.
        experiments = new HashMap<>(experimentManager.getExperiments());
        notify(experimentsListeners, experiments);
    }

    /** The server as the console shows it: "scheme://host[:port]". */
    public String getServerAddress() {
        // The address is rebuilt from serverUtil each time, so it always shows the current value.
        return serverUtil.getScheme() + "://" + serverUtil.getAuthority();
    }

    /**
     * Points the app at the server typed in ("host", "host:port" or "scheme://host:port"; https
     * when no scheme is given). Kept, it is stored and the app restarts on it. Returns false, and
     * changes nothing, when the text holds no host.
     */
    public boolean connect(String address, boolean persist) {
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(address.trim())) {
            return false;
        }
        String text = address.trim();
        if (!text.contains("://")) {
            text = "https://" + text;
        }
        Uri uri = Uri.parse(text);
        if (TextUtils.isEmpty(uri.getHost())) {
            return false;
        }
        // A URI without a port gives -1, so the authority is then only the host.
        String authority = uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
        serverUtil.setSchemeAndAuthority(uri.getScheme(), authority);
        // The server field is updated before the status text, and the restart request comes last.
        notify(serverHostListeners, getServerAddress());
        notify(hostnameListeners, "Connected to " + authority);
        // Without persist the new server applies only until the app restarts.
        if (persist) {
            serverUtil.save();
            notify(restartListeners, RESTART_DELAY_MS);
        }
        return true;
    }

    /** Goes back to the built-in server and forgets the stored one. */
    public void reset() {
        // Reset never asks for a restart.
        serverUtil.reset();
        notify(serverHostListeners, getServerAddress());
        notify(hostnameListeners, "Reset to " + serverUtil.getAuthority());
    }

    /** Stores the edited buckets as custom buckets, uses them now, and restarts the app. */
    public void applyExperiments() {
        SharedPreferences prefs = SeltedexApplication.getPrefs();
        // commit writes at once, so the buckets are stored before the restart listeners run.
        prefs.edit().putString(CUSTOM_BUCKETS_PREF, new Gson().toJson(experiments)).commit();
        // The manager gets its own copy, so later edits to the field do not change it.
        experimentManager.setExperiments(new HashMap<>(experiments));
        notify(hostnameListeners, "Experiments saved");
        notify(restartListeners, RESTART_DELAY_MS);
    }

    /** Drops the custom buckets, so the next start fetches the experiments again. */
    public void clearCustomExperiments() {
        SeltedexApplication.getPrefs().edit().remove(CUSTOM_BUCKETS_PREF).commit();
    }

    public Map<String, Experiment> getExperiments() {
        // Returns the live map, so edits made through it are what applyExperiments saves.
        return experiments;
    }

    private static <T> void notify(List<Listener<T>> listeners, T value) {
        for (Listener<T> listener : listeners) {
            listener.onValue(value);
        }
    }
}
