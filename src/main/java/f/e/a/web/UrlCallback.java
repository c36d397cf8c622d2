package f.e.a.web;

/**
 * Callback type whose single method receives one URL string.
 */
public interface UrlCallback {

    void onUrl(String url);

}
