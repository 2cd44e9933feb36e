/*
 * Binding framework entry point for a CategoryGridViewAdapter holder: bind creates the ViewBinding
 * that fills the holder's four view fields from the source, and returns it so that those fields
 * can be cleared later.
 */
package com.alnonor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CategoryGridViewAdapter$CategoryGridViewHolder_ViewBinder implements ViewBinder<CategoryGridViewAdapter.CategoryGridViewHolder> {
  @Override public Unbinder bind(Finder finder, CategoryGridViewAdapter.CategoryGridViewHolder target, Object source) {
    return new CategoryGridViewAdapter$CategoryGridViewHolder_ViewBinding<>(target, finder, source);
  }
}
