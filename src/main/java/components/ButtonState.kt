package components

/** The three looks of the stories follow button. */
enum class ButtonState {
    Enabled,
    Disabled,
    Loading,
}
