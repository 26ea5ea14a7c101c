/*
 * Holds one permission name as a string constant inside a nested permission class.
 */
package org.obnomex;

public final class Manifest
{
 public static final class permission
 {
    public static final java.lang.String C2D_MESSAGE="org.obnomex.permission.C2D_MESSAGE";
 }
}
