package com.seltedex.android.deeplinks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.HomeActivity;
import app.analytics.events.AnalyticsHelper;
import com.seltedex.android.deeplinks.handlers.AlertDeepLinkHandler;
import com.seltedex.android.deeplinks.handlers.DealsDeepLinkHandler;
import com.seltedex.android.deeplinks.handlers.ExploreDeepLinkHandler;
import com.seltedex.android.deeplinks.handlers.FlightDeepLinkHandler;
import com.seltedex.android.deeplinks.handlers.HotelDeepLinkHandler;
import com.seltedex.android.deeplinks.handlers.SearchDeepLinkHandler;
import com.seltedex.android.deeplinks.handlers.TripDeepLinkHandler;

/**
 * Takes a "terse" deeplink URI from its intent extras and passes it to each
 * deeplink handler in turn. If any handler fails, the home screen is shown.
 */
public class TerseDeepLinkActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The same extra is read again on the next line, so both reads must use the same key.
		// Without this extra the activity opens nothing and finishes.
		if (getIntent().getStringExtra("TerseDeepLinkActivity.EXTRA.Uri") != null) {
			Uri uri = Uri.parse(getIntent().getStringExtra("TerseDeepLinkActivity.EXTRA.Uri"));

			AnalyticsHelper.Companion.trackEvent("terse_deeplink", "path",
					uri.getPath());
			
			try {
				//try all the types of deeplinks one by one.
				new FlightDeepLinkHandler(this, uri).handle();
				// Every handler gets the same URI in a fixed order. An exception from any one of
				// them skips all the handlers after it.
				new SearchDeepLinkHandler(this, uri).handle();
				new TripDeepLinkHandler(this, uri).handle();
				new HotelDeepLinkHandler(this, uri).handle();
				new ExploreDeepLinkHandler(this, uri).handle();
				new DealsDeepLinkHandler(this, uri).handle();
				new AlertDeepLinkHandler(this, uri).handle();
			} catch (Exception ex) {
				//revert back to home activity.
                Intent intent = new Intent(this, HomeActivity.class);
                // The home screen is opened as if from a push notification, even though it was
                // reached through a deep link.
                intent.putExtra("DeepLinkActivity.EXTRA.FromPushNotification", true);
                startActivity(intent);
				finish();
			}
			
		}
		// routed (or no handler takes the path): the router is done
		finish();
	}
}
