/*
 * Checks where SplashActivity sends the user. With no saved onboarding keywords it starts
 * onboarding only after two seconds of main-looper time. With one saved, it asks the test server
 * for the dashboard and starts HomeActivity with the result as a JSON extra, which the test parses
 * back with Gson.
 */
package com.alnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alnonor.activity.HomeActivity;
import com.alnonor.activity.OnBoardingActivity;
import com.alnonor.activity.SplashActivity;
import com.alnonor.model.search.SearchResponse;
import com.alnonor.util.SessionManager;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void firstLaunchOpensOnboardingAfterTwoSeconds() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Nothing has started before the delay has run.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advances the paused main looper by exactly the two-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(OnBoardingActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchWithKeywordsPreloadsDashboardAndTrendingWords() {
        TestSupport.startServer();
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).putObject("KEY_ONBOARDING_TAGS", Arrays.asList("funny"));
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent[] next = new Intent[1];
        // The home intent follows a network answer, so the test waits for it instead of idling a
        // fixed time.
        TestSupport.waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);

        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        SearchResponse preloaded = new Gson().fromJson(next[0].getStringExtra("PRE_LOADED_DASHBOARD_DATA_RESULT"), SearchResponse.class);
        assertTrue(preloaded.getData().size() > 0);
        assertNotNull(preloaded.getTrending_words());
        assertTrue(preloaded.getTrending_words_en().size() > 0);
        // The getDashboard request must have reached the test server.
        assertTrue(!TestSupport.requests("GET /V3/gifs/getDashboard").isEmpty());
    }
}
