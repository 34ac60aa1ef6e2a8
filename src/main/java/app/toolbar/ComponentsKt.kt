/*
 * Provides shared Compose widgets: several button styles, a view showing HTML text, an image with
 * load-state overlays, full-screen empty and loading screens, and two top app bars. Several
 * buttons only forward to others with different defaults. AccentKimButtonNarrow and
 * GreenKimButtonSmall call AccentKimButton, while KimIconButton and the enabled branch of
 * BorderButton call KimButton, a Surface-based button that passes its content colour down through
 * LocalContentColor. Kim_Image gets its painter from Kim_rememberImagePainter, which reports load
 * states through onState. Its spinner and error overlays depend only on the separate state
 * argument it receives.
 */
package app.toolbar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.atom.Failure
import app.atom.TypedBase
import app.atom.isPending
import app.theme.KimbinoTheme
import app.theme.typography
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import sk.kimbinogreen.kimbino.R

/**
 * Filled button whose default label comes from a string resource. Only the background colour is
 * overridden, so the disabled background comes from ButtonDefaults. Default and pressed elevation
 * are both 28.dp, so pressing does not change the shadow.
 */
@Composable
@Preview(heightDp = 40)
fun AccentKimButton(
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.login__register),
    enabled: Boolean = true,
    fontSize: TextUnit = 14.sp,
    shape: Shape = RoundedCornerShape(4.dp),
    contentPadding: PaddingValues = PaddingValues(start = 24.dp, top = 15.dp, end = 20.dp, bottom = 15.dp),
    backgroundColor: Color = colorResource(id = R.color.colorPrimary),
    elevation: ButtonElevation? = ButtonDefaults.elevation(defaultElevation = 28.dp, pressedElevation = 28.dp),
    onClick: () -> Unit = {},
) = Button(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    elevation = elevation,
    shape = shape,
    colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
    contentPadding = contentPadding,
) {
    // The label colour is fixed and does not change when enabled is false.
    Text(
        text = text,
        color = colorResource(id = R.color.labels_primary_inverse),
        fontSize = fontSize,
    )
}

/**
 * Same shape and colours as AccentKimButton, with a spinner in place of the label. It stays
 * enabled, so clicks still reach onClick while the spinner shows. The default onClick does
 * nothing.
 */
@Composable
@Preview(heightDp = 40)
fun AccentKimButtonLoading(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues,
    backgroundColor: Color,
    elevation: ButtonElevation? = ButtonDefaults.elevation(defaultElevation = 28.dp, pressedElevation = 28.dp),
    onClick: () -> Unit = {},
) = Button(
    onClick = onClick,
    modifier = modifier,
    enabled = true,
    elevation = elevation,
    shape = RoundedCornerShape(4.dp),
    colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
    contentPadding = contentPadding,
) {
    // Button content runs in a RowScope, which is what lets the RowScope extension RowProgress be
    // called here.
    RowProgress()
}

/**
 * Compared with AccentKimButton's defaults, the padding is 40.dp on each side horizontally and
 * 8.dp vertically instead of 15.dp. No shape is passed, so AccentKimButton's 4.dp rounded corners
 * apply.
 */
@Composable
@Preview(heightDp = 40)
fun AccentKimButtonNarrow(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    fontSize: TextUnit = 14.sp,
    contentPadding: PaddingValues = PaddingValues(start = 40.dp, top = 8.dp, end = 40.dp, bottom = 8.dp),
    backgroundColor: Color = KimbinoTheme.colorAmber,
    elevation: ButtonElevation? = ButtonDefaults.elevation(defaultElevation = 28.dp, pressedElevation = 28.dp),
    onClick: () -> Unit = {},
) {
    AccentKimButton(
        modifier = modifier,
        text = text,
        enabled = enabled,
        fontSize = fontSize,
        contentPadding = contentPadding,
        backgroundColor = backgroundColor,
        elevation = elevation,
        onClick = onClick,
    )
}

/**
 * RoundedCornerShape(50) rounds by 50 percent of the smaller side, so a 40.dp-high button gets
 * 20.dp corners and reads as a pill. With zero vertical padding, the height comes from the text
 * and the modifier.
 */
