/*
 * Orders comparables descending by calling b.compareTo(a), and reversed() gives back the
 * NaturalOrder singleton.
 */
package app.sort

import java.util.Comparator

object ReverseNaturalOrder : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return NaturalOrder
    }
}
