/*
 * One object that both reads B from A and writes it back.
 */
package lens

interface Lens<A, B> : Getter<A, B>, Setter<A, B> {
    override val setter: (A, B) -> A

    override val getter: (A) -> B
}
