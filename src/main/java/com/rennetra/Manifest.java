/*
 * Holds the permission name constant used for receiving map data.
 */
package com.rennetra;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE="com.recode.wincline.permission.MAPS_RECEIVE";
  }
}
