/*
 * Packs the arguments for the Stories composable into an object that can be passed wherever a
 * composable lambda is expected. The UI call runs only when the lambda is invoked.
 */
package app.stories

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.actions.Story
import app.actions.StoryLeaflet
import pager.PagerState2

class StoriesScreenComposable(
    private val storyData: Story,
    private val modifier: Modifier,
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val borderColor: Color,
    private val dismissible: Boolean,
    private val pagerState: PagerState2,
    private val onLeafletChanged: (StoryLeaflet) -> Unit,
    private val showProgress: Boolean,
    private val onClose: () -> Unit,
    private val extra: JsResultCallback?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each constructor value is forwarded unchanged as a named argument, so a new Stories
        // parameter needs a matching field here. The optional extra callback may be null.
        Stories(
            storyData = storyData,
            modifier = modifier,
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            borderColor = borderColor,
            dismissible = dismissible,
            pagerState = pagerState,
            onLeafletChanged = onLeafletChanged,
            showProgress = showProgress,
            onClose = onClose,
            extra = extra
        )
    }
}
