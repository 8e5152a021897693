// Stand-in for Firebase's FirebaseApp, which no registry here serves. Nothing needs setting up
// for the file-backed database in this folder.
package com.google.firebase;

import android.content.Context;

/**
 * Returns a new object on every call, unlike Firebase, which hands back its one default app.
 */
public class FirebaseApp {

    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
