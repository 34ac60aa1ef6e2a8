/*
 * Writes or removes one preferences entry under a key, then passes the edited preferences to
 * SettingsCache.a. create builds a fresh instance with the same value, key and cache, and stores
 * the receiving preferences in it. invoke runs create and then invokeSuspend, which does the edit
 * without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Edit block for a Firebase Sessions config setting: stores the value under the key,
 * or removes the key when the value is null, then hands the preferences to the cache.
 */
@DebugMetadata(
    className = "com.google.firebase.sessions.settings.SettingsCache\$updateConfigValue\$2",
    sourceFile = "SettingsCache.kt",
    lineNumbers = [],
    methodName = "invokeSuspend"
)
internal class UpdateConfigValueAction(
    val value: Any?,
    val key: Preferences.Key<Any>,
    val settingsCache: SettingsCache,
    completion: Continuation<in UpdateConfigValueAction>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * Null until create sets it; invokeSuspend casts it, so it must run on an instance made by
     * create.
     */
    var preferences: Any? = null

    override fun create(
        value: Any?,
        completion: Continuation<*>
    ): Continuation<Unit> {
        // The captured this.value is copied, because the value parameter here carries the
        // preferences.
        val ucv = UpdateConfigValueAction(this.value, key, settingsCache, completion as Continuation<in UpdateConfigValueAction>)
        ucv.preferences = value
        return ucv as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be MutablePreferences and p2 a Continuation, or the casts throw
        // ClassCastException.
        return (create(p1 as MutablePreferences, p2 as Continuation<*>) as UpdateConfigValueAction).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed result is rethrown before any edit.
        result.throwOnFailure()
        val prefs = preferences as MutablePreferences
        // A null value means the key is removed instead of stored.
        if (value != null) {
            prefs.set(key, value)
        } else {
            prefs.remove(key)
        }
        SettingsCache.a(settingsCache, prefs)
        // Returns Unit directly, so the block never suspends.
        return Unit
    }
}
