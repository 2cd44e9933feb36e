/*
 * Butter Knife entry point that binds a CreateMemeActivity by creating its ViewBinding, which
 * fills the toolbar and layout fields.
 */
package com.alnonor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public final class CreateMemeActivity_ViewBinder implements ViewBinder<CreateMemeActivity> {
  @Override
  public Unbinder bind(final Finder finder, final CreateMemeActivity target, Object source) {
    return new CreateMemeActivity_ViewBinding<>(target, finder, source);
  }
}
