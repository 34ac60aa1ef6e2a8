/*
 * Each invocation writes the same Timber debug message and returns Unit.
 */
package core

object LogLocationSystemPermissionAsked : Function0<Unit> {
    override fun invoke() {
        timber.log.Timber.d("LocationSystemPermissionAsked")
    }
}
