/*
 * Adds to uc.f a single method, a, returning a Java Class.
 */
package kotlin.jvm.internal

interface h_2 : uc.f {
    fun a(): Class<*>
}
