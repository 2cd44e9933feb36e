/*
 * Exercises the app's outside entry points under Robolectric: tapped push notifications routed
 * into HomeActivity, the accessibility service's floating icon over a chat app's text box, the
 * launcher shortcut request from SplashActivity, a full-screen ad that fails to load, and the
 * install-referrer broadcast. Notification tests build their intents through tap, which drives the
 * OneSignal open handler and captures the single activity it starts. shown then waits for
 * HomeActivity's container to hold the expected fragment and returns that fragment's arguments.
 * Several tests mark the language popup as already seen in SessionManager, so no first-run dialog
 * covers the screens they check.
 */
package com.alnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.alnonor.activity.FullScreenAdsActivity;
import com.alnonor.activity.HomeActivity;
import com.alnonor.activity.SplashActivity;
import com.alnonor.fragment.CategoryFragment;
import com.alnonor.fragment.DetailPagerFragment;
import com.alnonor.fragment.SearchResultsPagerFragment;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.util.AlnonorAccessService;
import com.alnonor.util.SessionManager;
import com.onesignal.OneSignal;

import io.branch.referral.InstallListener;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {
    /**
     * The application Robolectric creates for each test; its shadow records the activities started
     * and broadcasts sent, which the assertions read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tappedNotificationOpensItsScreenAtLaunchAndWhileRunning() throws Exception {
        TestSupport.startServer();
        SessionManager.getInstance(app).putString("APP_LAUNCH_LANGUAGE_POPUP", "true");
        // The first notification arrives at launch, so its intent is the one the activity is built
        // with; later taps go through newIntent instead.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, tap("{\"concept\":\"moods\"}", null)).setup();
        assertEquals("moods", shown(home.get(), CategoryFragment.class).getString("CONCEPTS_KEY"));
        // The platform pauses a running activity around onNewIntent, so pause and resume repeat
        // what a tap on an already running app does; each following assert checks that the new
        // intent replaced the shown fragment.
        home.newIntent(tap("{\"category\":\"funny\"}", null)).pause().resume();
        assertEquals("funny", shown(home.get(), SearchResultsPagerFragment.class).getString("SEARCH_KEY"));
        home.newIntent(tap("{\"gif_detail\":{\"alnonor_id\":\"k01\",\"category\":[\"funny\"]}}", null)).pause().resume();
        assertEquals("k01", ((SearchGIFDetail) shown(home.get(), DetailPagerFragment.class).getSerializable("GIPHY_DETAIL_KEY")).getAlnonor_id());
        // A notification with a url and no data payload leaves the screens alone and starts a VIEW
        // intent for that url.
        home.newIntent(tap(null, "https://app.example/news")).pause().resume();
        Intent browser = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://app.example/news", browser.getDataString());
    }

    @Test
    public void chatHelperIconShowsWhileTypingInWhatsAppAndOpensTheSearch() {
        TestSupport.startServer();
        SessionManager.getInstance(app).putString("APP_LAUNCH_LANGUAGE_POPUP", "true");
        // The floating icon is an overlay window, so overlay permission is granted first.
        ShadowSettings.setCanDrawOverlays(true);
        AlnonorAccessService service = Robolectric.setupService(AlnonorAccessService.class);
        // The shadow window manager lists every view the service adds, which is how showing and
        // hiding the icon is observed.
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        AccessibilityNodeInfo chatBox = AccessibilityNodeInfo.obtain();
        chatBox.setClassName("android.widget.EditText");
        // The events sent by type carry no text, so the typed text can only be read from this root
        // node of the active window.
        shadowOf(service).setRootInActiveWindow(chatBox);

        // Two letters do not bring up the icon; "hello" does, and it adds two window views.
        type(service, chatBox, "he");
        assertTrue(windows.getViews().isEmpty());
        type(service, chatBox, "hello");
        assertEquals(2, windows.getViews().size());
        // A window change in another package, here a launcher, removes both views.
        service.onAccessibilityEvent(event("com.android.launcher3", AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        assertTrue(windows.getViews().isEmpty());

        type(service, chatBox, "hello");
        // Tapping the first added view removes the views and starts HomeActivity with the typed
        // text as its search.
        windows.getViews().get(0).performClick();
        assertTrue(windows.getViews().isEmpty());
        String search = "GET /V2/gifs/category?keyword=hello&";
        // Counted before the activity is built, so the final wait passes only on a new search
        // request.
        int before = TestSupport.requests(search).size();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("hello", shown(home, SearchResultsPagerFragment.class).getString("SEARCH_KEY"));
        TestSupport.waitUntil(() -> TestSupport.requests(search).size() > before);
    }

    @Test
    public void splashAsksTheLauncherForItsShortcutOnce() {
        // Two launches must still send only one INSTALL_SHORTCUT broadcast, so the request is made
        // once across launches.
        Robolectric.setupActivity(SplashActivity.class);
        Robolectric.setupActivity(SplashActivity.class);
        List<Intent> sent = shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())).collect(Collectors.toList());
        assertEquals(1, sent.size());
        // The shortcut wraps an intent whose component is the splash screen itself.
        Intent shortcut = sent.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(SplashActivity.class.getName(), shortcut.getComponent().getClassName());
    }

    /**
     * No ad can be had here, so the full-screen ad's load fails. This class loads no ad before it:
     * the ads SDK keeps an earlier test's threads, which Robolectric ends, and then reports nothing.
     */
    @Test
    public void aFullScreenAdThatFailsToLoadClosesItsScreen() {
        FullScreenAdsActivity ads = Robolectric.setupActivity(FullScreenAdsActivity.class);
        TestSupport.waitUntil(() -> {
            // Each poll advances the main looper by five seconds of fake time, letting the ad
            // SDK's posted callbacks and timeouts run until the activity finishes itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return ads.isFinishing();
        });
    }

    @Test
    public void installReferrerReachesBranch() {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "link_click_id=abc123"));
        // The broadcast is delivered on the main looper, so it is idled before the stored id is
        // read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("abc123", InstallListener.getInstallationID());
    }

    /** Opens a push as the OneSignal SDK does when it is tapped; gives the one activity that started. */
    private Intent tap(String data, String url) throws Exception {
        // Builds the payload the handler reads: "custom" is a JSON string whose "a" holds the data
        // object and "u" the url; a null url leaves "u" out, because org.json removes a key that
        // is put with null.
        JSONObject custom = new JSONObject();
        if (data != null) {
            custom.put("a", new JSONObject(data));
        }
        custom.put("u", url);
        // The custom object goes in as a string inside a one-element array, the shape in which the
        // handler receives a notification.
        OneSignal.handleNotificationOpen(app, new JSONArray().put(new JSONObject().put("custom", custom.toString())), false);
        // The handler's work is posted to the main looper; idling runs it, so the started activity
        // is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // Finding no second activity proves that each tap starts exactly one screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        return started;
    }

    private static Bundle shown(HomeActivity home, Class<? extends Fragment> screen) {
        // The fragment transaction can commit after the intent is handled, so this waits until the
        // container holds an instance of the expected class before its arguments are read.
        TestSupport.waitUntil(() -> screen.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.container)));
        return home.getSupportFragmentManager().findFragmentById(R.id.container).getArguments();
    }

    private static void type(AlnonorAccessService service, AccessibilityNodeInfo chatBox, String text) {
        // The text is set on the node before the event is sent, since the event itself carries
        // none.
        chatBox.setText(text);
        service.onAccessibilityEvent(event("com.whatsapp", AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED));
    }

    private static AccessibilityEvent event(String app, int type) {
        // The event carries only a package and the EditText class name; the package tells the
        // service whether the typing happens in the chat app or in some other app.
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        event.setPackageName(app);
        event.setClassName("android.widget.EditText");
        return event;
    }
}
