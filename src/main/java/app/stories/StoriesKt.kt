/*
 * Shows one story as a full-screen player: a row of progress indicators, a header, and a pager of
 * leaflet pages, with an "open leaflet" prompt laid over the bottom while a leaflet is held in
 * state. Stories keeps its own pager state for the story's pages, and passes the caller's
 * pagerState to the tap handler alongside it. The indicators and the tap handler share the pause
 * and scrolling flags. The current page's leaflet goes out through
 * HorizontalPagerWithOffsetTransition to LeafletSelectedHandler, which is given tapHereStateOpen,
 * and that state decides whether the prompt is drawn.
 */
@file:OptIn(ExperimentalPagerApi::class)

package app.stories

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.actions.Story
import app.actions.StoryLeaflet
import app.compose.onDisposeEffect
import app.theme.typography
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import core.isPremiumCom as isPremium
import kotlinx.coroutines.CoroutineScope
import navigation.ShopDetailTab
import sk.kimbinogreen.kimbino.R
import ui.stories.components.HeaderRow as StoryHeader
import ui.stories.components.ListOfIndicators

@Composable
fun HorizontalPagerWithOffsetTransition(modifier: Modifier, list: List<StoryLeaflet>, pagerState: PagerState, onPageChanged: (StoryLeaflet?) -> Unit) {

	// The current page is read once and handed to onDisposeEffect together with the list, so the
	// callback is tied to that page and list. getOrNull yields null when the list is empty or the
	// index lies past its end, for example page 3 of a two-item list.
	val currentPage = pagerState.currentPage
	onDisposeEffect(currentPage, list) { onPageChanged(list.getOrNull(currentPage)) }
	// Swiping by hand is disabled, so pages move only when code scrolls pagerState. The 35dp
	// horizontal content padding leaves part of each neighbouring page visible at the sides.
	HorizontalPager(
		count = list.size,
		modifier = modifier,
		state = pagerState,
		contentPadding = PaddingValues(horizontal = 35.dp),
		userScrollEnabled = false
	) { page ->
		HorizontalPagerItem(pagerState, list).invoke(this, page)
	}
}

/**
 * Two pager states are in play. storyPagerState is created here for this story's leaflets and
 * drives both the indicators and the pager. The pagerState parameter reaches only StoryTapHandler,
 * which gets both states so a tap can move within this story or across stories.
 */