@Preview
@Composable
fun BlackKimButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    fontSize: TextUnit = 16.sp,
    shape: Shape = RoundedCornerShape(50),
    contentPadding: PaddingValues = PaddingValues(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 0.dp),
    backgroundColor: Color = KimbinoTheme.colorBlack,
    disabledBackgroundColor: Color = KimbinoTheme.colorDisabled,
    contentColor: Color = KimbinoTheme.colorWhite,
    elevation: ButtonElevation? = null,
    onClick: () -> Unit,
    content: (@Composable () -> Unit)? = null,
) = Button(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    elevation = elevation,
    shape = shape,
    colors = ButtonDefaults.buttonColors(
        backgroundColor = backgroundColor,
        disabledBackgroundColor = disabledBackgroundColor,
    ),
    contentPadding = contentPadding,
) {
    // The full-width Box centres the label across the whole button, independent of any leading
    // content.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // A disabled button always uses light gray text and ignores contentColor.
        Text(
            text = text,
            color = if (enabled) contentColor else KimbinoTheme.colorLightGray,
            fontSize = fontSize,
            lineHeight = 16.sp,
        )
        // Optional content, such as an icon, is pinned to the start edge and stacked over the same
        // Box as the centred label.
        content?.let {
            Box(modifier = Modifier.align(Alignment.CenterStart)) { it.invoke() }
        }
    }
}

/**
 * Two different widgets are chosen by enabled, so switching enabled replaces one with the other
 * rather than restyling it.
 */
@Composable
fun BorderButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    contentPadding: PaddingValues = PaddingValues(start = 24.dp, top = 13.dp, end = 20.dp, bottom = 13.dp),
    fontSize: TextUnit = 14.sp,
    enabled: Boolean = true,
    text: String,
) {
    // Both colours are transparent. The text still shows only because it is given an explicit
    // slate colour rather than taking LocalContentColor.
    if (enabled) {
        KimButton(
            onClick = onClick,
            modifier = modifier,
            shape = RoundedCornerShape(4.dp),
            border = BorderStroke(1.dp, KimbinoTheme.colorSlate),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent, contentColor = Color.Transparent),
            contentPadding = contentPadding,
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                text = text,
                color = KimbinoTheme.colorSlate,
                fontSize = fontSize,
            )
        }
    } else {
        // A disabled Material Button never invokes onClick. Its background is dark gray in both
        // the enabled and disabled colour slots, and elevation is zero, so no shadow is drawn.
        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = false,
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = KimbinoTheme.colorDarkGray,
                disabledBackgroundColor = KimbinoTheme.colorDarkGray,
            ),
            contentPadding = contentPadding,
        ) {
            Text(
                text = text,
                color = KimbinoTheme.colorWhite,
                fontSize = fontSize,
            )
        }
    }
}

/**
 * The fixed height comes first in the modifier chain, so a height set in the caller's modifier is
 * held to it. For example, height = 25 gives a 25.dp button even if the modifier asks for more.
 */
@Composable
@Preview(heightDp = 25)
fun GreenKimButtonSmall(
    modifier: Modifier = Modifier,
    height: Int,
    text: String,
    enabled: Boolean = true,
    fontSize: TextUnit,
    contentPadding: PaddingValues = PaddingValues(start = 24.dp, top = 13.dp, end = 20.dp, bottom = 13.dp),
    backgroundColor: Color = colorResource(id = R.color.colorPrimary),
    elevation: ButtonElevation? = null,
    onClick: () -> Unit,
) = AccentKimButton(
    modifier = Modifier.height(height.dp).then(modifier),
    text = text,
    enabled = enabled,
    fontSize = fontSize,
    contentPadding = contentPadding,
    backgroundColor = backgroundColor,
    elevation = elevation,
    onClick = onClick,
)


/**
 * The preview gets its html argument from StringPreviewProvider.
 */
@Composable
@Preview
fun HtmlText(
    @PreviewParameter(StringPreviewProvider::class) html: String,
    modifier: Modifier = Modifier,
) {
    // The factory builds the view once. update assigns the converted html each time it runs, so a
    // new html value replaces the shown text without recreating the view.
    AndroidView(
        factory = TextViewFactory,
        modifier = modifier,
        update = { it.text = html.formHtmlString() },
    )
}


/**
 * A button built on a clickable Surface instead of Material Button. It exposes the interaction
 * source, a custom horizontal arrangement and an explicit border. The caller must supply shape,
 * border, colors and padding, because they have no defaults.
 */
