/*
 * Draws the tallerio screen's top app bar. Its title follows the shared bundle state, its
 * navigation click finishes the host activity and its actions come from TallerioSingletons.
 */
package ui.screens.tabTallerio

import android.content.Context

import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.activity.toAppCompatActivity
import app.myaccount.ToolBarText
import app.toolbar.TopAppBarWithActions

import favourites.tallerio.TallerioBundle
import favourites.tallerio.TallerioSingletons

import sk.kimbinogreen.kimbino.R

class TallerioScaffoldContent(
    val scrollBehavior: TopAppBarScrollBehavior,
    val stateBundle: MutableState<TallerioBundle?>,
    val context: Context,
) {

    @Composable
    operator fun invoke() {
        // The bundle is read inside the title lambda, so a new bundle updates the title; a null
        // bundle or a null customTitleResId falls back to R.string.tallerio_new_tab_title.
        TopAppBarWithActions(
            title = {
                val tabItem = stateBundle.value
                ToolBarText(
                    text = stringResource(
                        id = tabItem?.customTitleResId
                            ?: R.string.tallerio_new_tab_title
                    )
                )
            },
            scrollBehavior = scrollBehavior,
            onNavigationClick = { context.toAppCompatActivity().finish() },
            actions = TallerioSingletons.toolbarLambda
        )
    }
}
