/*
 * Adds an Int arity property to ac.c_2 with covariant result type R.
 */
package kotlin.jvm.internal

interface n_2<out R> : ac.c_2<R> {
    val arity: Int
}