@Composable
fun KimButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape,
    border: BorderStroke?,
    colors: ButtonColors,
    contentPadding: PaddingValues,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    content: @Composable() RowScope.() -> Unit,
) {
    // The background and content colours are taken from colors. The content colour is exposed to
    // children through LocalContentColor, so Text or Icon without an explicit colour uses it.
    val contentColor by colors.contentColor(enabled)
    val backgroundColor by colors.backgroundColor(enabled)
    // The ripple indication is created but not passed to the surface.
    ripple()
    // The Surface takes both the click handling and the background, border and shape. The caller's
    // modifier sits outside the content padding.
    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        color = backgroundColor,
        border = border,
        interactionSource = source,
    ) {
        // The Row centres children vertically, and contentPadding sits inside the Surface's shape
        // and border.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            Row(
                Modifier
                    .padding(contentPadding),
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = Alignment.CenterVertically,
                content = content,
            )
        }
    }
}

/**
 * Shows only an icon. textRes is used purely as the content description for accessibility and is
 * never displayed. Image applies no tint, so the silver contentColor does not recolour the
 * drawable.
 */
@Composable
fun KimIconButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    onClick: () -> Unit,
) = KimButton(
    onClick = onClick,
    modifier = modifier,
    shape = RoundedCornerShape(4.dp),
    border = BorderStroke(1.dp, KimbinoTheme.colorSlate),
    colors = ButtonDefaults.buttonColors(
        backgroundColor = Color.Transparent,
        contentColor = KimbinoTheme.colorSilver,
    ),
    contentPadding = PaddingValues(start = 24.dp, top = 13.dp, end = 20.dp, bottom = 13.dp),
) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = stringResource(textRes),
    )
}

/**
 * The image, spinner and error icon are stacked and centred in one Box. The later children draw
 * over the image.
 */
@ExperimentalMaterialApi
@Composable
fun Kim_Image(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes placeholderRes: Int? = null,
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Fit,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null,
    state: TypedBase<*, *>? = null,
    onState: ((TypedBase<*, *>?) -> Unit)? = null,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // The painter's load-state callbacks go only to onState. The overlays below read the state
        // parameter, so a caller must pass back what onState delivered for them to appear.
        val painter = Kim_rememberImagePainter(text, placeholderRes, { onState?.invoke(it) })
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier,
            alignment = alignment,
            contentScale = scale,
            alpha = alpha,
            colorFilter = colorFilter,
        )
        // A state that is both pending and a Failure would show the spinner and the error icon
        // together.
        if (state != null && state.isPending()) {
            CircularProgressIndicator()
        }
        if (state is Failure<*>) {
            Image(
                painter = painterResource(id = R.drawable.ic_baseline_error_outline_24),
                contentDescription = null,
            )
        }
    }
}

/**
 * The white Surface fills the Box behind the text, so the area under the placeholder is covered
 * with white.
 */
@Composable
fun FullscreenEmptyPlaceholder(
    modifier: Modifier = Modifier,
    text: String = "There is no content",
) {
    // The caller's modifier comes after fillMaxSize. Inside a vertical scroll the height is
    // unbounded, so fillMaxSize cannot fill it, and a caller-set minimum height is what sizes the
    // box.
    Box(
        modifier = Modifier.fillMaxSize().then(modifier),
        contentAlignment = Alignment.Center,
    ) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.White,
        ) {}
        Text(
            text = text,
            style = typography().h2,
        )
    }
}

/**
 * Wraps the placeholder in a vertically scrollable column, so a swipe gesture over an empty screen
 * still has scrollable content to act on.
 */
@Composable
fun FullscreenEmptyPlaceholderSwipeEnabled(text: String) {
    // screenHeightDp is the whole screen height, not the space this column receives.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The minimum height is the screen minus 150.dp. On an 800.dp-high screen the placeholder
        // is at least 650.dp tall.
        FullscreenEmptyPlaceholder(
            modifier = Modifier
                .defaultMinSize(
                    minHeight = screenHeight - 150.dp,
                ),
            text = text,
        )
    }
}

/**
 * When show is false, nothing is composed.
 */
