/*
 * Singleton picker state for the country step; equality is by type, toString prints Country.
 */
package onboarding

object CountryStep : CountryPickerState(1) {

	override fun equals(other: Any?): Boolean = this === other || other is CountryStep

	override fun hashCode(): Int = 1704014583

	override fun toString(): String = "Country"
}
