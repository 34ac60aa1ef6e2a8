/*
 * Lets any Getter be called directly as a function.
 */
package lens

interface Getter<A, B> : (A) -> B {

    val getter: (A) -> B

    override fun invoke(a: A): B = getter(a)
}
