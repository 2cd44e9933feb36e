package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding that fills a CreateAlnonorFragment's view fields from source.
 */
public final class CreateAlnonorFragment_ViewBinder implements ViewBinder<CreateAlnonorFragment> {
  @Override public Unbinder bind(Finder finder, CreateAlnonorFragment target, Object source) {
    return new CreateAlnonorFragment_ViewBinding<>(target, finder, source);
  }
}
