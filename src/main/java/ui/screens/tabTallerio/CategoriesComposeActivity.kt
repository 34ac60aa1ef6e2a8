/*
 * Shows the categories screen inside the app scaffold, where refreshing dispatches a categories
 * load event and the loading flag comes from the categories selector. It also watches bottom-bar
 * navigation in app state and finishes the hosting activity once the shops tab is back at its
 * default destination.
 */
package ui.screens.tabTallerio

import androidx.annotation.Keep
import androidx.compose.material.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import app.activity.toAppCompatActivity
import app.atom.isPending
import app.atom.selectCom as select
import app.compose.BaseActivity
import app.compose.disposeEffect
import app.events.checkNotFull

import scaffold.AppScaffoldComposable

import core.AppState
import core.CategoriesE
import core.Tab

import ui.BottomBarNav
import ui.StabilityMarker

@Keep
class CategoriesComposeActivity : BaseActivity() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val categoriesSelector = select { categories }
        val navigation = select(navSelector)

        // Close this screen once the shops tab is back at its default destination
        disposeEffect(navigation.nav) {
            // All three must hold: a non-null nav, the SHOPS tab selected, and a
            // StabilityMarker.Default destination; otherwise the screen stays open.
            if (navigation.nav != null && navigation.tab == Tab.SHOPS && navigation.nav?.nav is StabilityMarker.Default) {
                this@CategoriesComposeActivity.toAppCompatActivity().finish()
            }
        }

        // Comparing isPending() with true makes a null categories selector count as not loading.
        AppScaffoldComposable(
            isLoading = categoriesSelector?.isPending() == true,
            onRefresh = categoriesLoadAction,
        ) {
            val scrollBehaviour = TopAppBarDefaults.enterAlwaysScrollBehavior()
            Scaffold(
                topBar = {
                    CategoriesTopBar(
                        scrollBehaviour,
                        context
                    )()
                },
                content = {
                    CategoriesContent(categoriesSelector)(it)
                }
            )
        }
    }

    /**
     * As a singleton object, the same function instance is passed to select on every
     * recomposition.
     */
    private object navSelector : (AppState) -> BottomBarNav {
        override fun invoke(appState: AppState) = appState.bottomBarNav
    }

    /**
     * Also a singleton, so onRefresh gets a stable callback that sends CategoriesLoad through
     * checkNotFull.
     */
    private object categoriesLoadAction : () -> Unit {
        override fun invoke() {
            checkNotFull(CategoriesE.CategoriesLoad)
        }
    }
}
