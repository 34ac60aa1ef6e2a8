/*
 * Supplies the home ViewPager with one Compose page per Tab value. Each instantiateItem call
 * builds a new ComposeView for the tab whose index equals the position. It adds that view to the
 * container and returns the same view as the page key. isViewFromObject then matches the key by
 * identity, and destroyItem removes it.
 */
package ui

import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.compose.ui.platform.ComposeView
import androidx.viewpager.widget.PagerAdapter
import app.activity.ActivityUtils
import app.myaccount.AccountTabContent
import app.ui.favoriteproducts.FavoriteProductViewModel
import app.ui.favoriteproducts.WatchdogTabContent
import core.Tab
import app.theme.KimbinoTheme.setThemedContent
import ui.screens.tab_shops.TabShopsCompose
import ui.shoppingcard.TabCards

@Keep
class HomeTabAdapter : PagerAdapter() {

    override fun getCount(): Int = Tab.values().size
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val view = when (position) {
            Tab.HOME.index -> {
                val composeView = ComposeView(container.context)
                composeView.setThemedContent { HomeTabContent(composeView) }
                composeView
            }
            Tab.CARDS.index -> {
                val composeView = ComposeView(container.context)
                composeView.setThemedContent { TabCards(composeView) }
                composeView
            }
            Tab.SHOPS.index -> {
                val composeView = ComposeView(container.context)
                composeView.setThemedContent { TabShopsCompose(composeView) }
                composeView
            }
            Tab.SHOPPING_LIST.index -> {
                val composeView = ComposeView(container.context)
                // The view model is scoped to the hosting activity
                val activity = ActivityUtils.findAppCompatActivity(container.context)
                // The delegate is lazy, so the view model is fetched when the composable first
                // reads it. Because the activity holds it, each recreated page gets the same
                // instance.
                val viewModel by activity.viewModels<FavoriteProductViewModel>()
                composeView.setThemedContent { WatchdogTabContent(viewModel, composeView) }
                composeView
            }
            Tab.ACCOUNT.index -> {
                val composeView = ComposeView(container.context)
                composeView.setThemedContent { AccountTabContent(composeView) }
                composeView
            }
            else -> {
                // A position that matches none of the five tab indices lands here and throws.
                throw RuntimeException("No more pages here in HomeTabAdapter")
            }
        }
        // PagerAdapter leaves adding the page to the adapter, so the view is attached here before
        // it is returned.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
