/*
 * Wraps either a string or a package fragment, tagged by kind, and renders whichever it holds as
 * text in toString.
 */
package app.descriptors

import com.google.android.gms.internal.measurement.f1_2
import fragments.PackageFragment

class ToStringValue : Dispatchable {

    /** 0 for a plain string, 1 for a package fragment. */
    @JvmField
    val kind: Int

    @JvmField
    val value: Any

    constructor(
        string: String
    ) {
        kind = 0
        value = string
    }

    constructor(
        packageFragment: PackageFragment
    ) {
        kind = 1
        value = packageFragment
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 0 is read as a string; any other kind is cast to a fragment.
            0 -> {
                value as String
            }
            else -> {
                // For a fragment, the text is its own toString, a colon, then the keys of the map
                // that f1_2.g returns for storedClasses and the first of
                // PackageFragment.properties.
                val fragment = value as PackageFragment
                val text = fragment.toString()
                val property = PackageFragment.properties[0]
                text + ": " + (f1_2.g(fragment.storedClasses, property) as Map<*, *>).keys
            }
        }
    }
}
