package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's fixed Compose colours, one name for each role a screen asks for. Values follow
 * res/values/colors.xml: text is labels_primary, secondary text labels_secondary, lines
 * border_tertiary and colorDivider, fields background_secondary, the accent colorAccent, errors
 * red_500 and accents_red.
 */
object ColorPalette {
    // Text
    val primary = Color(0xFF1B1B1F)
    val labelsPrimary = Color(0xFF1B1B1F)
    val textPrimary = Color(0xFF1B1B1F)
    val text = Color(0xFF1B1B1F)
    val textColor = Color(0xFF1B1B1F)
    val titleColor = Color(0xFF1B1B1F)
    val content = Color(0xFF1B1B1F)
    val CONTEXTUAL_TEXT_PRIMARY = Color(0xFF1B1B1F)
    val bodyText = Color(0xFF6B6B73)
    val bodyTextColor = Color(0xFF6B6B73)
    val CONTEXTUAL_TEXT_SECONDARY = Color(0xFF6B6B73)
    val CONTEXTUAL_TEXT_TERTIARY = Color(0xFFB0B0B0)
    val placeholder = Color(0xFFB0B0B0)
    val hintDisabled = Color(0xFFB0B0B0)

    // Brand and accents
    val accent = Color(0xFFF57C00)
    val warning = Color(0xFFF57C00)
    val highlight = Color(0xFF2E7D32)
    val avatar = Color(0xFF2E7D32)

    // Errors
    val error = Color(0xFFF44336)
    val danger = Color(0xFFE53935)
    val SYSTEM_ERROR = Color(0xFFE53935)
    val expirationHighlight = Color(0xFFE53935)

    // Surfaces
    val surface = Color(0xFFFFFFFF)
    val surfaceColor = Color(0xFFFFFFFF)
    val fieldFocusedBackground = Color(0xFFFFFFFF)
    val fieldBackground = Color(0xFFF2F2F5)
    val bubble = Color(0xFFF2F2F5)
    val leafletBackground = Color(0xFFF5F5F5)
    val GRAY_100 = Color(0xFFF5F5F5)
    val Grey = Color(0xFFE3E3E3)
    val Black = Color(0xFF000000)
    val pageBadgeBackground = Color(0x66000000)

    // Lines
    val divider = Color(0xFFE0E0E0)
    val outline = Color(0xFFD6D6DC)
    val outlineColor = Color(0xFFD6D6DC)
    val border = Color(0xFFD6D6DC)
}

/** Icons and titles drawn on the onboarding screens' light toolbar. */
val tint = Color(0xFF1B1B1F)

/** Text of a tappable action, such as "Done". */
val ActionTextColor = Color(0xFF2E7D32)

/** Secondary lines under a form. */
val SecondaryTextColor = Color(0xFF6B6B73)

/** Background of small icon cards and of card tiles. */
val iconCardBackground = Color(0xFFF2F2F5)
val CardBackground = Color(0xFFF5F5F5)

/** Outlined text fields: the border while unfocused and the helper text while disabled. */
val UnfocusedBorderColor = Color(0xFFD6D6DC)
val DisabledHelperColor = Color(0xFFB0B0B0)

/** Colours of the buttons in bottom sheets. */
object ThemeColors {
    val cancelButtonColor = Color(0xFFE3E3E3)
}
