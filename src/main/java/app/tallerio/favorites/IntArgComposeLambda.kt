package app.tallerio.favorites

import androidx.compose.runtime.Composable

/**
 * Parameterless composable callback that draws UserWithNoFavouriteShopsContentRow each time it is
 * composed.
 */
class IntArgComposeLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        UserWithNoFavouriteShopsContentRow()
    }
}
