/*
 * Fills CreateMemeActivity's header and coordinator layout fields from its layout, and clears both
 * on unbind.
 */
package com.alnonor.activity;

import android.support.design.widget.CoordinatorLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;

public class CreateMemeActivity_ViewBinding<T extends CreateMemeActivity> implements Unbinder {
	protected T target;

	public CreateMemeActivity_ViewBinding(T target, Finder finder, Object source) {
		this.target = target;

		// A required lookup fails at bind time if the layout lacks the view or has one of a
		// different type.
		target.memeToolbar = finder.findRequiredViewAsType(source, R.id.header, "field 'memeToolbar'", RelativeLayout.class);
		target.mCoordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// unbind may run only once; a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.memeToolbar = null;
		target.mCoordinatorLayout = null;

		this.target = null;
	}
}
