/*
 * Combines two one-argument callbacks in one Function1. Kind 0 forwards a possibly-null Throwable,
 * together with a stored interaction source and interaction, to FocusableNode.a. Any other kind
 * passes the raw argument, a MediatorLiveData and a stored function to Transformations.d.
 */
package androidx.compose.foundation

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import kotlin.jvm.internal.i0_2

class ErrorAwareLambda(kind: Int, target: Any?, secondary: Any?) : Function1<Any?, Any?> {
    val kind = kind
    val target: Any? = target
    val secondary = secondary

    override fun invoke(p: Any?): Any? {
        when (this.kind) {
            0 -> {
                // The nullable cast lets a null argument through to the helper unchanged.
                val thr = p as Throwable?
                val interaction = this.secondary as Interaction
                return FocusableNode.a(this.target as MutableInteractionSource, interaction, thr)
            }
            else -> {
                val f = this.secondary as i0_2
                return Transformations.d(this.target as MediatorLiveData<Any?>, f, p)
            }
        }
    }
}
