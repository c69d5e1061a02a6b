/*
 * Stand-in for Google Play services' exception: the services need an update or repair.
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
