/*
 * Holds a screen's name, tag type, tagger and flags; only name is mutable, and toString prints
 * every field.
 */
package app.session

data class ScreenModel(
    var name: String = "",
    val isUserTagged: Boolean = false,
    val screenTagType: ScreenTagType = ScreenTagType.ACTIVITY_MANUAL,
    val isFragment: Boolean = false,
    val tagger: String = "",
) {
    override fun toString(): String =
        "Screen(name=$name, isUserTagged=$isUserTagged, screenTagType=$screenTagType, isFragment=$isFragment, tagger=$tagger)"
}
