/*
 * Stand-in for GCM's client (Google Play services isn't served): only the token scope.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
