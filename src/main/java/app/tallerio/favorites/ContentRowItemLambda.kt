/*
 * Lazy list item callback that captures a row's title resource, paddings, flags, click action and
 * row content, and draws a TapHomeContentRow from them each time it is composed.
 */
package app.tallerio.favorites

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ui.screens.tab_home.TapHomeContentRow

/**
 * Lazy list item that renders a [TapHomeContentRow] titled with
 * the given string resource.
 */
class ContentRowItemLambda(
    val titleStringRes: Int,
    val onAction: () -> Unit,
    val topPadding: Float,
    val bottomPadding: Float,
    val horizontalPadding: Float,
    val withConsentBanner: Boolean,
    val showAction: Boolean,
    val rowContent: @Composable RowScope.() -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        // The title is resolved during composition, so it comes from the resources that apply when
        // the item is drawn.
        val title = stringResource(titleStringRes)
        // The consent-banner flag is passed on as the row's isFullScreen argument.
        TapHomeContentRow(
            title = title,
            onAction = onAction,
            topPadding = topPadding,
            bottomPadding = bottomPadding,
            horizontalPadding = horizontalPadding,
            isFullScreen = withConsentBanner,
            showAction = showAction,
            content = rowContent
        )
    }
}
