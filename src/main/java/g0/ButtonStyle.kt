package g0

/** How the Google sign-in button is drawn. */
enum class ButtonStyle {
    /** Outlined button with the Google icon and label. */
    Outline,

    /** Grey button with the Google logo before the label. */
    GoogleLogo,

    /** Filled black button with the label only. */
    Fill,
}
