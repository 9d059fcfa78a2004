/*
 * Stand-in for GCM's InstanceID (Google Play services isn't served): the instance id is a random
 * id kept in the app's preferences, and a token is made on this machine from it, the sender and the scope.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public class InstanceID {

    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    /**
     * Never fails and needs no network here, unlike the real getToken, which may throw
     * IOException.
     */
    public String getToken(String authorizedEntity, String scope, Bundle extras) {
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).commit();
        }
        return id + ":" + UUID.nameUUIDFromBytes((id + authorizedEntity + scope).getBytes());
    }
}
