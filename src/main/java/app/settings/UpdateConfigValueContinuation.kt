/*
 * Holds the resumed result and state label for SettingsCache.updateConfigValue and calls it again
 * with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

/** Continuation of [SettingsCache.updateConfigValue]; re-enters it with the resumed result. */
@DebugMetadata(
    className = "com.google.firebase.sessions.settings.SettingsCache",
    sourceFile = "SettingsCache.kt",
    lineNumbers = [119],
    methodName = "updateConfigValue"
)
internal class UpdateConfigValueContinuation<T>(
    val settingsCache: SettingsCache,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the top bit and keeps the lower bits, so the stored state survives next to the
        // flag.
        label = label or Int.MIN_VALUE
        val key: Preferences.Key<Boolean> = SettingsCache.c
        // Null arguments are passed; the needed values come from the state this instance carries.
        return settingsCache.updateConfigValue(null, null, this)
    }
}
