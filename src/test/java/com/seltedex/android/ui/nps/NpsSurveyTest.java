/*
 * Runs the NPS survey flow under Robolectric against the test server. The setup opens the home
 * screen, sends it to the background and brings it back. Each test then schedules a survey through
 * NpsSurveyHelper, picks the survey intent out of the screens the home activity started, builds
 * the survey from it and waits for its open request. Network work finishes off the main thread, so
 * the helpers poll by idling the main looper between short sleeps and give up after 100 rounds.
 */
package com.seltedex.android.ui.nps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import app.nps.NpsSurveyHelper;
import com.seltedex.android.R;
import com.seltedex.android.home.SearchHomeActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** K-4: the NPS survey, scheduled after a search on the second launch of a cooldown cycle. */
@RunWith(RobolectricTestRunner.class)
public class NpsSurveyTest {

    private final StandInServer server = StandInServer.get();
    private ActivityController<SearchHomeActivity> home;

    @Before
    public void leaveAndComeBack() {
        // The flag is static, so it is cleared here before every test.
        NpsSurveyHelper.promptScheduled = false;
        home = Robolectric.buildActivity(SearchHomeActivity.class).setup();
        idle();
        // leaving the app ends the first launch of the cycle; the survey is due on the second
        home.pause().stop();
        home.restart().resume();
        idle();
    }

    @Test
    public void aLowScoreAsksWhyAndSendsIt() {
        NPSSurveyActivity survey = scheduleSurvey("hotel");
        assertEquals(1, server.requests("/user/nps/open").size());
        // After a score of 3 the rate_us panel must show; the score, search kind and typed reason
        // are then checked in the single submit request.
        survey.findViewById(R.id.nps_rating_3).performClick();
        idle();
        assertEquals(View.VISIBLE, survey.findViewById(R.id.rate_us).getVisibility());
        ((EditText) survey.findViewById(R.id.feedback_text)).setText("Too slow");
        survey.findViewById(R.id.submit_feedback).performClick();
        StandInServer.Exchange submit = awaitSubmit();
        assertEquals("3", submit.param("value"));
        assertEquals("hotel", submit.param("search_kind"));
        assertEquals("Too slow", submit.param("why"));
        assertTrue(survey.isFinishing());
    }

    @Test
    public void aHighScoreIsSentAtOnceAndAsksForAStoreReview() {
        NPSSurveyActivity survey = scheduleSurvey("flight");
        // A score of 10 must reach the server without the submit button; the test then expects the
        // thank-you view, no rate_us panel, and a store page opened by the yes button.
        survey.findViewById(R.id.nps_rating_10).performClick();
        assertEquals("10", awaitSubmit().param("value"));
        assertEquals(View.VISIBLE, survey.findViewById(R.id.appreciate_the_feedback).getVisibility());
        assertEquals(View.GONE, survey.findViewById(R.id.rate_us).getVisibility());
        survey.findViewById(R.id.yes_you_rock).performClick();
        assertEquals("market://details?id=com.seltedex.android",
                shadowOf(survey).getNextStartedActivity().getDataString());
        assertTrue(survey.isFinishing());
    }

    @Test
    public void aShownSurveyStartsTheCooldown() {
        scheduleSurvey("discover");
        // Scheduling again right after a survey was shown must start nothing, because the shown
        // survey starts the cooldown.
        NpsSurveyHelper.scheduleSurvey("discover", 0);
        idle();
        assertNull(nextSurvey());
    }

    private NPSSurveyActivity scheduleSurvey(String source) {
        NpsSurveyHelper.scheduleSurvey(source, 0);
        idle();
        Intent shown = nextSurvey();
        assertNotNull(shown);
        NPSSurveyActivity survey = Robolectric.buildActivity(NPSSurveyActivity.class, shown).setup().get();
        // Waits up to 100 idle rounds, about three seconds of sleeps in all, for the survey to
        // report that it was opened.
        for (int i = 0; i < 100 && server.requests("/user/nps/open").isEmpty(); i++) {
            idle();
        }
        return survey;
    }

    /** The survey among the screens the app started (others, such as the terms, may come first). */
    private Intent nextSurvey() {
        Intent started;
        // getNextStartedActivity removes each intent it returns, so skipped screens are gone for
        // good and a later call sees only what was started after this one.
        while ((started = shadowOf(home.get()).getNextStartedActivity()) != null) {
            if (NPSSurveyActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    private StandInServer.Exchange awaitSubmit() {
        for (int i = 0; i < 100 && server.last("/user/nps/submit") == null; i++) {
            idle();
        }
        return server.last("/user/nps/submit");
    }

    /**
     * The first idle runs the posted tasks, the sleep lets background threads post their results,
     * and the second idle runs those; an interrupt skips the second idle.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            return;
        }
        ShadowLooper.idleMainLooper();
    }
}
