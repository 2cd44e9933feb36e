package com.alnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnonor.activity.HomeActivity;
import com.alnonor.activity.SplashActivity;
import com.alnonor.customview.AppUpdatePopup;
import com.alnonor.fragment.DashboardPagerFragment;
import com.alnonor.fragment.DetailPagerFragment;
import com.alnonor.util.MemeConstants;
import com.alnonor.util.SessionManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());

    /** The intent SplashActivity starts HomeActivity with, for a returning user (language chosen, popup seen). */
    private Intent fromSplash(boolean popupSeen) {
        TestSupport.startServer();
        session.putObject("KEY_ONBOARDING_TAGS", Arrays.asList("funny"));
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        session.putString("LANGUAGE_KEY_CHANGED", "false");
        if (popupSeen) {
            session.putString("APP_LAUNCH_LANGUAGE_POPUP", "true");
        }
        return next[0];
    }

    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class, fromSplash(true)).setup().get();
    }

    /** The grid of the dashboard page for an English keyword, once its items are shown. */
    private RecyclerView grid(HomeActivity home, String keyword) {
        RecyclerView[] grid = new RecyclerView[1];
        TestSupport.waitUntil(() -> {
            for (Fragment page : home.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
                if (keyword.equals(page.getArguments().getString("selected_keyword")) && page.getView() != null) {
                    grid[0] = page.getView().findViewById(R.id.recycler_view);
                }
            }
            return grid[0] != null && grid[0].getChildCount() > 2;
        });
        return grid[0];
    }

    private static View banner(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.adView);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString().trim();
    }

    @Test
    public void dashboardShowsTrendingTabsAndPreloadedItemsAndTapOpensViewer() {
        HomeActivity home = home();
        RecyclerView grid = grid(home, "trending");
        ViewGroup tabs = home.findViewById(R.id.layout_horizontal_scroll);
        assertEquals("Trending", text(tabs.getChildAt(0).findViewById(R.id.tv_name)));
        assertEquals("Funny", text(tabs.getChildAt(1).findViewById(R.id.tv_name)));
        assertEquals("here is what is trending in english", text(grid.getChildAt(0).findViewById(R.id.gif_heading)));
        assertEquals("Weekend Laughs", text(grid.getChildAt(2).findViewById(R.id.tv_name)));
        assertEquals(View.GONE, banner(home).getVisibility());

        grid.getChildAt(2).performClick();
        TestSupport.waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DetailPagerFragment);
        assertFalse(TestSupport.requests("GET /V2/gifs/getAlnonor?id=s01&").isEmpty());
    }

    @Test
    public void withAdsOnTheDashboardShowsItsItemsAndTheBanner() {
        System.setProperty("stubserver.ad_mod", "true");
        try {
            HomeActivity home = home();
            grid(home, "trending");
            assertEquals(View.VISIBLE, banner(home).getVisibility());
        } finally {
            System.clearProperty("stubserver.ad_mod");
        }
    }

    @Test
    public void scrollingToTheEndAsksForTheNextPageSkippingTheItemsShown() {
        String next = "GET /V3/gifs/search?keyword=trending&skip=40&limit=40&";
        int before = TestSupport.requests(next).size();
        RecyclerView grid = grid(home(), "trending");
        // 40 items from the server; the grid item among them fills two cells after two blank ones.
        assertEquals(2 + 40 - 1 + 2 + 2, grid.getAdapter().getItemCount());
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        TestSupport.waitUntil(() -> TestSupport.requests(next).size() > before);
    }

    @Test
    public void playPauseRedrawsTheGridOfTheSelectedTab() {
        HomeActivity home = home();
        ((ViewGroup) home.findViewById(R.id.layout_horizontal_scroll)).getChildAt(1).performClick();
        boolean[] redrawn = new boolean[1];
        grid(home, "funny").getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        home.findViewById(R.id.iv_play_pause).performClick();
        TestSupport.waitUntil(() -> redrawn[0]);
        assertEquals("PAUSE", session.getString("APP_GIF_PLAY_STATUS"));
    }

    @Test
    public void updatePopupShowsOnlyForANewerVersionAndConfigurationIsKept() {
        Intent intent = fromSplash(true);
        for (String latest : new String[] {"64", "65"}) {
            System.setProperty("stubserver.latest", latest);
            MemeConstants.FACTORY_SERVER_URL = null;
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
            // The configuration is asked for after the version, and answers after it.
            TestSupport.waitUntil(() -> MemeConstants.FACTORY_SERVER_URL != null);
            assertEquals(latest.equals("65"), home.getFragmentManager().findFragmentByTag(AppUpdatePopup.class.getName()) != null);
        }
        System.clearProperty("stubserver.latest");
        assertEquals("memes", MemeConstants.BUCKET_NAME);
    }

    @Test
    public void firstRunLanguagePopupNeedsALanguage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, fromSplash(false)).setup().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.dashboard_toolbar).getVisibility());
        popup.findViewById(R.id.btn_submit).performClick();
        assertEquals(home.getString(R.string.select_language_message), ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());

        popup.findViewById(R.id.tv_language_telugu).performClick();
        popup.findViewById(R.id.btn_submit).performClick();
        assertFalse(popup.isShowing());
        assertEquals("true", session.getString("APP_LAUNCH_LANGUAGE_POPUP"));
        TestSupport.waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardPagerFragment);
    }
}
