/*
 * Writes one fixed Timber debug line per invocation and returns nothing else.
 */
package core

object LogLocationPermissionSheetShown : Function0<Unit> {
    override fun invoke() {
        timber.log.Timber.d("LocationPermissionBottomSheetDialogShown")
    }
}
