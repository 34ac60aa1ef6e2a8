/*
 * Read-only view of a state atom that applies a transform on every read and forwards a mapped
 * value only when it differs from the last one.
 */
package app.atom

class MappedAtom<A : Any, B>(
    private val atom: StateAtom<A>,
    private val transform: (A) -> B,
) : Observable<B> {
    override val value: B
        get() = transform(atom.value)

    override fun observe(listener: (B) -> Unit): () -> Unit {
        // The flag lets a null first result through, since lastValue starting at null can't tell
        // none-yet from null.
        var firstSent = false
        var lastValue: B? = null
        return atom.observe { next ->
            val mapped = transform(next)
            when {
                !firstSent -> {
                    firstSent = true
                    lastValue = mapped
                    listener(mapped)
                }
                mapped != lastValue -> {
                    lastValue = mapped
                    listener(mapped)
                }
            }
        }
    }
}
