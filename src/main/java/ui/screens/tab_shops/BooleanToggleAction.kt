/*
 * Calls the stored callback with the stored flag negated, so true sends false.
 */
package ui.screens.tab_shops


class BooleanToggleAction(
    private val onToggle: (Boolean) -> Unit,
    private val enabled: Boolean,
) : () -> Unit {
    override fun invoke() = onToggle(!enabled)
}