@Composable
fun Stories(
	story : Story,
	modifier: Modifier = Modifier,
	barColor: Color = Color.LightGray,
	progressColor: Color = Color.White,
	duration: Long = 5L,
	paused: Boolean = false,
	pagerState: PagerState,
	onLeafletSelected: (StoryLeaflet) -> Unit,
	autoAdvance: Boolean = true,
	onFinished: () -> Unit,
	close: CloseStoriesAction,
) {

	val context = LocalContext.current

	//story info
	val storyInfo = remember { mutableStateOf<Any?>(null) }
	val storyInfoOffsetDp = remember { mutableStateOf(Animatable(0f)) }
	isPremium()
	// Holds the leaflet the prompt refers to, and null hides the prompt. It is passed to
	// LeafletSelectedHandler and to OpenLeafletAction, so both can read or change it.
	val tapHereStateOpen = remember {
		mutableStateOf<StoryLeaflet?>(null)
	}
	val storyPagerState = rememberPagerState()

	//autoadvance
	val coroutineScope = rememberCoroutineScope()

	// Local pause, set through the tap handler. It is OR-ed with the paused parameter, so either
	// one stops the indicators.
	val pause = remember { mutableStateOf(false) }
	// Passed to both StoryTapHandler and the indicators, so a scroll started by a tap also holds
	// the progress bars.
	val isScrolling = remember { mutableStateOf(false) }

	Box(
		contentAlignment = Alignment.TopStart,

		) {
		Column(
			modifier = Modifier
				.fillMaxSize()
			,
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			Column(
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				Row(
					modifier = Modifier
						.fillMaxWidth()
						.padding(horizontal = 16.dp),
					horizontalArrangement = Arrangement.SpaceBetween,
					verticalAlignment = Alignment.Top
				) {
					// The caller's modifier is chained after the padding and clip, so it cannot
					// undo them. The spacing between bars narrows to 1dp once the story has more
					// than six pages. For example, 8 pages give 1dp and 6 pages give 4dp.
					IndicatorsWidget(
						Modifier
							.padding(top = 11.dp, bottom = 8.dp)
							.clip(RoundedCornerShape(12.dp))
							.then(modifier),
						barColor, progressColor, duration, isScrolling.value, paused || pause.value, coroutineScope, autoAdvance, storyPagerState,
						if(storyPagerState.pageCount > 6 ) 1.dp else 4.dp, color = null,
						onFinished)
				}
				StoryHeader(story = story,
					StoriesClickAction(0, context, story),
					close)
			}
			// weight(1f, false) lets the pager take the height left below the header without being
			// forced to fill it. The 80dp bottom padding keeps the pages clear of the space where
			// the prompt appears.
			HorizontalPagerWithOffsetTransition(
				modifier = Modifier
					.fillMaxSize()
					.weight(1f, false)
					// holding pauses the story; a tap on the right moves to the next page (or story), on the left to the previous
					.pointerInput(Unit, StoryTapHandler(storyPagerState, pagerState, pause, isScrolling))
					.padding(bottom = 80.dp),
				story.storyTallerio,
				storyPagerState,
				LeafletSelectedHandler(context, story,tapHereStateOpen, onLeafletSelected)
			)
		}
		// The prompt exists in the tree only while a leaflet is held, so clearing the state
		// removes it entirely.
		if (tapHereStateOpen.value != null) {
			Box(
				modifier = Modifier
					.wrapContentSize()
					.align(Alignment.BottomCenter)
					.padding(6.dp),
				contentAlignment = Alignment.TopStart
			) {
				Column(
					modifier = Modifier
						.padding(top = 25.dp)
						.wrapContentSize()
						.align(Alignment.Center),
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.Start
				) {
					Row(
						modifier = Modifier
							.align(Alignment.CenterHorizontally),
						horizontalArrangement = Arrangement.Start,
						verticalAlignment = Alignment.Top
					) {
						Image(
							painter = painterResource(R.drawable.ic_arrow_up),
							contentDescription = null,
							modifier = Modifier
								.padding(0.dp)
								.height(14.dp)
								.width(14.dp),
							contentScale = ContentScale.None,
							colorFilter = ColorFilter.tint(Color.White)
						)
					}
					// Because clickable comes before background and the inner padding, the whole
					// 50dp-high pill responds to taps. The shop name is placed into the string
					// resource.
					Text(
						text = stringResource(R.string.stories__open_leaflet, story.shopName),
						modifier = Modifier
							.padding(top = 6.dp, bottom = 0.dp)
							.height(50.dp)
							.clickable(onClick = OpenLeafletAction(context, tapHereStateOpen))
							.background(
								color = colorResource(R.color.labels_primary),
								shape = RoundedCornerShape(50.dp)
							)
							.padding(horizontal = 12.dp, vertical = 8.dp),
						color = colorResource(R.color.labels_primary_inverse),
						textAlign = TextAlign.Center,
						style = typography().button
					)
				}
				Box(
					modifier = Modifier
						.align(Alignment.Center)
						.size(120.dp)
						.clip(CircleShape)
				)
			}
		}
	}
}

/**
 * Moves forward exactly one page, and only when that page exists. With pageCount 5 and currentPage
 * 4, nextPage is 5 and 5 > 5 is false, so the last page stays put. The 0f offset lands on the
 * page's start instead of between pages.
 */
internal suspend fun advancePage(pagerState: PagerState) {
	val nextPage = pagerState.currentPage + 1
	if (pagerState.pageCount > nextPage) {
		pagerState.animateScrollToPage(nextPage, 0f)
	}

}

/**
 * @return null when [StoriesItem] is not [StoriesItem.StoryItem]
 */
fun StoriesItem.toStory(): Story? {
	// With no else branch, this when compiles only while these three cases cover every
	// StoriesItem. Adding another subtype therefore forces a decision here.
	return when (val si = this) {
		is StoriesItem.StoryItem -> si.story
		is StoriesItem.AdItem -> null
		is StoriesItem.PlaceholderItem -> null
	}
}

/**
 * The row of progress bars, one for each page of [pagerState]. A bar fills in [duration] seconds
 * and stands still while [scrolling] or [paused]; [onPageChanged] gets the page a filled bar moves
 * to, and [onFinished] runs after the last one.
 */
@Composable
private fun RowScope.IndicatorsWidget(
	modifier: Modifier,
	barColor: Color,
	progressColor: Color,
	duration: Long,
	scrolling: Boolean,
	paused: Boolean,
	coroutineScope: CoroutineScope,
	autoAdvance: Boolean,
	pagerState: PagerState,
	spacing: Dp,
	color: ((Int) -> Unit)?,
	onFinished: () -> Unit,
) = ListOfIndicators(
	modifier, 100, duration, duration * 10, scrolling || paused, false,
	coroutineScope, autoAdvance, pagerState, spacing, color, onFinished
)
