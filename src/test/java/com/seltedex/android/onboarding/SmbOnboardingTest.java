/*
 * Opens the onboarding activity and marks its WebView page as loaded. The page's JavaScript events
 * are then fed straight into the "seltedex" JavaScript interface. The main test steps through the
 * events in order and checks the script the activity evaluates, the loading view, when the
 * activity finishes, the application flag, and the tooltip-impressions request StandInServer
 * records. The second test delivers a load error through the WebViewClient and expects the
 * activity to finish.
 */
package com.seltedex.android.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import com.seltedex.android.R;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.onboarding.ui.OnboardingActivity_MWeb;
import com.seltedex.android.web.HipJSEventHandler;
import java.lang.reflect.Proxy;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/**
 * I-9: the SMB onboarding a Concur-linked sign-in opens (SignInActivity.maybeStartOnboarding), a hybrid
 * page; Robolectric's WebView runs no script, so the test plays the page's part.
 */
@RunWith(RobolectricTestRunner.class)
public class SmbOnboardingTest {
    private OnboardingActivity_MWeb screen;
    private WebView page;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(OnboardingActivity_MWeb.class).setup().get();
        page = screen.findViewById(R.id.onboarding_webview_container);
        // Calling onPageFinished by hand with the last loaded URL plays the page load completing
        // before any events are sent.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theOnboardingStaysOpenUntilItsPageSaysItIsDone() throws Exception {
        assertFalse(screen.isFinishing());
        send("API_READY");
        send("USER_UPDATED_INITIAL");
        // After the initial user-update event, the activity is expected to ask the page to show
        // the onboarding and to hide its loading view.
        assertEquals("window.HybridPages.showSMBOnboarding()", shadowOf(page).getLastEvaluatedJavascript());
        assertEquals(View.GONE, screen.findViewById(R.id.loading_container).getVisibility());
        send("SMB_ONBOARDING_READY");
        assertFalse(screen.isFinishing());

        send("SMB_ONBOARDING_DONE");
        assertTrue(screen.isFinishing());
        assertTrue(SeltedexApplication.isSmbOnboardingShown());
        StandInServer server = StandInServer.get();
        // The request arrives asynchronously. This loop polls up to 100 times at 50 ms, about five
        // seconds, idling the main looper each round, until StandInServer has recorded the
        // request.
        for (int i = 0; i < 100 && server.last("/user/tooltip-impressions") == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("true", server.last("/user/tooltip-impressions").param("android_smb_onboarding_popup"));
    }

    @Test
    public void aPageThatFailsToLoadClosesTheOnboarding() {
        // A dynamic proxy implements WebResourceRequest, answering false to isForMainFrame and
        // null to every other method. So the test expects even a non-main-frame error, with a null
        // error object, to close the screen.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("isForMainFrame") ? Boolean.FALSE : null);
        shadowOf(page).getWebViewClient().onReceivedError(page, request, (WebResourceError) null);
        assertTrue(screen.isFinishing());
    }

    /**
     * Builds a JSON payload whose "name" is the event and whose "data" is empty, and passes it
     * with the event name. It then idles the main looper so work the handler posts has run before
     * the next assertion.
     */
    private void send(String event) throws Exception {
        ((HipJSEventHandler) shadowOf(page).getJavascriptInterface("seltedex"))
                .handleEvent(event, new JSONObject().put("name", event).put("data", new JSONObject()).toString());
        ShadowLooper.idleMainLooper();
    }
}
