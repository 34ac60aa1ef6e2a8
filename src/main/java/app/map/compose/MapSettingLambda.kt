/*
 * Puts two unrelated two-argument callbacks behind one Function2, chosen by kind: kind 0 treats
 * target as a GoogleMap and the second argument as the rotate-gesture switch, while every other
 * kind treats target as a click action and renders a text button with the given Composer and
 * change flags.
 */
package app.map.compose

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.google.android.gms.maps.GoogleMap
import onboarding.ContinueWithEmailLambdas

class MapSettingLambda(
    val target: Any,
    val kind: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(first: Any?, second: Any?) {
        // A target or argument that doesn't fit the kind fails with ClassCastException; kinds
        // other than 0 are not checked further.
        when (kind) {
            0 -> {
                val entry = first as ShopEntry
                val enabled = second as Boolean
                val map = target as GoogleMap
                
                map.uiSettings.isRotateGesturesEnabled = enabled
            }
            else -> {
                val onClick = target as () -> Unit
                val button: @Composable () -> Unit = {
                    TextButton(
                        onClick = onClick,
                        content = ContinueWithEmailLambdas.cancelButtonLambda
                    )
                }
                // A composable lambda runs as a (Composer, Int) function at runtime
                @Suppress("UNCHECKED_CAST")
                val render = button as (Composer, Int) -> Unit
                // The second argument may be any Number; it is narrowed to Int for Compose's
                // changed-flags parameter.
                render(first as Composer, (second as Number).toInt())
            }
        }
    }
}
