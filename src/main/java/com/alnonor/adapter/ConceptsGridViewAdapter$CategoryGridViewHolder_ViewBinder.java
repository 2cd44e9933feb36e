/*
 * Binding framework entry point for a ConceptsGridViewAdapter holder: bind creates the ViewBinding
 * that fills the holder's four view fields from the source, and returns it so that those fields
 * can be cleared later.
 */
package com.alnonor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConceptsGridViewAdapter$CategoryGridViewHolder_ViewBinder implements ViewBinder<ConceptsGridViewAdapter.CategoryGridViewHolder> {
  @Override public Unbinder bind(Finder finder, ConceptsGridViewAdapter.CategoryGridViewHolder target, Object source) {
    return new ConceptsGridViewAdapter$CategoryGridViewHolder_ViewBinding<>(target, finder, source);
  }
}
