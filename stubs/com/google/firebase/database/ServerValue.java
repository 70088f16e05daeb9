// Stand-in for the Firebase Realtime Database (a server): a placeholder that the in-memory tree
// replaces with its clock (ms since the epoch) on write.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
