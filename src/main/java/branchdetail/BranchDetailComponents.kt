/*
 * Compose building blocks for a branch detail screen: a coloured header panel with an overlaid
 * directions button, icon-led info rows, and a collapsible opening-hours section.
 * BranchInfoStructureSection is the shared row layout, an image followed by caller content, and
 * both the plain info row and the opening-hours section are built on it. The expanded flag for
 * opening hours is not held here: callers pass it in and receive toggle requests through
 * onOpenHoursExpanded, so the view changes only once the caller recomposes with the new value.
 * From that flag, BranchOpenHoursSection builds either up to seven day rows with today's row
 * highlighted or only today's entry, then hands them to BranchOpenHoursContent.
 */
package branchdetail

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Directions
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.typography
import core.OpenHourOfDay
import java.util.Calendar
import sk.kimbinogreen.kimbino.R
import app.billing.CommonUtils.Companion.wrapSingle
import android.content.Context
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.runtime.State
import androidx.compose.ui.draw.rotate
import java.util.Locale

/**
 * Wraps the opening-hours content in an elevated, full-width card with 6dp outer padding; the
 * expanded flag and its callback pass straight through, so the card keeps no state of its own.
 */
@Composable
fun BranchInfoCardOpeningHours(
    address: String,
    contacts: String?,
    expandedState: Boolean,
    onOpenHoursExpanded: (Boolean) -> Unit,
    openingHours: List<OpenHourOfDay>
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(6.dp),
        elevation = 6.dp
    ) {
        // BranchInfoCardContent returns something callable, and the trailing () invokes it inside
        // the card to emit the content.
        BranchInfoCardContent(
            address = address,
            contacts = contacts,
            openingHours = openingHours,
            expanded = expandedState,
            onExpandedChange = onOpenHoursExpanded
        )()
    }
}

/**
 * Structure function that set optional [modifier] params
 */
@Composable
fun BranchInfoStructureSection(
    modifier: Modifier = Modifier,
    painter: Painter,
    filter: ColorFilter? = null,
    content: @Composable RowScope.() -> Unit
) {
    // The fixed 8dp padding comes before the caller's modifier, so anything the caller adds, such
    // as a clip or a click area, applies inside that padding rather than at the outer edge.
    Row(
        modifier = Modifier
            .padding(8.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The image always leads the row and is tinted only when filter is non-null.
        Image(painter = painter, contentDescription = "pin_grey", colorFilter = filter)
        content()
    }
}

@Composable
fun BranchMiddleInfoSection(
    title: String,
    subtitle: String,
    onFabClick: () -> Unit
) {
    // The box lets the button overlap the column: the column sets the size and the button is drawn
    // on top of it at the top end.
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            InfoPanel(title = title, subtitle = subtitle)
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.branches_detail_header),
                    modifier = Modifier.padding(8.dp),
                    style = typography().body1
                )
            }
        }
        // The 36dp top offset starts the button inside the 64dp coloured panel, so at the button's
        // default size it straddles the panel's lower edge.
        OrangeFloatingActionButton(
            modifier = Modifier
                .padding(end = 8.dp, top = 36.dp)
                .align(Alignment.TopEnd),
            onClick = { onFabClick() }
        )
    }
}

@Composable
fun OrangeFloatingActionButton(modifier: Modifier, onClick: () -> Unit) {
    // A circular button filled with the accent colour; the lambda only forwards the click to the
    // caller.
    FloatingActionButton(
        onClick = { onClick() },
        modifier = modifier,
        shape = CircleShape,
        containerColor = colorResource(id = R.color.colorAccent)
    ) {
        Icon(Icons.Rounded.Directions, "")
    }
}

@Composable
fun InfoPanel(title: String, subtitle: String) {
    // The height is fixed at 64dp, so after 4dp of top and bottom padding only 56dp remain for
    // both lines of text, and a larger title is not given more room.
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.colorPrimary))
            .fillMaxWidth()
            .height(64.dp)
            .padding(start = 16.dp, end = 16.dp, top = 4.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title, fontWeight = FontWeight.W400, style = typography().h1.copy(
                color = Color.White, fontSize = 24.sp
            )
        )
        Text(
            text = subtitle, fontWeight = FontWeight.W400, style = typography().h3.copy(
                color = Color.White
            )
        )
    }
}

@Composable
fun BranchInfoCardSection(title: String, subtitle: String, painter: Painter, filter: ColorFilter?) {
    // The object built by BranchInfoSectionContent is invoked inside the row's RowScope lambda,
    // which places the title and value to the right of the image.
    BranchInfoStructureSection(
        painter = painter,
        filter = filter,
        content = { with(BranchInfoSectionContent(title = title, value = subtitle)) { invoke() } }
    )
}

