/*
 * Packs the arguments for one of two composables into one object whose invoke call renders it. The
 * constructor taking callbacks, a category, a scroll state and a shops result sets kind 0 and
 * leads to AllShopsTab. The one taking modifier, title and subtitle sets kind 1 and leads to
 * AddCustomCard. Each constructor sets the other variant's fields to null, so kind tells which
 * fields hold values.
 */
package ui.screens.tab_shops

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cards.AddCustomCard
import search.compose.ShopNameFilter
import core.model.Category
import core.model.Shop
import result.Either
import app.atom.ErrorWithMsg

class ComposeLambdaHolder {
    /**
     * Either 0 or 1, fixed by the constructor used; invoke reads it to pick the composable.
     */
    val kind: Int
    val modifier: Modifier?
    val title: String?
    val subtitle: String?
    val category: Category?
    val state: ShopNameFilter?
    val number: Int?
    val onClick: (() -> Unit)?
    val scrollState: ScrollState?
    val shopsResult: Either<ErrorWithMsg, List<Shop>>?
    val onAction: ((Any?) -> Unit)?
    val onSecondaryAction: ((Any?) -> Unit)?
    val onCategoryAction: ((Any?) -> Unit)?
    val changedFlags: Int

    constructor(
            modifier: Modifier,
            title: String,
            subtitle: String,
            state: ShopNameFilter?,
            number: Int?,
            onClick: (() -> Unit)?,
            changedFlags: Int
    ) {
        kind = 1
        this.modifier = modifier
        this.title = title
        this.subtitle = subtitle
        this.state = state
        this.number = number
        this.onClick = onClick
        this.changedFlags = changedFlags
        category = null
        scrollState = null
        shopsResult = null
        onAction = null
        onSecondaryAction = null
        onCategoryAction = null
    }

    constructor(
            onAction: (Any?) -> Unit,
            onSecondaryAction: (Any?) -> Unit,
            category: Category,
            onCategoryAction: (Any?) -> Unit,
            scrollState: ScrollState,
            shopsResult: Either<ErrorWithMsg, List<Shop>>,
            changedFlags: Int
    ) {
        kind = 0
        this.onAction = onAction
        this.onSecondaryAction = onSecondaryAction
        this.category = category
        this.onCategoryAction = onCategoryAction
        this.scrollState = scrollState
        this.shopsResult = shopsResult
        this.changedFlags = changedFlags
        modifier = null
        title = null
        subtitle = null
        state = null
        number = null
        onClick = null
    }

    @Composable
    operator fun invoke(){
        // The !! checks do not fail for objects built here, because each branch reads only fields
        // that its constructor fills from non-null parameters. State, number and onClick may be
        // null and are passed on as they are.
        when (kind){
            0 ->  AllShopsTab(
                onAction!!,
                onSecondaryAction!!,
                category!!,
                onCategoryAction!!,
                scrollState!!,
                shopsResult!!,
            )
            else ->AddCustomCard(modifier!!, title!!, subtitle!!, state, number, onClick)
        }


    }
}
