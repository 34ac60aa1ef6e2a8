// Stand-in for the Kotlin extension Firebase.crashlytics (firebase-crashlytics ktx): the service
// can't be had here; it returns the in-memory FirebaseCrashlytics stand-in.
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
