/*
 * Constant settings for the push server: its base address, the registration script's path, an app
 * type tag and the sender id.
 */
package com.GALMETEC.gcmapi.Utils;

public class GCM_Config {

    public static final String BASE_URL = "http://push-server.example/";
    public static final String REGISTRATION_URL = "registerGCM.php";


    public static final String APP_TYPE = "PUSH_CAT_DELETE";

    //Google project number
    public static final String SENDER_ID = "YOUR_SENDER_ID";
}
