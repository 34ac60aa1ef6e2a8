/*
 * Holds six composable lambda wrappers, each built from the shared instance of a nested class when
 * the object is first accessed. Each nested class implements a composable function type and draws
 * one fixed piece of the favourite shops UI: four shop card placeholders, the signed-out row, the
 * no-favourites row, or a shop card body with a logo drawable. The section and item variants draw
 * the same rows and differ only in whether they run as plain or lazy-item content.
 */
package app.tallerio.favorites

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import sk.kimbinogreen.kimbino.R

object FavouriteShopsRowComposables {

    /**
     * Registry of the @Composable lambdas used by the favourite shops
     * row composables, each wrapped in a keyed [ComposableLambda].
     */
    val rowPreviewRepeated: ComposableLambda =
        composableLambdaInstance(840392142, false, RepeatedShopsPreviewLambda.instance as Function3<RowScope, Composer, Int, Unit>)

    /**
     * Each wrapper gets its own integer key and is built with tracking turned off.
     */
    val rowPreviewSection: ComposableLambda =
        composableLambdaInstance(-475941391, false, SectionPreviewLambda.instance as Function2<Composer, Int, Unit>)

    val rowPreviewFooter: ComposableLambda =
        composableLambdaInstance(-1268944505, false, SectionFooterPreviewLambda.instance as Function2<Composer, Int, Unit>)

    val rowPreviewItem: ComposableLambda =
        composableLambdaInstance(-373811900, false, ItemPreviewLambda.instance as Function3<LazyItemScope, Composer, Int, Unit>)

    val rowPreviewItemFooter: ComposableLambda =
        composableLambdaInstance(-1166815014, false, ItemFooterPreviewLambda.instance as Function3<LazyItemScope, Composer, Int, Unit>)

    val rowPreviewLogo: ComposableLambda =
        composableLambdaInstance(1059457305, false, LogoPreviewLambda.instance as Function2<Composer, Int, Unit>)

    class RepeatedShopsPreviewLambda : @Composable RowScope.() -> Unit {
        @Composable
        override fun RowScope.invoke() {
            // The count of four placeholders is fixed and does not depend on any shop list.
            repeat(4) {
                ShopItemCardPlaceholder()
            }
        }

        companion object {
            /**
             * The class holds no state, so this single instance is the one handed to its wrapper
             * above.
             */
            val instance = RepeatedShopsPreviewLambda()
        }
    }

    class SectionPreviewLambda : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            NonSignedInFavouriteContentRow()
        }

        companion object {
            val instance = SectionPreviewLambda()
        }
    }

    class SectionFooterPreviewLambda : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            NoFavouriteShopsContentRow()
        }

        companion object {
            val instance = SectionFooterPreviewLambda()
        }
    }

    class ItemPreviewLambda : @Composable LazyItemScope.() -> Unit {
        @Composable
        override fun LazyItemScope.invoke() {
            NonSignedInFavouriteContentRow()
        }

        companion object {
            val instance = ItemPreviewLambda()
        }
    }

    class ItemFooterPreviewLambda : @Composable LazyItemScope.() -> Unit {
        @Composable
        override fun LazyItemScope.invoke() {
            NoFavouriteShopsContentRow()
        }

        companion object {
            val instance = ItemFooterPreviewLambda()
        }
    }

    class LogoPreviewLambda : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            ShopItemCardBody(drawableRes = R.drawable.logo_billa)
        }

        companion object {
            val instance = LogoPreviewLambda()
        }
    }
}
