/*
 * Fills the detail fragment's view fields from its layout and clears them again. The constructor
 * looks up each field by resource id in the source through the Finder. unbind sets each of those
 * fields back to null. A binding serves one bind and unbind cycle: once unbind has dropped the
 * target, a second call throws.
 */
package com.alnonor.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;
import com.alnonor.customview.EBTextView;
import com.alnonor.customview.HTextView;

/**
 * Binding class for the fragment's views
 *
 * @param <T> Fragment class object
 */
public class AlnonorTvDetailFragment_ViewBinding<T extends AlnonorTvDetailFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled; it becomes null once unbind has run, and that is how a
     * repeated unbind is detected.
     */
    protected T target;

    /**
     * Each required lookup throws if the id is absent from source or the view has another class.
     * The quoted field name only appears in that error, so a layout that drops one of these ids
     * makes binding fail at once.
     */
    public AlnonorTvDetailFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.tvStoriesLabel = finder.findRequiredViewAsType(source, R.id.tv_stories_label, "field 'tvStoriesLabel'", EBTextView.class);
        target.tvNoData = finder.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'tvNoData'", HTextView.class);
        target.mScrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);

        /* Share buttons, video view and player controls */
        target.mImgGenericShare = finder.findRequiredViewAsType(source, R.id.iv_share_generic, "field 'mImgGenericShare'", ImageView.class);
        target.mImgFB = finder.findRequiredViewAsType(source, R.id.iv_share_fb, "field 'mImgFB'", ImageView.class);
        target.mImgWhatsApp = finder.findRequiredViewAsType(source, R.id.iv_share_whatsup, "field 'mImgWhatsApp'", ImageView.class);
        target.mImgMessanger = finder.findRequiredViewAsType(source, R.id.iv_share_messanger, "field 'mImgMessanger'", ImageView.class);
        target.mImgTwitter = finder.findRequiredViewAsType(source, R.id.iv_share_twitter, "field 'mImgTwitter'", ImageView.class);
        target.mImgMessage = finder.findRequiredViewAsType(source, R.id.iv_share_message, "field 'mImgMessage'", ImageView.class);
        target.mVideoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
        target.mLayoutVideoParent = finder.findRequiredViewAsType(source, R.id.video_layout_parent, "field 'mLayoutVideoParent'", RelativeLayout.class);
        target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mTvGifName = finder.findRequiredViewAsType(source, R.id.tv_gif_name, "field 'mTvGifName'", TextView.class);
        target.mImgPrev = finder.findRequiredViewAsType(source, R.id.iv_play_prev, "field 'mImgPrev'", ImageView.class);
        target.mImgNext = finder.findRequiredViewAsType(source, R.id.iv_play_next, "field 'mImgNext'", ImageView.class);

        /* Horizontal chips */
        target.horizontalScrollView = finder.findRequiredViewAsType(source, R.id.horizscrollview, "field 'horizontalScrollView'", HorizontalScrollView.class);
        target.layoutHorizScroll = finder.findRequiredViewAsType(source, R.id.layout_horizontal_scroll, "field 'layoutHorizScroll'", LinearLayout.class);

        /* Loading indicator view */
        target.layoutLoading = finder.findRequiredView(source, R.id.loading_view, "field 'layoutLoading'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the first one clears the target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the views be released while the fragment object lives on. Any
        // field added to the constructor needs a matching line here.
        target.mRecyclerView = null;
        target.tvStoriesLabel = null;
        target.tvNoData = null;
        target.mScrollView = null;

        target.mImgGenericShare = null;
        target.mImgFB = null;
        target.mImgWhatsApp = null;
        target.mImgMessanger = null;
        target.mImgTwitter = null;
        target.mImgMessage = null;
        target.mVideoView = null;
        target.mLayoutVideoParent = null;
        target.mProgressBar = null;
        target.mTvGifName = null;
        target.mImgPrev = null;
        target.mImgNext = null;
        target.horizontalScrollView = null;
        target.layoutHorizScroll = null;

        /* Loading indicator view */
        target.layoutLoading = null;

        // Dropping the target makes this binding single-use.
        this.target = null;
    }
}
