package app.developer.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.UrlConstants;
import app.util.SeltedexServerUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The developer console's server setting points every request at another host and port. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperSettingsManagerTest {

    @Test
    public void connectPointsTheAppAtTheTypedHostAndPortAndKeepsIt() {
        // Taken before connect so the result of reset can be checked against it.
        String defaultHost = UrlConstants.host;
        DeveloperSettingsManager manager = new DeveloperSettingsManager(null, new SeltedexServerUtil());
        List<Long> restarts = new ArrayList<>();
        manager.addRestartListener(restarts::add);

        // Success must return true, give the https base URL and fire exactly one restart event.
        assertTrue(manager.connect("localhost:8080", true));
        assertEquals("https://localhost:8080", UrlConstants.baseUrl);
        assertEquals(1, restarts.size());
        // a new server setting (the next start) reads the kept host
        assertEquals("localhost:8080", new SeltedexServerUtil().getAuthority());

        // Resetting also leaves the shared default in place for later tests.
        manager.reset();
        assertEquals(defaultHost, new SeltedexServerUtil().getAuthority());
        assertEquals("https://" + defaultHost, UrlConstants.baseUrl);
    }

    @Test
    public void textWithoutAHostChangesNothing() {
        DeveloperSettingsManager manager = new DeveloperSettingsManager(null, new SeltedexServerUtil());
        String before = UrlConstants.baseUrl;
        // Blank text and a scheme without a host both return false and leave the base URL as it
        // was.
        assertFalse(manager.connect("   ", true));
        assertFalse(manager.connect("http://", false));
        assertEquals(before, UrlConstants.baseUrl);
    }
}
