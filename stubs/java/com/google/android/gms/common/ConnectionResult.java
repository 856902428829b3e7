// Stand-in for Google Play services (not served by any registry): the result of a failed connection.
package com.google.android.gms.common;

/**
 * Has no members in this stub, unlike Play services, whose ConnectionResult carries an error code.
 */
public class ConnectionResult {
}
