/*
 * Collects a free-text report about one item and posts it as JSON to a report endpoint from a
 * centered dialog. onCreate reads the item id from the arguments. onCreateView inflates the form,
 * binds the views and builds the utility helper. The submit button, wired by the generated
 * binding, checks the text, sends the request and reads the reply. Cancel and outside touches are
 * disabled, so the back key, through the key listener, and a successful reply close it.
 */
package com.alnonor.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.alnonor.R;
import com.alnonor.model.ReportRequestModel;
import com.alnonor.model.ReportResponseModel;
import com.alnonor.util.CustomAsyncTask;
import com.alnonor.util.Utility;

/**
 * The fragment for Report View
 */
public class ReportDialogFragment extends DialogFragment {
    @BindView(R.id.et_report)
    EditText etReport;
    @BindView(R.id.btn_Submit)
    Button btnSubmit;
    private String alnonorId;
    private View mRootView;
    private final String LOG_TAG = ReportDialogFragment.class.getName();
    private Utility mUtility;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty placeholder; DialogFragment later sets the view returned by onCreateView as the
        // dialog's content.
        final RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(root);
        dialog.setTitle(R.string.report_alnonor);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the current attributes keeps other window settings, and only size, gravity and
        // animation are replaced.
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_cornered));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP closes the dialog once per press. Other keys return
                // false and are handled as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    onBackPressEvent();
                    return true;
                }
                return false; // pass on to be processed as normal
            }
        });
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must be set with "Alnonor_id" before creation. A null bundle throws here.
        alnonorId = bundle.getString("Alnonor_id");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_report_input, container, false);
        ButterKnife.bind(this, mRootView);
        init();
        return mRootView;
    }

    /**
     * initialization of variable and object
     */
    private void init() {
        mUtility = new Utility(getActivity());
        mUtility.setupUI(mRootView, getActivity());
    }

    /**
     * method to send report to server
     */
    @OnClick(R.id.btn_Submit)
    public void submitReport() {
        // The keyboard is hidden before validation, so it also closes when the text is rejected.
        mUtility.hideSoftKeyboard(getActivity());
        String strMessage = etReport.getText().toString().trim();
        // The text is trimmed first, so a message of only spaces becomes an empty string here.
        if (!Utility.isAllNullOrEmpty(strMessage)) {
            ReportRequestModel reportRequestModel = new ReportRequestModel();
            reportRequestModel.setKid(alnonorId);
            reportRequestModel.setMessage(strMessage);
            // Gson turns the model into the JSON body of the POST.
            String jsonStr = new Gson().toJson(reportRequestModel);

            CustomAsyncTask.executeTask(getActivity(), new CustomAsyncTask.AsyncTaskCallback() {
                @Override
                public void onResponse(String jsonResponse) {
                    Log.e(LOG_TAG, String.valueOf(jsonResponse));
                    // The answer can come after this dialog was closed or its activity recreated.
                    if (!isAdded()) {
                        return;
                    }
                    // The dialog closes only when the response parses to a non-null message. An
                    // empty or unreadable response shows a retry toast and keeps the dialog open.
                    ReportResponseModel reportResponseModel = mUtility.getParsedJSONObject(jsonResponse, ReportResponseModel.class);
                    if (reportResponseModel != null) {
                        // A parsed reply with a null message shows nothing and leaves the dialog
                        // open.
                        if (reportResponseModel.getMessage() != null) {
                            mUtility.showMessageInToast(reportResponseModel.getMessage());
                            dismiss();

                        }
                    } else {
                        mUtility.showMessageInToast(getString(R.string.please_try_again));
                    }
                }
            }, "http://gateway.example/V2/report/reportItem", jsonStr, "POST", true, false);

        } else {
            // No request is sent for an empty message.
            mUtility.showMessageInToast(getString(R.string.please_enter_text));
        }
    }

    /**
     * Closes directly, without asking about unsent text.
     */
    private void onBackPressEvent() {
        dismiss();
    }

    /**
     * No arguments are set here. The caller must add "Alnonor_id" before showing, because onCreate
     * reads it.
     */
    public static ReportDialogFragment getInstance() {
        return new ReportDialogFragment();
    }
}
