/*
 * Reuses the autocomplete response parsing for the popular discoveries endpoint. It asks for city
 * codes, destinations and themes, with no search term.
 */
package app.api.request;

import android.net.Uri;
import android.os.Bundle;

import com.seltedex.android.SeltedexApplication;

import app.util.StringUtils;

public class PopularDiscoveriesRequest extends AutoCompleteRequest {

  /**
   * Unlike the parent, this ignores the extras and never sets the endpoints field, which stays
   * null. Parsing still reads all four arrays that are present.
   */
  @Override
  public String buildUrl(Bundle extraData) {

    // Fetches "popular" cities, themes, and destinations

    String endpoints = StringUtils.joinWith(",", new String[] {"citycode", "destination", "theme"});

    Uri.Builder builder  = new Uri.Builder();

    builder.scheme(SeltedexApplication.dataStore.getScheme())
        .encodedAuthority(SeltedexApplication.dataStore.getHost())
        .encodedPath("/api/explore/v1/popular_discoveries");

    builder.appendQueryParameter("endpoints", endpoints);


    return builder.build().toString();
  }
}
