/*
 * Holds a visibility's display name and exposed flag, compares two visibilities by their entries
 * in VisibilityRanks.ranks, and prints as getDisplayName, which subclasses may override since
 * toString is final.
 */
package app.descriptors

abstract class DescriptorVisibility(
    @JvmField val displayName: String,
    @JvmField val exposed: Boolean
) {

    /** Difference of the two ranks, or null when either is unranked or both rank the same. */
    open fun compareVisibility(visibility: DescriptorVisibility): Int? {
        val ranks = VisibilityRanks.ranks
        // Identical objects compare as 0 before any rank lookup, while distinct visibilities with
        // equal ranks give null.
        return if (this === visibility) {
            0
        } else {
            val ranks1 = VisibilityRanks.ranks
            val rank = ranks1[this] as Int?
            val otherRank = ranks1[visibility] as Int?
            if (rank != null && otherRank != null && rank != otherRank) {
                // A positive result means this ranks higher: ranks 3 and 1 give 2, ranks 1 and 3
                // give -2.
                rank - otherRank
            } else null
        }
    }

    open fun getDisplayName(): String {
        return displayName
    }

    open fun normalize(): DescriptorVisibility {
        return this
    }

    final override fun toString(): String {
        return getDisplayName()
    }
}
