package app.atom

/**
 * Empty abstract base with two covariant type parameters and no members.
 */
abstract class TypedBase<out E, out V>
