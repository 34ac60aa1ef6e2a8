package ui.screens.tab_shops

/**
 * A singleton, so every default onClick is the same instance and compares equal across
 * recompositions.
 */
object EmptyAction: ()->Unit {
    override fun invoke() { }
}
