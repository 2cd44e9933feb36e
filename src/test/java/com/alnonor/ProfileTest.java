/*
 * Drives HomeActivity's profile and settings screens against the test server: favouriting from the
 * dashboard, the profile's uploads and favourites tabs, leaving the profile while its lists load,
 * edited languages reaching later requests, the no-language guard, the sign-in form storing a user
 * and logging out, and the settings links. Its static helpers are shared: home starts the server,
 * builds the activity and gets past the first-run language popup by picking English. view waits
 * for a fragment, found by class name, to be visible before finding a view in it. profileTab picks
 * the profile pager's child page by its state argument, and openSettings and openEditSettings
 * reach the settings screens through the bottom bar.
 */
package com.alnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnonor.activity.HomeActivity;
import com.alnonor.database.DBHelper;
import com.alnonor.fragment.AlnonorChatHelperFragment;
import com.alnonor.fragment.DashboardFragment;
import com.alnonor.fragment.DashboardPagerFragment;
import com.alnonor.fragment.DetailPagerFragment;
import com.alnonor.fragment.EditSettingsFragment;
import com.alnonor.fragment.FavGifListFragment;
import com.alnonor.fragment.OurOtherAppFragment;
import com.alnonor.fragment.ProfileFragment;
import com.alnonor.fragment.SettingsMainFragment;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    static HomeActivity home() {
        // A plain intent to HomeActivity, with no notification or preloaded extras.
        return home(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** HomeActivity started with the intent, after the first-run language popup (English chosen). */
    static HomeActivity home(Intent intent) {
        TestSupport.startServer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The latest dialog may be null or an older dialog that is already closed, so both are
        // checked before clicking.
        if (popup != null && popup.isShowing()) {
            popup.findViewById(R.id.tv_language_english).performClick();
            popup.findViewById(R.id.btn_submit).performClick();
            // Idles so closing the popup and the work it starts run before the caller goes on.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return home;
    }

    static View view(HomeActivity home, Class<? extends Fragment> screen, int id) {
        // The fragment is looked up by its class name, the same key isFragmentVisible takes.
        TestSupport.waitUntil(() -> home.isFragmentVisible(screen.getName()));
        return home.getFragment(screen.getName()).getView().findViewById(id);
    }

    static View firstCell(Fragment page) {
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> grid.getChildCount() > 0);
        return grid.getChildAt(0).findViewById(R.id.tv_name);
    }

    static Fragment profileTab(HomeActivity home, int state) {
        TestSupport.waitUntil(() -> home.isFragmentVisible(FavGifListFragment.class.getName()));
        // In these tests state 0 is the uploads page and state 1 the favourites page; null is
        // returned while the pages are not yet created, which callers waiting on it allow for.
        for (Fragment page : home.getFragment(FavGifListFragment.class.getName()).getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("state") == state) {
                return page;
            }
        }
        return null;
    }

    static void openSettings(HomeActivity home) {
        home.findViewById(R.id.menu_bottom_profile).performClick();
        // The settings menu item is used only once the profile screen is visible.
        TestSupport.waitUntil(() -> home.isFragmentVisible(FavGifListFragment.class.getName()));
        home.findViewById(R.id.menu_settings).performClick();
    }

    static void openEditSettings(HomeActivity home) {
        openSettings(home);
        view(home, SettingsMainFragment.class, R.id.tv_edit_settings).performClick();
    }

    @Test
    public void favouritesShowNewestFirstInProfileAndOpen() {
        HomeActivity home = home();
        List<String> names = new ArrayList<>();
        // Cells 2 and 3 are the first two items after the leading cells; each is opened, liked and
        // left with back.
        for (int cell : new int[] {2, 3}) {
            TestSupport.waitUntil(() -> home.isFragmentVisible(DashboardPagerFragment.class.getName())
                    && home.getFragment(DashboardFragment.class.getName()) != null
                    && home.getFragment(DashboardFragment.class.getName()).getView() != null);
            // The dashboard fragment can be recreated after going back, so its grid is looked up
            // again on each pass.
            RecyclerView dashboardGrid = home.getFragment(DashboardFragment.class.getName()).getView().findViewById(R.id.recycler_view);
            TestSupport.waitUntil(() -> dashboardGrid.getChildCount() > cell);
            dashboardGrid.getChildAt(cell).findViewById(R.id.tv_name).performClick();
            TestSupport.waitUntil(() -> home.isFragmentVisible(DetailPagerFragment.class.getName()));
            names.add(((SearchGIFDetail) home.getFragment(DetailPagerFragment.class.getName()).getArguments().getSerializable("GIPHY_DETAIL_KEY")).getName());
            home.findViewById(R.id.menu_like).performClick();
            // Waits for the like to be written to the database before leaving, so the next like
            // adds to a count that is already settled.
            TestSupport.waitUntil(() -> DBHelper.getInstance(home).getFavGifList("fav").size() == names.size());
            home.onBackPressed();
        }

        home.findViewById(R.id.menu_bottom_profile).performClick();
        view(home, FavGifListFragment.class, R.id.layout_favourite).performClick();
        TextView uploadsEmpty = profileTab(home, 0).getView().findViewById(R.id.tv_empty_view);
        TestSupport.waitUntil(() -> uploadsEmpty.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.uploaded_default_msg), uploadsEmpty.getText().toString());
        RecyclerView favourites = profileTab(home, 1).getView().findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> favourites.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            // Newest first: the cell at i holds the name liked at 1 - i, compared without case or
            // surrounding spaces.
            assertEquals(names.get(1 - i).toLowerCase(), ((TextView) favourites.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().trim().toLowerCase());
        }
        favourites.getChildAt(0).findViewById(R.id.tv_name).performClick();

        TestSupport.waitUntil(() -> home.isFragmentVisible(DetailPagerFragment.class.getName()));
        Bundle args = home.getFragment(DetailPagerFragment.class.getName()).getArguments();
        // Opening from the list marks the detail as coming from favourites or recents.
        assertTrue(args.getBoolean("IS_FROM_FAV_RECENT_KEY"));
        assertEquals(names.get(1), ((SearchGIFDetail) args.getSerializable("GIPHY_DETAIL_KEY")).getName());
    }

    /** The database lock is held, as a slow read would, until the user has gone back from the profile. */
    @Test
    public void leavingTheProfileBeforeItsListsAreReadKeepsTheDashboard() {
        HomeActivity home = home();
        int shown = ShadowDialog.getShownDialogs().size();
        List<Dialog> progress;
        // Holding the DBHelper monitor blocks work that synchronizes on it, so the profile's lists
        // stay unread and their progress dialogs stay up while the test goes back.
        synchronized (DBHelper.getInstance(home)) {
            home.findViewById(R.id.menu_bottom_profile).performClick();
            TestSupport.waitUntil(() -> profileTab(home, 0) != null && profileTab(home, 0).getView() != null);
            // Only the dialogs shown since entering the profile are kept, counted from the size
            // taken before.
            progress = new ArrayList<>(ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size()));
            assertFalse(progress.isEmpty());
            home.onBackPressed();
            TestSupport.waitUntil(() -> home.isFragmentVisible(DashboardPagerFragment.class.getName()));
        }
        // Once the lock is released the delayed reads finish; their dialogs must close and the
        // dashboard must stay instead of being replaced by the late result.
        TestSupport.waitUntil(() -> progress.stream().noneMatch(Dialog::isShowing));
        assertTrue(home.isFragmentVisible(DashboardPagerFragment.class.getName()));
    }

    @Test
    public void editedLanguagesAndContentReachTheNextDashboardRequests() {
        HomeActivity home = home();
        openEditSettings(home);
        // Adds Hindi, Hindi transliteration and a second content type; leaving the screen with
        // back stores them.
        view(home, EditSettingsFragment.class, R.id.tv_language_hindi).performClick();
        view(home, EditSettingsFragment.class, R.id.tv_transliteraion_hindi).performClick();
        view(home, EditSettingsFragment.class, R.id.tv_kulfies_gifs).performClick();
        home.onBackPressed();
        TestSupport.waitUntil(() -> home.isFragmentVisible(SettingsMainFragment.class.getName()));
        // Counted once back on settings, so only a request sent on the return to the dashboard
        // passes the wait.
        int before = TestSupport.requests("GET /V3/gifs/search?keyword=trending").size();
        home.onBackPressed();

        TestSupport.waitUntil(() -> TestSupport.requests("GET /V3/gifs/search?keyword=trending").size() > before);
        assertTrue(home.isFragmentVisible(DashboardPagerFragment.class.getName()));
        List<String> dashboard = TestSupport.requests("GET /V3/gifs/search?keyword=trending");
        // The message argument shows the last request if the check fails; it must list the
        // languages with Hindi first, the transliteration code and both content types.
        assertTrue(dashboard.get(dashboard.size() - 1), dashboard.get(dashboard.size() - 1).contains("&language=hindi,english&transliteration=hi&content=image,video&"));
    }

    @Test
    public void editSettingsCannotBeLeftWithNoLanguage() {
        HomeActivity home = home();
        openEditSettings(home);
        // Unticking English, the only language picked, leaves none, so back shows the toast and
        // stays on the screen.
        view(home, EditSettingsFragment.class, R.id.tv_language_english).performClick();
        home.onBackPressed();
        assertEquals(home.getString(R.string.select_language_message), ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFragmentVisible(EditSettingsFragment.class.getName()));

        // With any language picked, back goes through to settings.
        view(home, EditSettingsFragment.class, R.id.tv_language_tamil).performClick();
        home.onBackPressed();
        TestSupport.waitUntil(() -> home.isFragmentVisible(SettingsMainFragment.class.getName()));
    }

    @Test
    public void facebookLoginStoresTheUserAndLogoutRemovesIt() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.menu_bottom_profile).performClick();
        view(home, FavGifListFragment.class, R.id.fb_layout).performClick();
        view(home, ProfileFragment.class, R.id.login_button).performClick();
        AlertDialog signIn = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The sign-in form's view holds the first name, last name and email fields in that order.
        ViewGroup form = (ViewGroup) shadowOf(signIn).getView();
        String[] entered = {"Asha", "Rao", "asha@example.com"};
        for (int i = 0; i < entered.length; i++) {
            ((EditText) form.getChildAt(i)).setText(entered[i]);
        }
        signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        SessionManager session = SessionManager.getInstance(home);
        TestSupport.waitUntil(() -> session.getString("FACEBOOK_OBJ_KEY") != null);
        JSONObject user = new JSONObject(session.getString("FACEBOOK_OBJ_KEY"));
        // The stored user gets an id, which is also formatted into the thumb image url from
        // resources.
        assertFalse(user.getString("fbId").isEmpty());
        assertEquals("Asha Rao asha@example.com", user.getString("firstName") + " " + user.getString("lastName") + " " + user.getString("email"));
        assertEquals(home.getString(R.string.facebook_thumb_image_url, user.getString("fbId")), user.getString("thumbImageUrl"));
        assertEquals("Asha Rao", ((TextView) view(home, FavGifListFragment.class, R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, view(home, FavGifListFragment.class, R.id.profile_layout).getVisibility());

        home.findViewById(R.id.menu_k_home).performClick();
        // The dashboard greeting then starts with the stored first and last name.
        TestSupport.waitUntil(() -> home.findViewById(R.id.gif_heading) != null
                && ((TextView) home.findViewById(R.id.gif_heading)).getText().toString().startsWith("Hi Asha Rao, "));

        openSettings(home);
        TextView logout = (TextView) view(home, SettingsMainFragment.class, R.id.tv_login);
        assertEquals(home.getString(R.string.logout), logout.getText().toString());
        logout.performClick();
        // Logout clears the stored user at once, with no wait needed, and relabels the row to
        // login.
        assertNull(session.getString("FACEBOOK_OBJ_KEY"));
        assertFalse(home.isUserLoggedInFromFacebook());
        assertEquals(home.getString(R.string.login), logout.getText().toString());
    }

    @Test
    public void settingsRowsOpenFeedbackStoreAndOurOtherApp() {
        HomeActivity home = home();
        openSettings(home);
        view(home, SettingsMainFragment.class, R.id.tv_provide_feedback).performClick();
        // Each row starts a VIEW intent: feedback opens the url from resources, and the store rows
        // open the market page of a package.
        assertEquals(home.getString(R.string.url_feedback), shadowOf(home).getNextStartedActivity().getDataString());
        view(home, SettingsMainFragment.class, R.id.tv_rate_our_app).performClick();
        assertEquals("market://details?id=com.alnonor", shadowOf(home).getNextStartedActivity().getDataString());
        view(home, SettingsMainFragment.class, R.id.tv_our_other_apps).performClick();
        view(home, OurOtherAppFragment.class, R.id.gif_manam).performClick();
        assertEquals("market://details?id=com.manam", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void chatHelperRowOpensTheChatHelper() {
        HomeActivity home = home();
        openSettings(home);
        View row = view(home, SettingsMainFragment.class, R.id.tv_alnonor_chat_helper);
        // The chat helper row is shown in settings and opens its own screen.
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        TestSupport.waitUntil(() -> home.isFragmentVisible(AlnonorChatHelperFragment.class.getName()));
    }
}
