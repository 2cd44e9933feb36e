/*
 * Connects CreateMemeFragment's view fields to the widgets of an inflated layout, and later clears
 * them. The constructor stores the fragment, then looks up each widget by its resource id in the
 * given source and assigns it to the matching field, checking its type. unbind() reverses this by
 * nulling every field it set. It then drops its own reference, so a second unbind() call fails.
 * The fragment must declare every assigned field with a type the found widget can be cast to.
 */
package com.alnonor.fragment;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalberia.exoplayerview.ui.ExoVideoView;
import com.alnonor.R;
import com.alnonor.customview.ColorPicker;
import com.alnonor.customview.ColorPickerText;

/**
 * The type parameter lets the same binding serve CreateMemeFragment or any subclass of it,
 * assigning the inherited fields directly.
 */
public class CreateMemeFragment_ViewBinding<T extends CreateMemeFragment> implements Unbinder {
    /**
     * Holds the fragment between binding and unbinding; null after unbind(), which is how a
     * repeated unbind is detected.
     */
    protected T target;

    /**
     * Runs all lookups eagerly, in order, so a layout missing any of these ids fails here rather
     * than leaving a null field to surface later in the fragment.
     */
    public CreateMemeFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is absent from source or the
        // view is not of the requested class; the quoted field text only names the field in that
        // error.
        target.videoLayout = finder.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", RelativeLayout.class);
        target.videoArea = finder.findRequiredViewAsType(source, R.id.videoArea, "field 'videoArea'", RelativeLayout.class);
        target.mVideoView = finder.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", ExoVideoView.class);
        target.llMain = finder.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);
        target.llTrim = finder.findRequiredViewAsType(source, R.id.ll_trim, "field 'llTrim'", LinearLayout.class);
        target.llCanvas = finder.findRequiredViewAsType(source, R.id.ll_canvas, "field 'llCanvas'", LinearLayout.class);
        target.llText = finder.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
        target.llImageSelect = finder.findRequiredViewAsType(source, R.id.ll_image_select, "field 'llImageSelect'", LinearLayout.class);
        target.llImageControl = finder.findRequiredViewAsType(source, R.id.ll_image_control, "field 'llImageControl'", LinearLayout.class);
        target.llSubmit = finder.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
        target.llProgress = finder.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
        target.btnCreate = finder.findRequiredViewAsType(source, R.id.btn_create, "field 'btnCreate'", Button.class);
        target.llAspect = finder.findRequiredViewAsType(source, R.id.ll_aspect, "field 'llAspect'", LinearLayout.class);
        target.llNoFrame = finder.findRequiredViewAsType(source, R.id.ll_no_frame, "field 'llNoFrame'", LinearLayout.class);
        target.sbVideoSize = finder.findRequiredViewAsType(source, R.id.sb_video_size, "field 'sbVideoSize'", SeekBar.class);
        target.cpCanvas = finder.findRequiredViewAsType(source, R.id.cp_canvas, "field 'cpCanvas'", ColorPicker.class);
        target.sbTextSize = finder.findRequiredViewAsType(source, R.id.sb_text_size, "field 'sbTextSize'", SeekBar.class);
        target.textStyle = finder.findRequiredViewAsType(source, R.id.text_style, "field 'textStyle'", ColorPickerText.class);
        target.etText = finder.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
        target.llFonts = finder.findRequiredViewAsType(source, R.id.ll_fonts, "field 'llFonts'", LinearLayout.class);
        target.ivTrash = finder.findRequiredViewAsType(source, R.id.iv_trash, "field 'ivTrash'", ImageView.class);
        target.btnImageSelect = finder.findRequiredViewAsType(source, R.id.btn_image_select, "field 'btnImageSelect'", Button.class);
        target.etImageUrl = finder.findRequiredViewAsType(source, R.id.et_image_url, "field 'etImageUrl'", EditText.class);
        target.sbImageSize = finder.findRequiredViewAsType(source, R.id.sb_image_size, "field 'sbImageSize'", SeekBar.class);
        target.ivImageTrash = finder.findRequiredViewAsType(source, R.id.iv_image_trash, "field 'ivImageTrash'", ImageView.class);
        target.etTitle = finder.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etTags = finder.findRequiredViewAsType(source, R.id.et_tags, "field 'etTags'", EditText.class);
        target.llSupposed = finder.findRequiredViewAsType(source, R.id.ll_supposed_tags, "field 'llSupposed'", LinearLayout.class);
        target.llTags = finder.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
        target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        // The four language checkboxes are bound like any other widget; their checked state is
        // left entirely to the fragment.
        target.cbHindi = finder.findRequiredViewAsType(source, R.id.cb_hindi, "field 'cbHindi'", CheckBox.class);
        target.cbTamil = finder.findRequiredViewAsType(source, R.id.cb_tamil, "field 'cbTamil'", CheckBox.class);
        target.cbTelugu = finder.findRequiredViewAsType(source, R.id.cb_telugu, "field 'cbTelugu'", CheckBox.class);
        target.cbEnglish = finder.findRequiredViewAsType(source, R.id.cb_english, "field 'cbEnglish'", CheckBox.class);
        target.pbProgress = finder.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
        target.tvProgressHint = finder.findRequiredViewAsType(source, R.id.tv_progress_hint, "field 'tvProgressHint'", TextView.class);
    }

    /**
     * Call once, when the fragment's views go away, so the fragment no longer keeps references to
     * widgets of a layout that is being discarded.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, which exposes duplicate teardown
        // instead of silently ignoring it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears exactly the fields the constructor assigned, in the same order; a field added to
        // the constructor must also be cleared here or it keeps its old widget alive.
        target.videoLayout = null;
        target.videoArea = null;
        target.mVideoView = null;
        target.llMain = null;
        target.llTrim = null;
        target.llCanvas = null;
        target.llText = null;
        target.llImageSelect = null;
        target.llImageControl = null;
        target.llSubmit = null;
        target.llProgress = null;
        target.btnCreate = null;
        target.llAspect = null;
        target.llNoFrame = null;
        target.sbVideoSize = null;
        target.cpCanvas = null;
        target.sbTextSize = null;
        target.textStyle = null;
        target.etText = null;
        target.llFonts = null;
        target.ivTrash = null;
        target.btnImageSelect = null;
        target.etImageUrl = null;
        target.sbImageSize = null;
        target.ivImageTrash = null;
        target.etTitle = null;
        target.etTags = null;
        target.llSupposed = null;
        target.llTags = null;
        target.btnSubmit = null;
        target.cbHindi = null;
        target.cbTamil = null;
        target.cbTelugu = null;
        target.cbEnglish = null;
        target.pbProgress = null;
        target.tvProgressHint = null;

        // Releases the fragment itself last, after its fields are cleared, which also arms the
        // already-cleared check above.
        this.target = null;
    }
}
