package actions

/** An action a click runs. */
typealias ClickAction = () -> Unit
