/*
 * Deserialization contract: a descriptor plus reading a T from a decoder.
 */
package serialization

interface a_2<T> {
    val descriptor: uf.e
    fun deserialize(decoder: vf.e): T
}
