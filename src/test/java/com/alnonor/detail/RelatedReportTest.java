/*
 * Tests the related-items sheet and the report dialog of the item viewer, reusing ItemViewerTest
 * to open the first hello result, whose requests carry the id k03. Related items must be requested
 * for that id, and tapping one closes the sheet and shows that item. The report helpers open the
 * dialog from the more menu and submit text. The tests check the request body and the toasts for
 * success and failure: blank input, lost network, a non-JSON answer, and an answer that arrives
 * after the activity is recreated.
 */
package com.alnonor.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alnonor.R;
import com.alnonor.TestSupport;
import com.alnonor.activity.HomeActivity;
import com.alnonor.fragment.RelatedAlnonorFragment;
import com.alnonor.fragment.ReportDialogFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RelatedReportTest {
    @Test
    public void relatedListsServerItemsForShownItemAndTapLoadsIt() {
        HomeActivity home = ItemViewerTest.openFirstResult("hello");
        ItemViewerTest.page(home).findViewById(R.id.tv_related_kulfys_swipe_up).performClick();
        RecyclerView[] grid = new RecyclerView[1];
        // The sheet's grid is looked up on each poll, since the fragment and its first row appear
        // only after the related items load.
        TestSupport.waitUntil(() -> {
            Fragment sheet = home.getSupportFragmentManager().findFragmentByTag(RelatedAlnonorFragment.class.getName());
            grid[0] = sheet == null ? null : sheet.getView().findViewById(R.id.recycler_view_related_gifs);
            return grid[0] != null && grid[0].findViewHolderForAdapterPosition(0) != null;
        });
        assertFalse(TestSupport.requests("GET /V3/gifs/getRelatedKulfys?kid=k03&").isEmpty());
        TextView name = grid[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertEquals("Good Night", name.getText().toString().trim());
        // Tapping a related item's name closes the sheet and moves the viewer to that item.
        name.performClick();
        TestSupport.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag(RelatedAlnonorFragment.class.getName()) == null);
        assertEquals("Good night", ItemViewerTest.title(home));
    }

    /** Opens the report dialog from the item page's more menu. */
    static ReportDialogFragment openReport(HomeActivity home) {
        ItemViewerTest.page(home).findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_report).performClick();
        // The dialog is a framework DialogFragment, so it lives in getFragmentManager. Pending
        // transactions are run so the tag lookup finds it.
        home.getFragmentManager().executePendingTransactions();
        return (ReportDialogFragment) home.getFragmentManager().findFragmentByTag(ReportDialogFragment.class.getName());
    }

    static void send(DialogFragment report, String text) {
        ((TextView) report.getView().findViewById(R.id.et_report)).setText(text);
        report.getView().findViewById(R.id.btn_Submit).performClick();
        // Idling lets the work posted by the submit click run before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportSendsTypedReasonAndShowsServerMessage() {
        HomeActivity home = ItemViewerTest.openFirstResult("hello");
        ReportDialogFragment report = openReport(home);
        send(report, "Not a greeting");
        TestSupport.waitUntil(() -> !report.isAdded());
        // The request is recorded with its body on the line after the request line, so this checks
        // both the item id and the typed text.
        assertFalse(TestSupport.requests("POST /V2/report/reportItem\n{\"kid\":\"k03\",\"message\":\"Not a greeting\"}").isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Waving hello"));
    }

    /** The device turns while a report is on its way: the answer finds the old dialog gone and leaves it be. */
    @Test
    public void anAnswerAfterTheScreenTurnedLeavesTheOldDialogBe() throws Exception {
        ActivityController<HomeActivity> controller = ItemViewerTest.openResult("hello", 0);
        ReportDialogFragment report = openReport(controller.get());
        // Holding the stub server's answers until release puts the recreate in the window while
        // the report is in flight.
        List<Runnable> held = TestSupport.holdRequests();
        send(report, "Not a greeting");
        controller.recreate();
        TestSupport.release(held);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TestSupport.requests("POST /V2/report/reportItem\n{\"kid\":\"k03\",\"message\":\"Not a greeting\"}").isEmpty());
        // The dialog restored into the new activity must still be showing after the late answer is
        // handled.
        DialogFragment shown = (DialogFragment) controller.get().getFragmentManager().findFragmentByTag(ReportDialogFragment.class.getName());
        assertTrue(shown.getDialog().isShowing());
    }

    /** No network, then a page that is no JSON (a portal's or proxy's): both ask to retry, and the dialog stays. */
    @Test
    public void emptyReasonSendsNothingAndNoOrUnreadableAnswerAsksToRetry() {
        HomeActivity home = ItemViewerTest.openFirstResult("hello");
        ReportDialogFragment report = openReport(home);
        int sent = TestSupport.requests("POST /V2/report/reportItem").size();
        // Text of only spaces counts as empty: the app asks for text and sends nothing.
        send(report, "  ");
        assertEquals(home.getString(R.string.please_enter_text), ShadowToast.getTextOfLatestToast());
        ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // The connected network is kept so it can be restored later. With none active, submitting
        // gives please_try_again, records no request and leaves the dialog open.
        shadowOf(network).setActiveNetworkInfo(null);
        send(report, "Spam");
        TestSupport.waitUntil(() -> home.getString(R.string.please_try_again).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent, TestSupport.requests("POST /V2/report/reportItem").size());
        assertTrue(report.isAdded());

        shadowOf(network).setActiveNetworkInfo(connected);
        // Resetting toasts is needed because the last toast already reads please_try_again, which
        // would end the next wait at once.
        ShadowToast.reset();
        // The property makes the stub server answer with this HTML page instead of JSON. Clearing
        // it in finally keeps later requests normal even if the wait fails.
        System.setProperty("stubserver.page", "<html><body>Sign in to the network</body></html>");
        try {
            send(report, "Spam");
            TestSupport.waitUntil(() -> home.getString(R.string.please_try_again).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty("stubserver.page");
        }
        // Exactly one request reached the server, since the blank and offline attempts sent none.
        assertEquals(sent + 1, TestSupport.requests("POST /V2/report/reportItem").size());
        assertTrue(report.isAdded());
    }
}
