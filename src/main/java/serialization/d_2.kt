/*
 * Serialization contract: a descriptor plus writing a T to an encoder.
 */
package serialization

interface d_2<T> {
    val descriptor: uf.e
    fun serialize(encoder: vf.f, value: T)
}
