/*
 * Fills BrowserActivity's WebView field from the layout, and clears it on unbind.
 */
package com.alnonor.activity;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;

public class BrowserActivity_ViewBinding<T extends BrowserActivity> implements Unbinder {
	protected T target;

	public BrowserActivity_ViewBinding(T target, Finder finder, Object source) {
		this.target = target;

		target.mWebView = finder.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// unbind may run only once; a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mWebView = null;

		this.target = null;
	}
}
