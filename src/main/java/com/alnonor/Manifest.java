package com.alnonor;

// @formatter:off
/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {

  /**
   * This permission name is prefixed with the application id, so it changes whenever that id
   * changes.
   */
  public static final class permission {
    /**
     * The permission name for C2D_MESSAGE.
     */
    public static final String C2D_MESSAGE = "com.alnonor.permission.C2D_MESSAGE";
  }
}
