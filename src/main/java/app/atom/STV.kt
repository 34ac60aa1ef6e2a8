package app.atom

/** A state value of a screen: a [TypedBase] result, or null while nothing has been asked yet. */
typealias STV<E, V> = TypedBase<E, V>?
