/*
 * Builds a Google Sign-In client for the given context that requests the user's email and an ID
 * token.
 */
package com.syvovan.app.utils

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

fun getGoogleSignInClient(context: Context): GoogleSignInClient {
    // The ID token is issued for the web client ID passed here.
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
        .build()
    return GoogleSignIn.getClient(context, gso)
}
