/*
 * Feeds hand-built launch answers to SeltedexApplication.handleLaunchResponse and checks the state
 * it publishes. That state is blockingStatusSubject for the user's blocking status, and
 * TripsJobService's default trip. The launch helper builds a signed-in answer for user u-42 with
 * default trip trip-1.
 */
package com.seltedex.android.start;

import static org.junit.Assert.assertEquals;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.accounts.data.ETSCBlockingStatus;
import com.seltedex.android.service.TripsJobService;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The answer to POST /api/launch feeds the terms-of-service and account-blocked gates. */
@RunWith(RobolectricTestRunner.class)
public class LaunchGateTest {

    private static JSONObject launch(boolean needsTos, String blocking) throws Exception {
        return new JSONObject()
                .put("needs_tos_pp", needsTos)
                .put("user", new JSONObject().put("id", "u-42").put("blocking_status", blocking))
                .put("default_trip_id", "trip-1")
                .put("visit_info", new JSONObject());
    }

    @Test
    public void unknownBlockingStatusBlocksForGood() throws Exception {
        SeltedexApplication.handleLaunchResponse(launch(false, "something-new"));
        // A blocking status the app has no mapping for must end as PERM rather than be ignored.
        assertEquals(ETSCBlockingStatus.PERM, SeltedexApplication.blockingStatusSubject.getValue());
    }

    @Test
    public void aLoggedOutVisitorsAnswerStillSetsTheDefaultTrip() throws Exception {
        // This answer has no user object, and handleLaunchResponse must still store
        // default_trip_id from it.
        SeltedexApplication.handleLaunchResponse(new JSONObject().put("needs_tos_pp", false)
                .put("default_trip_id", "trip-9").put("visit_info", new JSONObject()));
        assertEquals("trip-9", TripsJobService.getDefaultTrip().getTripId());
    }
}
