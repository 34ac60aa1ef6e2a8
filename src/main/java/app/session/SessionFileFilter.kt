/*
 * Filters file names in one of two modes. The no-argument constructor accepts media-type names or
 * names starting with data or icon, while the SessionFileWriter constructor accepts only names
 * ending in .usid, compared case-sensitively. A null name throws in the .usid mode.
 */
package app.session

import app.billing.CompatHelpers
import java.io.File
import java.io.FilenameFilter

class SessionFileFilter private constructor(val arity: Int)  : FilenameFilter {
    constructor() : this(0)
    constructor(outer: SessionFileWriter) : this(1)

    override fun accept(dir: File?, str: String?): Boolean {
        return when (arity) { 0 ->
                CompatHelpers.isMediaType(str) || str!!.startsWith(
                    "data"
                ) || str.startsWith("icon")
            else -> str!!.endsWith(".usid", false)
        }
    }
}
