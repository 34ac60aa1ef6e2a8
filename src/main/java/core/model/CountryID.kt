/*
 * Country code wrapper defaulting to "cz", with DEFAULT as a shared instance of that default.
 */
package core.model

import androidx.annotation.Keep

@Keep
public data class CountryID(
    val value: String = "cz",
) : UniqueId {

    companion object {
        @JvmField
        val DEFAULT = CountryID()

        private const val DEFAULT_SK = "cz"
    }

    /**
     * Data-class toString, e.g. "CountryID(value=cz)", so the class name is included.
     */
    override val uniqueId: String
        get() = toString()

    override val summaryValue: String
        get() = toString()
}
