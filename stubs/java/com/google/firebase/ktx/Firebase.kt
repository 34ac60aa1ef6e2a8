// Stand-in for com.google.firebase.ktx.Firebase (firebase-common-ktx): the service can't be had
// here; the receiver of the Kotlin extensions such as Firebase.crashlytics.
package com.google.firebase.ktx

object Firebase
