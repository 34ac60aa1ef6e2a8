/*
 * Composable callback that captures a context and two flags and forwards them unchanged to
 * FavoriteCard when composed.
 */
package app.tallerio.favorites

import android.content.Context
import androidx.compose.runtime.Composable
import ui.screens.tab_home.FavoriteCard

class ContextFlagsLambda(
    val context: Context,
    val isSaved: Boolean,
    val showTimeframe: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        FavoriteCard(context, isSaved, showTimeframe)
    }
}
