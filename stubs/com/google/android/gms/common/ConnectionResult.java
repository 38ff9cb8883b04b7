/*
 * Stand-in for Google Play services' ConnectionResult (see GoogleApiClient): the stand-in's
 * connection never fails, so no result is ever made.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
