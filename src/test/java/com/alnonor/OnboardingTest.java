/*
 * Walks the onboarding flow that a first launch opens and checks what it stores. The first test
 * goes from the splash through the transliteration language, the welcome slides, the content
 * language and the keyword tags, ends in HomeActivity with a preloaded dashboard, and then shows a
 * second splash launch going straight home. The second test checks the content-type screen's
 * continue button. The helpers find views in whatever fragment OnBoardingActivity's container
 * holds, and click idles the main looper so fragment changes land before the next step.
 */
package com.alnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnonor.activity.HomeActivity;
import com.alnonor.activity.OnBoardingActivity;
import com.alnonor.activity.SplashActivity;
import com.alnonor.customview.AViewFlipper;
import com.alnonor.fragment.OnboardingContentTypeFragment;
import com.alnonor.model.LanguageType;
import com.alnonor.model.search.SearchResponse;
import com.alnonor.util.SessionManager;
import com.cunoraz.tagview.TagView;
import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    @Test
    public void firstLaunchWalksTheFourScreensToHomeAndTheNextLaunchSkipsThem() {
        TestSupport.startServer();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash waits two seconds before starting onboarding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        OnBoardingActivity ob = Robolectric.buildActivity(OnBoardingActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        SessionManager session = SessionManager.getInstance(ob);

        // Picking Hindi relabels the heading at once; continuing stores a map with only hindi
        // true.
        click(ob, R.id.layout_hindi);
        assertEquals(ob.getString(R.string.hi_welcome_to_alnonor), ((TextView) view(ob, R.id.tv_Heading)).getText().toString());
        click(ob, R.id.btn_continue);
        assertEquals("{telugu=false, tamil=false, hindi=true, english=false}",
                session.getObject("TRANSLITERATION_LANGUAGE_OBJ_KEY", LanguageType.class).getMap().toString());

        AViewFlipper slides = (AViewFlipper) view(ob, R.id.view_flipper);
        // Robolectric's windows never report themselves visible, which the flipper waits for.
        slides.dispatchWindowVisibilityChanged(View.VISIBLE);
        // After 3150 ms of looper time the flipper has advanced once, from child 0 to child 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3150));
        assertEquals(1, slides.getDisplayedChild());
        // A right-to-left fling, x from 300 to 50, moves to the next slide; the reverse fling
        // moves back.
        fling(slides, 300, 50);
        assertEquals(2, slides.getDisplayedChild());
        fling(slides, 50, 300);
        assertEquals(1, slides.getDisplayedChild());
        click(ob, R.id.tv_get_started);

        click(ob, R.id.layout_hindi);
        click(ob, R.id.btn_continue);
        assertEquals("true", session.getObject("LANGUAGE_OBJ_KEY", LanguageType.class).getMap().get("hindi"));

        TagView tags = (TagView) view(ob, R.id.tag_group);
        // Tags come from the onboarding keyword request, so the test waits until more than one is
        // shown.
        TestSupport.waitUntil(() -> tags.getChildCount() > 1);
        assertEquals("mazedaar", ((TextView) ((ViewGroup) tags.getChildAt(0)).getChildAt(0)).getText().toString());
        // The first tag is picked and the second is picked and then unpicked, leaving one
        // selection.
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        tags.getChildAt(1).performClick();
        click(ob, R.id.btn_continue);
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(ob).getNextStartedActivity()) != null);

        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(ob.isFinishing());
        // The stored selection holds the tag's key rather than the label shown in Hindi.
        assertEquals("[{\"key\":\"funny\",\"selected\":true}]", session.getString("KEY_ONBOARDING_TAGS"));
        // The keyword request carries the language and transliteration chosen on the earlier
        // screens.
        assertFalse(TestSupport.requests("GET /V2/gifs/getOnboardingKeywords?language=hindi&transliteration=hi").isEmpty());
        SearchResponse preloaded = new Gson().fromJson(next[0].getStringExtra("PRE_LOADED_DASHBOARD_DATA_RESULT"), SearchResponse.class);
        assertEquals("here is what is trending in hindi", preloaded.getMessage());
        assertTrue(preloaded.getData().size() > 0 && preloaded.getTrending_words_en().size() > 0);

        // With KEY_ONBOARDING_TAGS now stored, the next splash goes to HomeActivity instead of
        // onboarding.
        SplashActivity again = Robolectric.setupActivity(SplashActivity.class);
        TestSupport.waitUntil(() -> (next[0] = shadowOf(again).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void contentTypeContinueShowsOnlyWhileALanguageIsPicked() {
        OnBoardingActivity ob = Robolectric.setupActivity(OnBoardingActivity.class);
        // Shows the content-type screen directly, with no language picked on it yet.
        ob.showFragment(OnboardingContentTypeFragment.getInstance());
        shadowOf(Looper.getMainLooper()).idle();
        View next = view(ob, R.id.btn_continue);
        // Continue stays invisible until a language is picked.
        assertEquals(View.INVISIBLE, next.getVisibility());
        click(ob, R.id.layout_telugu);
        assertEquals(View.VISIBLE, next.getVisibility());
        // Unticking the checkbox clears the only pick, so continue hides again.
        click(ob, R.id.chk_telugu);
        assertEquals(View.INVISIBLE, next.getVisibility());
        // performClick runs the listener even on an invisible view; the screen staying in place
        // shows that continuing with no language is refused.
        click(ob, R.id.btn_continue);
        assertTrue(screen(ob) instanceof OnboardingContentTypeFragment);
    }

    private static Fragment screen(OnBoardingActivity ob) {
        return ob.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static View view(OnBoardingActivity ob, int id) {
        return screen(ob).getView().findViewById(id);
    }

    private static void click(OnBoardingActivity ob, int id) {
        view(ob, id).performClick();
        // Runs posted work and fragment commits so the caller reads the state after the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fling(View view, float fromX, float toX) {
        // A down, a move to the midpoint and an up within 20 ms along y=100 form the fling the
        // flipper reacts to.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 100, 0));
    }
}
