/*
 * Drives the help center end to end under Robolectric. Setup writes a JSON store holding one
 * section, one article, one ticket form and no requests, and points the system property
 * zendesk.support.store at it. It then opens the help screen by clicking the account screen's help
 * entry and building an activity from the intent that click recorded. Tests click through list
 * rows, feed an article link to the WebView's client, or fill the request form and hand its result
 * back to the help activity by hand. Between steps, idle pumps the main looper with short sleeps
 * so that results produced asynchronously land before each assertion.
 */
package app.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.seltedex.android.R;
import com.seltedex.android.home.AccountHomeActivity;
import com.seltedex.android.zendesk.CreateRequestActivity;
import com.seltedex.android.zendesk.HelpCenterActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** K-2 and K-3: the help center from the Account tab, against the Zendesk stand-in's store. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {

    /**
     * Rebuilt in setup for each test. Views are re-fetched through get() after clicks, because a
     * click may replace the view that showed before.
     */
    private ActivityController<HelpCenterActivity> help;

    @Before
    public void openHelpFromTheAccountTab() throws Exception {
        // A new temp file for each test, so a request created in one test is never in the store
        // another test starts from.
        File store = File.createTempFile("zendesk", ".json");
        Files.writeString(store.toPath(), "{sections:[{id:1,categoryId:360000034124,name:'Booking'}],"
                + "articles:[{id:11,sectionId:1,title:'Change a booking',body:'<p>Call us</p>'}],"
                + "ticketForms:[{id:360000092190,ticketFields:[{id:360000110384,"
                + "options:[{name:'Flights',value:'flights'}]}]}],requests:[]}");
        // Set before any activity is built, so the path is in place from the first screen on.
        System.setProperty("zendesk.support.store", store.getPath());
        Activity account = Robolectric.buildActivity(AccountHomeActivity.class).setup().get();
        idle();
        account.findViewById(R.id.account_help).performClick();
        // The click only records the intent on the account activity's shadow; building an activity
        // from that intent is what opens the help center.
        help = Robolectric.buildActivity(HelpCenterActivity.class, shadowOf(account).getNextStartedActivity()).setup();
        idle();
    }

    @Test
    public void sectionsLeadToTheirArticlesAndAnArticleShows() {
        RecyclerView list = help.get().findViewById(R.id.section_recycler_view);
        assertEquals("Booking", text(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        idle();
        // The same id now shows the tapped section's articles.
        list = help.get().findViewById(R.id.section_recycler_view);
        assertEquals("Change a booking", text(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        idle();
        WebView article = help.get().findViewById(R.id.article_view);
        // The article page is the title as an h1 followed at once by the stored body.
        assertTrue(shadowOf(article).getLastLoadDataWithBaseURL().data.contains("<h1>Change a booking</h1><p>Call us</p>"));
    }

    @Test
    public void aLinkToAnArticleWithItsTitleInTheAddressOpensThatArticle() {
        RecyclerView list = help.get().findViewById(R.id.section_recycler_view);
        list.getChildAt(0).performClick();
        idle();
        ((RecyclerView) help.get().findViewById(R.id.section_recycler_view)).getChildAt(0).performClick();
        idle();
        WebView article = help.get().findViewById(R.id.article_view);
        // Calls the client directly with an address made of article id 11 and its title. A true
        // return means the app handles the link itself instead of letting the WebView load it.
        assertTrue(shadowOf(article).getWebViewClient().shouldOverrideUrlLoading(article,
                tap("https://help.travelapp.example/hc/en-us/articles/11-Change-a-booking")));
        idle();
        WebView linked = help.get().findViewById(R.id.article_view);
        // A different WebView instance shows the linked article opened as a new view, not reloaded
        // into the old one.
        assertTrue(linked != article);
        assertTrue(shadowOf(linked).getLastLoadDataWithBaseURL().data.contains("<h1>Change a booking</h1>"));
    }

    @Test
    public void aNewTicketIsSentAndListedUnderTickets() {
        ActivityController<CreateRequestActivity> form = openForm();
        assertTrue(shows(form.get(), "New request"));
        ((EditText) form.get().findViewById(R.id.request_subject)).setText("Refund");
        ((EditText) form.get().findViewById(R.id.request_description)).setText("Please refund my booking");
        RecyclerView tickets = submitAndComeBack(form);
        // Exactly one row, since the store began with an empty requests list.
        assertEquals(1, tickets.getChildCount());
        assertTrue(shows(tickets, "Please refund my booking"));
        // The confirmation text is searched for anywhere in the window's view tree.
        assertTrue(shows(help.get(), help.get().getString(R.string.request_created)));
    }

    @Test
    public void aTicketWithoutDescriptionFails() {
        ActivityController<CreateRequestActivity> form = openForm();
        ((EditText) form.get().findViewById(R.id.request_subject)).setText("Refund");
        RecyclerView tickets = submitAndComeBack(form);
        // No row, because the failed submission added nothing to the store.
        assertEquals(0, tickets.getChildCount());
        assertTrue(shows(help.get(), help.get().getString(R.string.request_creation_failed)));
    }

    private ActivityController<CreateRequestActivity> openForm() {
        help.get().findViewById(R.id.request).performClick();
        ActivityController<CreateRequestActivity> form = Robolectric.buildActivity(CreateRequestActivity.class,
                shadowOf(help.get()).getNextStartedActivity()).setup();
        idle();
        return form;
    }

    /**
     * The form and help activities are built separately, so the form's result is passed over by
     * hand. The help activity is paused and stopped, given the form's intent and result code, then
     * restarted and resumed as when the user returns to it.
     */
    private RecyclerView submitAndComeBack(ActivityController<CreateRequestActivity> form) {
        form.get().findViewById(R.id.submit_button).performClick();
        idle();
        // Holds in both the success and the failure test, so the form finishes whatever the
        // outcome.
        assertTrue(form.get().isFinishing());
        help.pause().stop();
        // No data intent is passed: only the result code reaches the help screen.
        shadowOf(help.get()).receiveResult(form.getIntent(), shadowOf(form.get()).getResultCode(), null);
        help.restart().resume();
        idle();
        // the message shows after a short delay
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return help.get().findViewById(R.id.request_recycler_view);
    }

    /**
     * Builds a main-frame GET with a user gesture and no headers, the shape of a link tap inside
     * an article.
     */
    private static WebResourceRequest tap(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * Expects each row to be a ViewGroup whose first child is a TextView; a row of any other shape
     * throws ClassCastException.
     */
    private static String text(View row) {
        return String.valueOf(((TextView) ((ViewGroup) row).getChildAt(0)).getText());
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the string exactly.
     * contentEquals compares against any CharSequence, so styled text matches too.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Ten idle rounds with a 30 ms sleep after each, about 300 ms in all, then one last idle for
     * anything posted during the final sleep. An interrupt returns at once and skips that last
     * idle.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theSectionsStillShowAfterTheScreenIsRotated() {
        // recreate restarts the activity as a configuration change does; the section must show
        // again without any click.
        help.recreate();
        idle();
        RecyclerView list = help.get().findViewById(R.id.section_recycler_view);
        assertEquals("Booking", text(list.getChildAt(0)));
    }
}
