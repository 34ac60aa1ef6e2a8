/*
 * A second do-nothing zero-argument function, used as GoogleLogin's default error callback.
 */
package g0

object NoOpLambdaAlt : Function0<Unit> {
    override fun invoke() {
    }
}
