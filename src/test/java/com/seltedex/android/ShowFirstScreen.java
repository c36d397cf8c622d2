package com.seltedex.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.os.Bundle;
import app.experiments.Experiment;
import app.experiments.ExperimentManager;
import app.home.dashboard.DashboardStateHolder;
import com.seltedex.android.service.TripsJobService;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.Shadows;
import standin.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import java.io.FileOutputStream;

/**
 * Not a test: "starts" the app under Robolectric the way a launcher would (the
 * MAIN/LAUNCHER activity from the manifest) against the server stand-in, waits for its answers (launch,
 * experiments, the dashboard's trips), then prints the view tree and what the stand-in answered.
 * Run: mvn -q test -Dtest=ShowFirstScreen
 *  or: mvn -q test-compile exec:exec@show   (forked JVM, calls main below)
 * Its name doesn't end in Test, so a plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring + drawing, so sizes are true and a PNG can be saved
public class ShowFirstScreen {
    /** Robolectric only runs inside a JUnit runner, so main just runs this class through one. */
    public static void main(String[] args) {
        // JUnitCore honours the RunWith annotation, so the Robolectric runner sets up the Android
        // environment before show runs.
        org.junit.runner.Result r = new org.junit.runner.JUnitCore().run(ShowFirstScreen.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Exit code 1 on any failure, so the forked exec run fails too.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // With no MAIN/LAUNCHER activity, the method returns early and the run still counts as
        // passed.
        if (launch == null) {
            System.out.println("The launcher, com.seltedex.android.home.SearchHomeActivity, is not in the build yet (see README).");
            return;
        }
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible, so its views are
        // laid out before the dump.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // The app's first requests go to the server stand-in (stubs/server): wait for the launch and
        // experiments answers.
        StandInServer server = StandInServer.get();
        // waitFor gives up silently when time runs out, so the dump may show a start-up that has
        // not finished.
        waitFor(() -> SeltedexApplication.getPrefs().contains("userId")
                && ExperimentManager.getInstance().isLoaded());
        // The dashboard's trips job, enqueued by the search tab as BaseActivity.startTripsJob does: a
        // device's JobScheduler runs its work; Robolectric's keeps the job and drops the work, so it runs here.
        if (activity instanceof BaseActivity) {
            Bundle receiver = new Bundle();
            // The activity's own resultReceiver goes into the nested bundle, so the job can report
            // back to this activity.
            receiver.putParcelable("resultReceiver", ((BaseActivity) activity).resultReceiver);
            Intent trips = new Intent(activity, TripsJobService.class).putExtra("bundle_resultReceiver", receiver);
            // onHandleWork runs synchronously on this thread, not through a scheduler.
            Robolectric.buildService(TripsJobService.class).create().get().onHandleWork(trips);
            // The null check comes first, so an unset state keeps the polling going instead of
            // failing on unboxing; 101 or more ends the wait.
            waitFor(() -> DashboardStateHolder.loadingState.getValue() != null
                    && DashboardStateHolder.loadingState.getValue() >= 101);
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder();
        out.append("application: ").append(app.getClass().getName()).append('\n');
        out.append("activity: ").append(cls.getName())
           .append("  title=\"").append(activity.getTitle()).append("\"\n");
        // Starts at depth 0, and each level of the tree is indented by two more spaces.
        dump(root, 0, out);
        out.append("the app asked the stand-in server at ").append(server.baseUrl()).append(':');
        // Recorded exchanges are listed in the order the server stored them, each as method and
        // path followed by a semicolon.
        for (StandInServer.Exchange ex : server.received) {
            out.append(' ').append(ex.method).append(' ').append(ex.path).append(';');
        }
        out.append("\n  launch: user ").append(SeltedexApplication.getUserId(app));
        // peekNextStartedActivity leaves the intent queued; a non-null one means start-up opened
        // another screen.
        Intent gate = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (gate != null) {
            out.append(", opened ").append(gate.getComponent().getShortClassName());
        }
        out.append("\n  experiments:");
        for (Map.Entry<String, Experiment> e : ExperimentManager.getInstance().getExperiments().entrySet()) {
            out.append(' ').append(e.getKey()).append('=').append(e.getValue().pickOption());
        }
        // Expects recentSearches and savedHotels to hold lists, as they do once the trips wait
        // above has passed.
        out.append("\n  dashboard (trips status ").append(DashboardStateHolder.loadingState.getValue()).append("): ")
           .append(DashboardStateHolder.recentSearches.getValue().size()).append(" recent searches, ")
           .append(DashboardStateHolder.savedHotels.getValue().size()).append(" saved hotels\n");
        System.out.print(out);
        // The screenshot system property overrides the output path; the default goes under target.
        String png = System.getProperty("screenshot", "target/first-screen.png");
        // The bitmap is sized to the decor view as setup laid it out, in ARGB_8888 so colour and
        // alpha are kept.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream f = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("screenshot: " + png);
    }

    /**
     * At most 200 rounds, each a 50 ms sleep plus a main-looper idle, so about ten seconds; one
     * last idle runs either way, so work posted by the final change is applied.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    private static void dump(View v, int depth, StringBuilder out) {
        // A GONE view is left out together with its whole subtree; INVISIBLE views are still
        // listed and marked.
        if (v.getVisibility() == View.GONE) return;
        for (int i = 0; i < depth; i++) out.append("  ");
        // An anonymous class has an empty simple name, so its full binary name is printed instead.
        out.append(v.getClass().getSimpleName().isEmpty() ? v.getClass().getName() : v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // An id with no resource entry, such as a generated one, throws NotFoundException
                // and is printed in hex instead.
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.append(" \"").append(t).append('"');
        }
        // Left and top are relative to the parent, followed by width x height.
        out.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
           .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() == View.INVISIBLE) out.append(" invisible");
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, out);
        }
    }
}
