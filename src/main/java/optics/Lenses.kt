package optics

import app.atom.ErrorWithMsg
import app.atom.TypedBase
import lens.Lens

/** Lenses built from a getter and a setter. */
object Lenses {
    /**
     * A lens onto one loadable slot of [S]. The loaders fill slots from calls typed `Any?`, so
     * the lens shows the slot's value as `Any?`; the setter receives what the loader produced.
     */
    @Suppress("UNCHECKED_CAST")
    fun <S, V> of(
        get: (S) -> TypedBase<ErrorWithMsg, V>?,
        set: (S, TypedBase<ErrorWithMsg, V>?) -> S
    ): Lens<S, TypedBase<ErrorWithMsg, Any?>?> = object : Lens<S, TypedBase<ErrorWithMsg, Any?>?> {
        override val getter: (S) -> TypedBase<ErrorWithMsg, Any?>? = get
        override val setter: (S, TypedBase<ErrorWithMsg, Any?>?) -> S =
            { state, value -> set(state, value as TypedBase<ErrorWithMsg, V>?) }
    }
}
