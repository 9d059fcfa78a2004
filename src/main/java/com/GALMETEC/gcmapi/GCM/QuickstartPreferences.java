/*
 * Holds the string constant "registrationComplete", for other classes to use as a shared key.
 */
package com.GALMETEC.gcmapi.GCM;

public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";

}
