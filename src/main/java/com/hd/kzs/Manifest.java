/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.hd.kzs;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.hd.kzs.permission.JPUSH_MESSAGE";
  }
}