/**
 * One day row, with the day name at the start and "open - close" at the end, pushed apart by
 * SpaceBetween; isOpen switches every part between black bold and grey semi-bold.
 */
@Composable
fun OpenHourLineItem(
    modifier: Modifier = Modifier,
    day: String,
    openTime: String,
    closeTime: String,
    isOpen: Boolean = false
) {
    @Composable
    fun LocalText(text: String, isOpen: Boolean) {
        Text(
            text = text,
            style = typography().h3.copy(
                color = colorResource(id = if (isOpen) R.color.black else R.color.grey_600),
                fontWeight = if (isOpen) FontWeight.Bold else FontWeight.SemiBold
            )
        )
    }

    // The caller's modifier is applied after the default padding, so it acts inside the 8dp and
    // 2dp insets.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 2.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        LocalText(text = day, isOpen = isOpen)

        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            LocalText(text = openTime, isOpen = isOpen)
            Spacer(modifier = Modifier.size(4.dp))
            LocalText(text = "-", isOpen = isOpen)
            Spacer(modifier = Modifier.size(4.dp))
            LocalText(text = closeTime, isOpen = isOpen)
        }
    }
}

/**
 * Turns the hoisted expanded flag into the rows to show and makes the whole section a rounded
 * click target that asks the caller to toggle it.
 */
@Composable
fun BranchOpenHoursSection(
    expandedState: Boolean,
    onOpenHoursExpanded: (Boolean) -> Unit,
    openingHours: List<OpenHourOfDay>
) {
    val context = LocalContext.current
    val localExpandedState = expandedState

    // Animates the chevron angle whenever the flag flips, between 0 degrees when expanded and -90
    // degrees, a quarter turn counterclockwise, when collapsed.
    val chevronState = animateFloatAsState(if (localExpandedState) 0f else -90f)

    // Monday maps to index 0
    val todaysDayIndex = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7
    // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so adding 5 modulo 7 gives Monday 0,
    // Wednesday (4 + 5) % 7 = 2 and Sunday 6. The expanded list highlights the row whose position
    // equals that index.
    val linesData = if (localExpandedState) {
        // Only the first seven entries are shown, and the list position is treated as the weekday,
        // so the list must start on Monday for the highlight to land on today; with fewer entries,
        // a today index past the end highlights no row.
        openingHours.take(7).mapIndexed { index, openHourOfDay ->
            openHourOfDay to OpenState(isOpen = todaysDayIndex == index)
        }
    } else {
        // In the collapsed view an index outside the list throws, as for a day past the list's
        // length. The exception is caught and yields null instead of failing the composition.
        val todaysHists = try {
            openingHours[todaysDayIndex]
        } catch (exp: Exception) {
            null
        }
        // The collapsed row is built with isOpen false, so it is never highlighted even though it
        // is today's entry.
        wrapSingle(todaysHists).map { openHourOfDay ->
            openHourOfDay to OpenState(isOpen = false)
        }
    }
    // Clip comes before clickable, so the press feedback is bounded by the 8dp rounded corners; no
    // filter is passed, so the clock icon keeps its own colours.
    BranchInfoStructureSection(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = remember(onOpenHoursExpanded, localExpandedState) {
                // The action is remembered per callback and flag value; keying on the flag
                // rebuilds it after each toggle, so it never acts on a stale expanded state.
                BranchToggleAction(
                    onOpenHoursExpanded, expandedState
                )
            }),
        painter = painterResource(id = R.drawable.ic_outline_schedule_24px),
        content = { BranchOpenHoursContent(linesData = linesData, chevronState, context) }
    )
}

/**
 * The opening-hours rows beside the clock icon, under their title, and a chevron turned by
 * [chevronState]: pointing down when expanded (0 degrees), to the side when collapsed.
 */
@Composable
fun RowScope.BranchOpenHoursContent(
    linesData: List<Pair<OpenHourOfDay?, OpenState>>,
    chevronState: State<Float>,
    context: Context
) {
    // weight(1f) gives the column all the width left between the clock icon and the chevron, which
    // keeps the chevron at the row's end.
    Column(modifier = Modifier.weight(1f).padding(start = 16.dp)) {
        // Locale.ROOT keeps the uppercasing independent of the casing rules of the device
        // language.
        Text(
            text = stringResource(R.string.branches_detail_header).uppercase(Locale.ROOT),
            fontWeight = FontWeight.W400,
            style = typography().h3
        )
        // OpenHoursDayListContent is built with the context, and its result is invoked with the
        // prepared rows.
        OpenHoursDayListContent(context)(linesData)
    }
    // The rotation is read from the animated state, so this icon recomposes on each frame of the
    // turn.
    Icon(Icons.Rounded.KeyboardArrowDown, contentDescription = null, modifier = Modifier.rotate(chevronState.value))
}