@ExperimentalMaterialApi
@Composable
@Preview
fun FullscreenLoadingIndicator(show: Boolean) {
    if (show) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The scrim is white at 60 percent opacity, so the screen under it stays faintly
            // visible.
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color.White.copy(alpha = 0.6f),
            ) {}
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = MaterialTheme.colors.primaryVariant,
            )
        }
    }
}

/**
 * Builds a Coil request for data and remembers a painter for it.
 */
@Composable
fun Kim_rememberImagePainter(
    data: String,
    @DrawableRes placeholderRes: Int?,
    onState: ((TypedBase<*, *>?) -> Unit)? = null,
): AsyncImagePainter {
    val context = LocalContext.current
    // The request is rebuilt on every recomposition; rememberAsyncImagePainter receives it each
    // time.
    val request = ImageRequest.Builder(context)
        .data(data)
        .size(100)
        .size(400)
        .scale(Scale.FIT)
        .apply {
            // With a resource, the same drawable is used while loading, on error and when the data
            // is null. With null, none of the three is set.
            if (placeholderRes != null) {
                placeholder(placeholderRes)
                error(placeholderRes)
                fallback(placeholderRes)
            }
        }
        .listener(onState.asListener(data))
        // Replaces the sizes set above: the image is loaded at its original size.
        .size(Size.ORIGINAL)
        .build()
    // onState is passed as given, including null, to asListener, which also receives data.
    return rememberAsyncImagePainter(request)
}

/**
 * A 45.dp circular tap target holding a back arrow.
 */
@Composable
fun NavigationBackIcon(onClick: () -> Unit, tint: Color = colorResource(R.color.text_color_primary)) {
    // clip comes before clickable, so the press ripple is confined to the circle.
    Box(
        modifier = Modifier
            .size(45.dp)
            .clip(CircleShape)
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        // The right-pointing arrow is rotated 180 degrees to point back and tinted with tint.
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = "navigation back",
            modifier = Modifier.rotate(180f),
            colorFilter = ColorFilter.tint(tint),
        )
    }
}

/**
 * The title slot always holds an empty Text. The return value of navigation is discarded.
 */
@ExperimentalMaterialApi
@Composable
fun Toolbar(
    actions: @Composable RowScope.() -> Unit,
    navigation: (() -> Any?)?,
) = TopAppBar(
    title = {
        CompositionLocalProvider(LocalContentAlpha provides 1f) {
            ProvideTextStyle(value = MaterialTheme.typography.subtitle1.copy(fontSize = 16.sp)) {
                Text(text = "")
            }
        }
    },
    navigationIcon = {
        CompositionLocalProvider(
            LocalContentAlpha provides if (navigation != null) ContentAlpha.high else ContentAlpha.medium,
        ) {
            // With navigation, a tinted back arrow invokes it. Without navigation, a fixed-size
            // logo takes the navigation slot instead.
            if (navigation != null) {
                IconButton(onClick = { navigation() }) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_right),
                        contentDescription = null,
                        modifier = Modifier.rotate(180f),
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.text_color_primary)),
                    )
                }
            } else {
                // The logo is drawn at 75 by 30 dp, with a 7.dp start inset.
                Image(
                    painter = painterResource(id = R.drawable.kimbino_logo),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 7.dp).size(width = 75.dp, height = 30.dp),
                )
            }
        }
    },
    actions = actions,
    backgroundColor = Color.Transparent,
    elevation = 2.dp,
)

/**
 * A transparent top bar with no shadow. A null title leaves the title slot empty, and a null
 * onBack leaves out the back icon.
 */
@ExperimentalMaterialApi
@Composable
fun ToolbarGray(
    title: String?,
    tint: Color = colorResource(R.color.text_color_primary),
    onBack: (() -> Unit)? = null,
) = TopAppBar(
    title = {
        title?.let {
            // The title is clipped to one line and ends with an ellipsis when too long.
            Text(
                text = it,
                color = KimbinoTheme.colorSilver,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    },
    navigationIcon = {
        onBack?.let {
            // The back icon uses the same tint given to ToolbarGray.
            NavigationBackIcon(onClick = it, tint = tint)
        }
    },
    backgroundColor = Color.Transparent,
    elevation = 0.dp,
)

/**
 * A small white spinner at the start of a button's row, shown while the button's action runs.
 */
@Composable
fun RowScope.RowProgress() = ComponentsComposableSingletons.rowProgressLambda(this)
