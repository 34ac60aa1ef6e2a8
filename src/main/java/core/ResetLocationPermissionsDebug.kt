/*
 * A callable with no arguments whose only effect is a Timber debug log line.
 */
package core

import timber.log.Timber

object ResetLocationPermissionsDebug: () -> Unit {
    override fun invoke() {
        Timber.d("DebugResetLocationPermissions")
    }
}
