/*
 * Stand-in for Google Play services' Api, the type of the APIs that a GoogleApiClient is built
 * with (see GoogleApiClient).
 */
package com.google.android.gms.common.api;

public final class Api {
}
