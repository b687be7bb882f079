package com.ellelin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Generated constant, so change the permission name at its source, not here.
     */
    public static final String JPUSH_MESSAGE="com.ellelin.permission.JPUSH_MESSAGE";
  }
}
