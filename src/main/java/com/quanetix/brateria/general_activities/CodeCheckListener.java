/*
 * Finishes generating a user's referral code once the uniqueness read of AllRefCode/<code>
 * returns. A free code is stored for the user with a starting balance and registered globally with
 * the owner's uid and device id, in one multi-path update. GenerateCodeCompleteListener then
 * updates the screen.
 */
package com.quanetix.brateria.general_activities;

import android.provider.Settings;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class CodeCheckListener implements ValueEventListener {

    public final ReferralCodeLoadListener loadListener;
    public final String code;

    public CodeCheckListener(ReferralCodeLoadListener loadListener, String code) {
        this.loadListener = loadListener;
        this.code = code;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // The generated code is still free: store it for the user and register it globally
        if (!snapshot.exists()) {
            HashMap<String, Object> objectMap = new HashMap<>();
            objectMap.put("code", code);
            objectMap.put("balance", 5);
            HashMap<String, Object> infoMap = new HashMap<>();
            infoMap.put("code", code);
            // The device id stored here is what the apply flow compares against to refuse codes
            // from the same device.
            infoMap.put("deviceId", Settings.Secure.getString(loadListener.activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            infoMap.put("uid", loadListener.activity.currentUser.getUid());
            Map<String, Object> map = new HashMap<>();
            map.put("UserRefCode/" + loadListener.activity.currentUser.getUid(), objectMap);
            map.put("AllRefCode/".concat(code), infoMap);
            loadListener.activity.databaseRef.child("RefCode").updateChildren(map)
                    .addOnCompleteListener(new GenerateCodeCompleteListener(CodeCheckListener.this));
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
