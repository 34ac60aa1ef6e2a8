package app.stories

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.actions.StoryLeaflet
import app.atom.Content
import app.atom.IdleResult
import app.atom.TypedBase
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter

/**
 * One page of a story: the thumbnail of [leaflet] across the full width. [resultState] follows the
 * image: Content (the leaflet) once it is shown, IdleResult while it loads or when it fails.
 */
@Composable
fun StoryLeafletContent(
    leaflet: StoryLeaflet,
    resultState: MutableState<TypedBase<*, *>>,
) {
    AsyncImage(
        model = leaflet.thumbnail,
        contentDescription = leaflet.name,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentScale = ContentScale.FillWidth,
        onState = { state ->
            resultState.value = if (state is AsyncImagePainter.State.Success) Content(leaflet) else IdleResult
        }
    )
}
