/*
 * Exposes the app's custom push-message permission name as a constant for use in code.
 */
package com.example.dbh91.homies;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.example.dbh91.homies.permission.JPUSH_MESSAGE";
  }
}
