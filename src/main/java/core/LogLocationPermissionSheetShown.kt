package core

/**
 * A singleton Function0 that can be passed wherever a () -> Unit is expected.
 */
object LogLocationPermissionSheetShown : Function0<Unit> {
    override fun invoke() {
        timber.log.a_2.a("LocationPermissionBottomSheetDialogShown")
    }
}
