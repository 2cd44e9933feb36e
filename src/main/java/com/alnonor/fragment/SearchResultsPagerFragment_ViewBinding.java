/*
 * Fills each @BindView field of SearchResultsPagerFragment by finding its id in the source view,
 * and clears those fields again on unbind. Every lookup happens once, in the constructor, which is
 * why the fragment calls ButterKnife.bind again after each inflate. The quoted field name is
 * passed to the finder to describe a missing or wrongly typed view. unbind clears the fields and
 * then drops target, so each binding can be unbound only once.
 */
package com.alnonor.fragment;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.gms.ads.AdView;
import com.alnonor.R;

public class SearchResultsPagerFragment_ViewBinding<T extends SearchResultsPagerFragment> implements Unbinder {
  protected T target;

  /**
   * The lookups run in field declaration order, and each required lookup fails if its id is absent
   * from source.
   */
  public SearchResultsPagerFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mLayoutRelevantRecent = finder.findRequiredViewAsType(source, R.id.layout_relevant_recent, "field 'mLayoutRelevantRecent'", LinearLayout.class);
    target.mLayoutRelevant = finder.findRequiredViewAsType(source, R.id.layout_relevant, "field 'mLayoutRelevant'", RelativeLayout.class);
    target.mLayoutRecent = finder.findRequiredViewAsType(source, R.id.layout_recent, "field 'mLayoutRecent'", RelativeLayout.class);
    target.mTvRelevant = finder.findRequiredViewAsType(source, R.id.tv_relevant, "field 'mTvRelevant'", TextView.class);
    // The strip fields are plain Views, so they use findRequiredView, which has no type to check
    // against.
    target.mStripRelevant = finder.findRequiredView(source, R.id.relevant_strip, "field 'mStripRelevant'");
    target.mTvRecent = finder.findRequiredViewAsType(source, R.id.tv_recent, "field 'mTvRecent'", TextView.class);
    target.mStripRecent = finder.findRequiredView(source, R.id.recent_strip, "field 'mStripRecent'");
    target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After a first unbind target is null, so a second call throws here instead of touching the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutRelevantRecent = null;
    target.mLayoutRelevant = null;
    target.mLayoutRecent = null;
    target.mTvRelevant = null;
    target.mStripRelevant = null;
    target.mTvRecent = null;
    target.mStripRecent = null;
    target.mAdView = null;
    target.mViewPager = null;

    // Dropping the reference lets the fragment be collected and marks this binding as already
    // cleared.
    this.target = null;
  }
}
