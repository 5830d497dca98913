// Stand-in for Firebase's FirebaseApp, which no registry here serves: initializing it does nothing.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    /**
     * Returns a new instance on every call, unlike Firebase, which returns its default app.
     */
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
