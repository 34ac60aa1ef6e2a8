/*
 * Stateless Function2 that writes a rotation, in degrees, onto the view held by a
 * ForgotPasswordKeys.
 */
package app.map.compose

/**
 * Set rotation on view.
 */
object RotationSetter : Function2<ForgotPasswordKeys, Float, Unit> {

    override fun invoke(keys: ForgotPasswordKeys, rotation: Float) {
        keys.view.rotation = rotation
    }
}
