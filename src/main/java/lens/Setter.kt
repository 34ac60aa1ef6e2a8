package lens

interface Setter<A, B> {
    /**
     * Takes the whole and a new part and returns the resulting whole.
     */
    val setter: (A, B) -> A
}
