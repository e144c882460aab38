/*
 * Picks one of several activity-result contracts by the constructor's kind number: Google sign-in,
 * requesting many permissions, requesting one permission, an intent-sender request, or launching a
 * plain intent. The launcher asks getSynchronousResult first, and a non-null answer means nothing
 * is launched. Otherwise createIntent builds the intent, and parseResult later turns the returned
 * code and intent into that kind's result. Input and output are typed Any?, so callers must pass,
 * and cast back, the type each kind expects.
 */
package com.syvovan.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions.Companion.ACTION_REQUEST_PERMISSIONS
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions.Companion.EXTRA_PERMISSIONS
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions.Companion.EXTRA_PERMISSION_GRANT_RESULTS
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.android.gms.auth.api.signin.GoogleSignIn

/**
 * Kinds 0 to 4 each have their own branch, and any other value launches an intent and gets back a
 * Pair.
 */
class AuthResultContract(val kind:Int): ActivityResultContract<Any?,Any?>() {

    override fun createIntent(context: Context, input: Any?): Intent {
        return when(kind) {
            0 -> {
                // If the input has the wrong type for the kind, the cast throws ClassCastException
                // before any intent is built.
                input as Int
                // The Int is stored under the extra "input" on the signInIntent of the client from
                // getGoogleSignInClient.
                getGoogleSignInClient(context).signInIntent.putExtra("input",input)
            }
            1 -> {
                input as Array<String>
                Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, input)
            }
            2 -> {
                input as String
                // The single permission is wrapped in a one-element array, so it uses the same
                // system request intent as kind 1.
                Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, arrayOf(input))
            }
            4 -> {
                // This is a var because the request may be rebuilt below without its fill-in
                // intent.
                var request = input as IntentSenderRequest
                val intent = Intent(ActivityResultContracts.StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST).apply {
                    // If the fill-in intent carries an activity-options bundle, that bundle is
                    // copied onto the outer intent and removed from the fill-in intent.
                    request.fillInIntent?.let { fillInIntent ->
                        fillInIntent.getBundleExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE)?.let {
                            putExtra(
                                ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE,
                                it
                            )
                            fillInIntent.removeExtra(
                                ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE
                            )
                            // When the fragment flag is set, the request is rebuilt with the same
                            // sender and flags but no fill-in intent.
                            if (fillInIntent.getBooleanExtra(
                                    "androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE",
                                    false
                                )
                            ) {
                                request = IntentSenderRequest.Builder(
                                    request.intentSender
                                )
                                    .setFillInIntent(null)
                                    .setFlags(request.flagsValues, request.flagsMask)
                                    .build()
                            }
                        }
                    }
                    putExtra(
                        ActivityResultContracts.StartIntentSenderForResult.EXTRA_INTENT_SENDER_REQUEST,
                        request
                    )
                    if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        Log.v(
                            "FragmentManager",
                            "CreateIntent created the following intent: $this"
                        )
                    }
                }
                intent
            }
            // Kind 3 and unlisted kinds both launch the given Intent unchanged; only parseResult
            // tells them apart.
            3 -> {
                input as Intent
            }
            else -> {
                input as Intent
            }
        }
    }

    override fun getSynchronousResult(
        context: Context,
        input: Any?
    ): SynchronousResult<Any?>? {
        when(kind){
            1 -> {
                input as Array<String>
                // An empty array resolves at once to an empty map, so no permission dialog is
                // shown.
                if (input.isEmpty()) {
                    return SynchronousResult(emptyMap<String, Boolean>())
                }
                val allGranted = input.all {
                    ContextCompat.checkSelfPermission(
                        context,
                        it
                    ) ==
                            PackageManager.PERMISSION_GRANTED
                }
                // A synchronous result is built only when every permission is already granted, and
                // it maps each one to true. For example, a granted [CAMERA] gives {CAMERA=true}.
                if (allGranted) {
                    val synchronousResult = mutableMapOf<String,Boolean>()
                    input.forEach { synchronousResult[it] = true }
                    return SynchronousResult(synchronousResult)
                }
                // Returning null makes the launcher go on to createIntent and show the request.
                return null
            }
            2 -> {
                input as String
                if (ContextCompat.checkSelfPermission(
                        context,
                        input
                    ) ==
                    PackageManager.PERMISSION_GRANTED) return SynchronousResult(true)
                return null
            }
            else -> {
                // Other kinds use the base default, which returns null, so they always launch.
                return super.getSynchronousResult(
                    context,
                    input
                )
            }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Any? {
        return when(kind){
            0 -> {
                // Any non-OK code, including a cancel, gives null. Otherwise the result is the
                // Task from getSignedInAccountFromIntent, which the caller must still resolve.
                if (resultCode != Activity.RESULT_OK) {
                    null
                } else GoogleSignIn.getSignedInAccountFromIntent(intent)
            }
            1 -> {
                when {
                    resultCode != Activity.RESULT_OK -> {
                        emptyMap<String, Boolean>()
                    }
                    intent == null -> {
                        emptyMap<String, Boolean>()
                    }
                    else -> {
                        val permissions =
                            intent.getStringArrayExtra(EXTRA_PERMISSIONS)
                        val grantResults =
                            intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)

                        // If either array is missing from the returned intent, the result is an
                        // empty map, the same as for a non-OK code.
                        if (grantResults == null || permissions == null) {
                            emptyMap<String, Boolean>()
                        } else {
                            val results = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
                            // Names and results are paired by position, and zip stops at the
                            // shorter list. For example, [CAMERA, RECORD_AUDIO] with [0, -1] gives
                            // {CAMERA=true, RECORD_AUDIO=false}.
                            permissions.filterNotNull().zip(results).toMap()
                        }
                    }
                }
            }
            2 -> {
                // The result is true only for an OK code, a non-null intent and at least one
                // granted entry; anything missing gives false.
                resultCode == Activity.RESULT_OK && intent != null && intent.getIntArrayExtra(
                    EXTRA_PERMISSION_GRANT_RESULTS
                )?.any { it == PackageManager.PERMISSION_GRANTED } == true
            }
            3 -> {
                ActivityResult(resultCode,intent)
            }
            4 -> {
                ActivityResult(resultCode,intent)
            }
            else -> {
                // Unlisted kinds return an android.util.Pair of the code and the intent.
                android.util.Pair.create(resultCode,intent)
            }
        }
    }
}
