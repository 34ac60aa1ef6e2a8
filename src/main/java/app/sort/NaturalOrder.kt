/*
 * Orders comparables by their own compareTo, and reversed() gives the ReverseNaturalOrder
 * singleton, so the two flip into each other.
 */
package app.sort

import java.util.Comparator

object NaturalOrder : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return ReverseNaturalOrder
    }
}
