/*
 * Tests the hotel details screen, reached the way a tapped web link reaches it. Setup runs
 * DeepLinkActivity on the hotel URL, follows the activity it starts while skipping any terms
 * screen, and builds HotelInfoActivity from that intent. It keeps the controller and shadow for
 * the tests. Each test then reads the details screen, or clicks into a screen it starts and builds
 * that screen from the recorded intent, since Robolectric does not launch it. What the app sent is
 * checked through StandInServer's recorded exchanges and its user state.
 */
package com.seltedex.android.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import com.seltedex.android.SeltedexApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.seltedex.android.R;
import com.seltedex.android.deeplinks.DeepLinkActivity;
import com.seltedex.android.hotels.service.FavoriteHotelsService;
import com.seltedex.android.hotels.ui.FullDetailsActivity;
import com.seltedex.android.hotels.ui.FullUserHighlightsActivity;
import com.seltedex.android.hotels.ui.HotelInfoActivity;
import com.seltedex.android.hotels.ui.ImageViewerActivity;
import com.seltedex.android.hotels.ui.SeeAllReviewsActivity;
import com.seltedex.android.start.TabsTest;
import com.seltedex.android.ui.CacheWebViewActivity;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** E-4 hotel details from the hotel deep link, and what it leads to: E-5, E-9, E-11, E-12. */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailsTest {
    private final StandInServer s = StandInServer.get();
    private Activity details;
    /**
     * Kept so a test can take the details screen away and back through its lifecycle.
     */
    private ActivityController<HotelInfoActivity> controller;
    /**
     * Records the activities and dialogs the details screen starts, which the tests pop to follow
     * it.
     */
    private ShadowActivity shadow;

    /**
     * Sleeps 50 ms and then idles the main looper, once per step, so 80 steps are about 4 s.
     */
    static void loop(int times) throws InterruptedException {
        for (int k = 0; k < times; k++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Pops started activities, dropping any whose class name ends in TOSActivity, and returns the
     * first other one, or null when none remain. The skipped ones are consumed, and every popped
     * intent needs a component, or getComponent() throws.
     */
    public static Intent nextNotTerms(ShadowActivity a) {
        Intent next;
        do {
            next = a.getNextStartedActivity();
        } while (next != null && next.getComponent().getClassName().endsWith("TOSActivity"));
        return next;
    }

    /** Opens https://www.travelapp.example/hotel/1002?... as a tapped link does. */
    @Before
    public void openHotelLink() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://www.travelapp.example/hotel/1002?where=San+Francisco&check_in=2030-05-01&check_out=2030-05-03&guests=2"));
        // The deep link screen picks the destination, and 20 steps give it time to start the next
        // activity.
        Activity dl = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        loop(20);
        Intent next = nextNotTerms(Shadows.shadowOf(dl));
        assertEquals(HotelInfoActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the details screen through create, start and resume, and the controller is
        // kept for the lifecycle test.
        controller = Robolectric.buildActivity(HotelInfoActivity.class, next).setup();
        details = controller.get();
        shadow = Shadows.shadowOf(details);
        // About 4 s for the hotel's requests to return before any test reads the screen.
        loop(80);
    }

    @Test
    public void detailsShowTheHotelAndItsPrices() throws Exception {
        // The link's ISO check-in date reaches the stays request rewritten as month, day and year.
        assertEquals("May 1 2030", s.last("/api/hotel2/stays").param("check_in"));
        assertEquals("Bayview Grand", ((TextView) details.findViewById(R.id.image_hotel_name)).getText().toString());
        assertEquals("Bayview Grand: a 5-star hotel in San Francisco.",
                ((TextView) details.findViewById(R.id.hotel_details_summary_snippet)).getText().toString());
        ViewGroup options = details.findViewById(R.id.booking_options);
        // The best options: in-app booking's nightly price before tax (5 stars, hotel 1002: 60 + 5 * 35 + 1002 % 7 * 5),
        // then the partner's (+ 4).
        assertEquals("$240", ((TextView) options.getChildAt(0).findViewById(R.id.price)).getText().toString());
        // The formula works out as 60 + 175 + 1 * 5 = 240, since 1002 = 7 * 143 + 1, so the
        // partner's row reads 244.
        assertEquals("$244", ((TextView) options.getChildAt(1).findViewById(R.id.price)).getText().toString());
        // Every review category the app shows has the hotel's score, beside the category's name.
        int[] categories = {R.id.hotel_highlight_location, R.id.hotel_highlight_room, R.id.hotel_highlight_value,
                R.id.hotel_highlight_service, R.id.hotel_highlight_vibe, R.id.hotel_highlight_food};
        String[] names = {"Location", "Room", "Value for money", "Service", "Vibe", "Food"};
        for (int k = 0; k < categories.length; k++) {
            // N/A would mean the category has no score, so every shown category must carry one,
            // with its name on the same line.
            assertNotEquals("N/A", ((TextView) details.findViewById(categories[k]).findViewById(R.id.review_rating_pill)).getText().toString());
            assertBeside(names[k], details.findViewById(categories[k]).findViewById(R.id.review_rating_pill));
        }
        // Each good-to-know value reads beside its label.
        int[] values = {R.id.check_in, R.id.check_out, R.id.num_rooms, R.id.hotel_type, R.id.smoking};
        String[] labels = {"Check-in", "Check-out", "Rooms", "Hotel type", "Smoking"};
        for (int k = 0; k < values.length; k++) {
            assertBeside(labels[k], details.findViewById(values[k]));
        }
        // The hotel's photo decodes at the size the app asks; each payment method's icon shows (Picasso batches: advance the clock).
        Bitmap photo = ((BitmapDrawable) ((ImageView) details.findViewById(R.id.hotel_image)).getDrawable()).getBitmap();
        // The photo request records the size the app asked for, and a square of that size is
        // expected: size=600 means 600x600.
        int size = Integer.parseInt(s.last("/api/hotel2/media/1002/0").param("size"));
        assertEquals(size + "x" + size, photo.getWidth() + "x" + photo.getHeight());
        ViewGroup payment = details.findViewById(R.id.payment);
        for (int i = 0; i < payment.getChildCount(); i++) {
            // Waits for each icon for up to 40 rounds of a 300 ms clock advance plus one loop
            // step; after that the icon must be set.
            for (int k = 0; k < 40 && ((ImageView) payment.getChildAt(i)).getDrawable() == null; k++) {
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
                loop(1);
            }
            assertNotNull(((ImageView) payment.getChildAt(i)).getDrawable());
        }
    }

    /** E-4 drawn as a device draws it: the 5-star hotel shows five filled stars, art the page decodes as bitmaps, and its whole rating word. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void detailsDrawTheHotelsStars() {
        TabsTest.drawn(details.getWindow().getDecorView());
        View stars = details.findViewById(R.id.image_hotel_star_rating_view);
        // Draws the stars view alone, after the whole window has been drawn above.
        Bitmap drawn = TabsTest.drawn(stars);
        int h = stars.getHeight();
        // Stars are taken as squares of side h, so the first star's centre is (h/2, h/2) and the
        // fifth's is (4h + h/2, h/2). For h = 20 that is (10,10) and (90,10), and the two must
        // match and not be 0.
        assertNotEquals(0, drawn.getPixel(h / 2, h / 2));
        assertEquals(drawn.getPixel(h / 2, h / 2), drawn.getPixel(4 * h + h / 2, h / 2));
        TextView word = details.findViewById(R.id.image_hotel_review_score).findViewById(R.id.review_rating_text);
        assertEquals("Excellent", word.getText().toString());
        assertEquals(1, word.getLineCount()); // not cut to the pill's width
    }

    /** A shown view reading {@code label} lies on the same line as {@code value}. */
    private static void assertBeside(String label, View value) {
        // Searches the value's grandparent, so label and value must share it. The search matches
        // contained text, ignoring case, and exactly one view in that subtree may hold the label.
        ArrayList<View> found = new ArrayList<>();
        ((View) value.getParent().getParent()).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(label, 1, found.size());
        int[] at = new int[2];
        int[] valueAt = new int[2];
        found.get(0).getLocationOnScreen(at);
        value.getLocationOnScreen(valueAt);
        // Beside means the label is shown, has nonzero width and a different x from the value, and
        // their tops differ by less than the value's height. A 40 px value at y=100 accepts a
        // label from y=61 to y=139.
        assertTrue(label, found.get(0).isShown() && found.get(0).getWidth() > 0 && at[0] != valueAt[0] && Math.abs(at[1] - valueAt[1]) < value.getHeight());
    }

    @Test
    public void partnerBookingOpensTheProvidersPageAndAsksForTheConfirmation() throws Exception {
        ViewGroup options = details.findViewById(R.id.booking_options);
        // The second option row is the partner's, the one priced $244 above.
        options.getChildAt(1).findViewById(R.id.btn_select).performClick();
        Intent page = shadow.getNextStartedActivity();
        assertEquals(CacheWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The partner page's URL carries the app's user id as user_id.
        assertEquals(s.baseUrl() + "/hotelbook_stub/1002/partner?user_id=" + SeltedexApplication.getUserId(details),
                page.getStringExtra("extra_url"));
        // Back on the hotel, a Concur-linked user on a business search is asked "Did you book this hotel?".
        SeltedexApplication.getPrefs().edit().putBoolean("user_has_concur_linked", true).commit();
        // The server's copy of the user also gets the linked setting, so the app's prefs and the
        // server agree.
        s.users.get(SeltedexApplication.getUserId(details)).settings.put("concur", new org.json.JSONObject());
        // Leaving and coming back runs restart, start and resume; the dialog checked next is
        // whatever that return showed.
        controller.pause().stop().restart().start().resume();
        Dialog asked = ShadowDialog.getLatestDialog();
        asked.findViewById(R.id.did_book).performClick();
        ((TextView) asked.findViewById(R.id.conf_num_edit_text)).setText("ABC123");
        asked.findViewById(R.id.submit_conf_num).performClick();
        // Polls up to 40 steps, about 2 s, for the confirmation number to reach the server.
        for (int k = 0; k < 40 && s.last("/api/concur/hotel/booking") == null; k++) {
            loop(1);
        }
        StandInServer.Exchange told = s.last("/api/concur/hotel/booking");
        assertEquals("ABC123", told.param("confirmation_code"));
        assertEquals("1002", told.param("hotel_id"));
    }

    @Test
    public void guestHighlightsListEachCategoryBelowTheLast() {
        // nextNotTerms skips a terms screen if one was started before the highlights screen.
        details.findViewById(R.id.hotel_details_view_user_highlights).performClick();
        Activity highlights = Robolectric.buildActivity(FullUserHighlightsActivity.class, nextNotTerms(shadow)).setup().get();
        ViewGroup list = highlights.findViewById(R.id.hotel_highlights_container);
        assertEquals("Location", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        for (int k = 1; k < list.getChildCount(); k++) {
            // Each row must be laid out, with a bottom above 0, and the next row must start at or
            // below it, so no two rows overlap.
            assertTrue(list.getChildAt(k - 1).getBottom() > 0 && list.getChildAt(k).getTop() >= list.getChildAt(k - 1).getBottom());
        }
    }

    @Test
    public void photoOpensTheFullScreenViewer() {
        details.findViewById(R.id.hotel_image).performClick();
        // The viewer is started for a result, so it is popped from the for-result queue and not
        // from getNextStartedActivity.
        Intent viewer = shadow.getNextStartedActivityForResult().intent;
        ImageViewerActivity photos = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
        ViewPager pager = photos.findViewById(R.id.image_pager);
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void amenitiesShowTwoToARow() {
        // The holder's first child is the amenities grid, and its first row holds the first two
        // amenities.
        ViewGroup amenities = (ViewGroup) ((ViewGroup) details.findViewById(R.id.amenities_fees_holder)).getChildAt(0);
        ViewGroup row = (ViewGroup) amenities.getChildAt(0);
        assertEquals("Pool", ((TextView) row.getChildAt(1).findViewById(R.id.amenities_name)).getText().toString());
        // The second amenity lies beside the first, as wide.
        assertEquals(row.getChildAt(0).getRight(), row.getChildAt(1).getLeft());
        assertEquals(row.getChildAt(0).getWidth(), row.getChildAt(1).getWidth());
    }

    @Test
    public void reviewsOpenAllExpertAndUserReviewsAndTheAirbnbLink() throws Exception {
        // Bayview Grand (5 stars, an even id) has expert, user and Airbnb reviews.
        details.findViewById(R.id.view_all_reviews).performClick();
        Activity all = Robolectric.buildActivity(SeeAllReviewsActivity.class, shadow.getNextStartedActivity()).setup().get();
        RecyclerView experts = all.findViewById(R.id.expert_reviews_lv);
        RecyclerView users = all.findViewById(R.id.seltedex_reviews_lv);
        // The second row of each list is read, so each list needs at least two laid-out rows, or
        // getChildAt returns null.
        assertEquals("San Francisco Weekly", ((TextView) experts.getChildAt(1).findViewById(R.id.author)).getText().toString());
        assertTrue(((TextView) users.getChildAt(1).findViewById(R.id.date_posted)).getText().toString().endsWith("days ago"));
        // The external reviews block sits on the details screen, not on the all-reviews screen.
        View airbnb = details.findViewById(R.id.airbnb_reviews);
        assertTrue(airbnb.isShown());
        airbnb.findViewById(R.id.view_all_airbnb_reviews).performClick();
        // Fetches the linked page from its URL, to check that it names the hotel and the stay's
        // dates.
        String page = new String(new URL(shadow.getNextStartedActivity().getDataString()).openStream().readAllBytes());
        assertTrue(page, page.contains("Bayview Grand reviews</h1><p>2030-05-01 to 2030-05-03"));
    }

    @Test
    public void fullDetailsShowTheDescription() {
        details.findViewById(R.id.hotel_details_view_more_details_button).performClick();
        Activity full = Robolectric.buildActivity(FullDetailsActivity.class, shadow.getNextStartedActivity()).setup().get();
        assertEquals("Full hotel details", ((TextView) full.findViewById(R.id.base_activity_title)).getText().toString()); // on its bar
        assertEquals("Bayview Grand: a 5-star hotel in San Francisco.",
                ((TextView) full.findViewById(R.id.hotel_details_full_summary)).getText().toString());
    }

    @Test
    public void favouriteSavesTheHotelForTheSignedInUser() throws Exception {
        // The account is added after setup, just before the favourite action runs.
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(new Account("ann@example.com", "com.seltedex"), "pw", null);
        shadow.clickMenuItem(R.id.menu_favorite_hotel);
        loop(20);
        Intent service = null;
        // Drains every started service and keeps the last FavoriteHotelsService start.
        for (Intent x; (x = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (x.getComponent() != null && x.getComponent().getClassName().equals(FavoriteHotelsService.class.getName())) {
                service = x;
            }
        }
        assertNotNull(service);
        // Runs the service by hand, then waits up to 60 steps, about 3 s, for its request.
        Robolectric.buildService(FavoriteHotelsService.class, service).create().startCommand(0, 1);
        for (int k = 0; k < 60 && s.last("/api/favorited_hotels/v1") == null; k++) {
            loop(1);
        }
        StandInServer.Exchange saved = s.last("/api/favorited_hotels/v1");
        assertEquals("1002", saved.param("hotel_id"));
        // userOf maps the exchange to its server user, and that user's first favourite must be
        // hotel 1002.
        assertEquals("1002", s.userOf(saved).favoritedHotels.get(0).getString("hotel_id"));
    }
}
