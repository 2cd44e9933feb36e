package com.alnonor.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alnonor.R;
import com.alnonor.TestSupport;
import com.alnonor.activity.HomeActivity;
import com.alnonor.fragment.RelatedAlnonorFragment;
import com.alnonor.fragment.ReportDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RelatedReportTest {
    @Test
    public void relatedListsServerItemsForShownItemAndTapLoadsIt() {
        HomeActivity home = ItemViewerTest.openFirstResult("hello");
        ItemViewerTest.page(home).findViewById(R.id.tv_related_kulfys_swipe_up).performClick();
        RecyclerView[] grid = new RecyclerView[1];
        TestSupport.waitUntil(() -> {
            Fragment sheet = home.getSupportFragmentManager().findFragmentByTag(RelatedAlnonorFragment.class.getName());
            grid[0] = sheet == null ? null : sheet.getView().findViewById(R.id.recycler_view_related_gifs);
            return grid[0] != null && grid[0].findViewHolderForAdapterPosition(0) != null;
        });
        assertFalse(TestSupport.requests("GET /V3/gifs/getRelatedKulfys?kid=k03&").isEmpty());
        TextView name = grid[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertEquals("Good Night", name.getText().toString().trim());
        name.performClick();
        TestSupport.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag(RelatedAlnonorFragment.class.getName()) == null);
        assertEquals("Good night", ItemViewerTest.title(home));
    }

    /** Opens the report dialog from the item page's more menu. */
    static ReportDialogFragment openReport(HomeActivity home) {
        ItemViewerTest.page(home).findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_report).performClick();
        home.getFragmentManager().executePendingTransactions();
        return (ReportDialogFragment) home.getFragmentManager().findFragmentByTag(ReportDialogFragment.class.getName());
    }

    static void send(DialogFragment report, String text) {
        ((TextView) report.getView().findViewById(R.id.et_report)).setText(text);
        report.getView().findViewById(R.id.btn_Submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportSendsTypedReasonAndShowsServerMessage() {
        HomeActivity home = ItemViewerTest.openFirstResult("hello");
        ReportDialogFragment report = openReport(home);
        send(report, "Not a greeting");
        TestSupport.waitUntil(() -> !report.isAdded());
        assertFalse(TestSupport.requests("POST /V2/report/reportItem\n{\"kid\":\"k03\",\"message\":\"Not a greeting\"}").isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Waving hello"));
    }

    @Test
    public void emptyReasonSendsNothingAndNoAnswerAsksToRetry() {
        HomeActivity home = ItemViewerTest.openFirstResult("hello");
        ReportDialogFragment report = openReport(home);
        int sent = TestSupport.requests("POST /V2/report/reportItem").size();
        send(report, "  ");
        assertEquals(home.getString(R.string.please_enter_text), ShadowToast.getTextOfLatestToast());
        ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        send(report, "Spam");
        TestSupport.waitUntil(() -> home.getString(R.string.please_try_again).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent, TestSupport.requests("POST /V2/report/reportItem").size());
        assertTrue(report.isAdded());
    }
}
