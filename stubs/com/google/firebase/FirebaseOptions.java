// Stand-in for Firebase's app options (firebase-common is not served here): no project is configured.
package com.google.firebase;

public final class FirebaseOptions {
}
