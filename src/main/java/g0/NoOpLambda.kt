/*
 * A zero-argument function that does nothing, used as GoogleLogin's default success callback.
 */
package g0

object NoOpLambda : Function0<Unit> {
    override fun invoke() {
    }
}
