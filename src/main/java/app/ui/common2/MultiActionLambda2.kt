package app.ui.common2

import androidx.compose.runtime.MutableState

import core.SessionRunCounter
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import timber.log.Timber

// The action performed depends on kind: toggle a flag, run a callback, build an error type or log the session count.
class MultiActionLambda2(
    private val kind: Int,
    private val target: Any
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // target must be a MutableState<Boolean>. This branch flips its value.
                val state = target as MutableState<Boolean>;
                state.value = !state.value
            }
            1 -> (target as () -> Unit).invoke()
            // This is the only branch that returns a value. target's string form becomes the error
            // type's argument.
            2 -> return ErrorUtils.createErrorType(ErrorTypeKind.CANNOT_COMPUTE_ERASED_BOUND, target.toString())
            else -> Timber.d("Session counter: ${(target as SessionRunCounter).numberOfSessionRan}")
        }
        // Every branch except kind 2 returns Unit.
        return Unit
    }
}
