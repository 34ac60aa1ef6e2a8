/*
 * Builds the app's text input fields in Compose. blackInputField is hand-built on BasicTextField,
 * with a label that floats out of the way, an outline drawn by hand, an optional character counter
 * and a helper line. blackPasswordInputField and the object at the end forward to it. inputField
 * maps an Input onto outlinedTextField, which wraps Material's OutlinedTextField. Both field
 * builders turn a KeyAction into the same ImeAction and keyboard callbacks. passwordIcon flips a
 * caller-owned MutableState<Boolean>, and the caller reads that same state to choose between
 * masked and plain text.
 */
package app.ui.common2

import android.content.Context
import android.graphics.Paint
import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColor
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateInt
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.common.Input
import app.ui.common.StringInput

import androidx.compose.runtime.saveable.rememberSaveable as saveable
import shared.resolve
import app.theme.DisabledHelperColor
import app.theme.UnfocusedBorderColor
import app.theme.typography

/**
 * One instance is created when the file loads, and every blackInputField call reads its outline,
 * label, value, hint, background and icon colors from it.
 */
val palette = GrTextFieldColorDefaults()

/**
 * Draws a rounded field whose label rests inside it while the field is empty and unfocused, and
 * moves up and shrinks otherwise. With onClick set, the field only reacts to taps and can't be
 * edited. With centered false, the field may take several lines and its label is pinned near the
 * top. Under the field it shows supportingText as an error, or else placeholder as a hint.
 */
@Composable
fun blackInputField(
    modifier: Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String? = null,
    supportingText: String? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    keyAction: KeyAction? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    maxLines: Int = Int.MAX_VALUE,
    centered: Boolean = true,
    minHeight: Dp = Dp.Unspecified,
    maxLength: Int? = null,
) {
    // Body text style, used for the typed value and for the label's size while it rests inside the
    // field.
    val textStyle = typography().body1
    // The label's measured pixel height, which becomes the text field's top padding so typed text
    // sits below the label. It is 0 until the label is first measured, and each change causes a
    // recomposition.
    var labelHeight by remember { mutableStateOf(0) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .composed { this },
    ) {
        // Shared with the BasicTextField below so that its focus can be observed here.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        val focusManager = LocalFocusManager.current
        // true while the field is empty and unfocused: the label then sits inside the field
        val transition = updateTransition(!isFocused && value.isEmpty(), label = "fontTrans")
        // The label size is animated as a whole number of sp, moving between body1 and caption
        // size. The toInt call truncates, so a 14.5 sp size would become 14.
        val labelFontSize by transition.animateInt(label = "labelFontSize") {
            (if (it) textStyle.fontSize.value else typography().caption.fontSize.value).toInt()
        }
        // Used when centered: the label's vertical shift from the middle, 0 at rest and 14dp
        // upward when floated.
        val labelOffset by transition.animateDp(label = "labelOffset") { if (it) 0.dp else (-14).dp }
        // Used when not centered: the label's distance from the top, 18dp at rest and 4dp when
        // floated.
        val labelTopOffset by transition.animateDp(label = "labelOffset") { if (it) 18.dp else 4.dp }
        // When the label floats, the typed text moves 8dp down, and the bottom padding below grows
        // by the same amount.
        val inputOffset by transition.animateDp(label = "inputOffset") { if (it) 0.dp else 8.dp }
        // The field counts as overflown once the length reaches maxLength, not only when it passes
        // it. With a maxLength of 10, exactly 10 characters already turns the outline to the error
        // color. Without maxLength, a constant false state is used.
        val isOverflown = maxLength?.let { max ->
            remember(value.length) {
                derivedStateOf { value.length >= max }
            }
        } ?: remember { mutableStateOf(false) }

        // Priority order: a disabled field wins, then error (supporting text present or
        // overflown), then focused or default.
        val outlineColor by animateColorAsState(
            if (!enabled) palette.outlineDisabled
            else if (supportingText == null && !isOverflown.value) {
                if (isFocused) palette.outlineFocused else palette.outlineDefault
            } else palette.outlineError,
            label = "outlineColor",
        )
        // The label color depends only on focus, not on enabled or error state.
        val labelColor by animateColorAsState(
            if (isFocused) palette.labelFocused else palette.labelNotFocused,
            label = "outlineColor",
        )

        // Text turns gray and hints switch to the disabled hint color when the field is disabled.
        val enabledTransition = updateTransition(enabled, label = "color")
        val textColor by enabledTransition.animateColor(label = "c2") {
            if (it) palette.valueEnabled else Color.Gray
        }
        val helperColor by enabledTransition.animateColor(label = "c3") {
            if (it) palette.hintEnabled else palette.hintDisabled
        }
        // The background color animates between its focused and unfocused colors.
        val focusTransition = updateTransition(isFocused, label = "color")
        val backgroundColor by focusTransition.animateColor(label = "c1") {
            if (it) palette.focusedBackground else palette.enabledBackground
        }
        val shape = RoundedCornerShape(16.dp)
        // The stroke width jumps between 1dp and 2dp with focus instead of animating.
        val lineWidth = if (isFocused) 2.dp else 1.dp
        val density = LocalDensity.current
        // drawWithContent sits outside background in the chain, so drawContent() paints the
        // background and children first, and the outline is then stroked on top of them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .drawWithContent {
                    drawContent()
                    // The outline uses the same 16dp rounded shape as the background and the click
                    // clip. The stroke is centered on the edge, so half its width lies outside the
                    // Row.
                    val outline = shape.createOutline(size, layoutDirection, density)
                    drawOutline(
                        outline = outline,
                        color = outlineColor,
                        style = Stroke(width = with(density) { lineWidth.toPx() }),
                    )
                    // The counter is drawn outside the Row's bounds, below its bottom edge. The
                    // helper text's larger top padding and end padding leave room for it. Because
                    // it shares the outline color, the counter also turns to the error color when
                    // the limit is reached.
                    if (maxLength != null) {
                        // Character counter drawn under the bottom right corner of the field
                        val counter = "${value.length}/$maxLength"
                        // A fresh platform Paint is made on every draw pass. Right alignment makes
                        // x the counter's right edge, 12dp inside the field's right side.
                        val paint = Paint()
                        paint.color = outlineColor.toArgb()
                        paint.textSize = with(density) { 14.sp.toPx() }
                        paint.textAlign = Paint.Align.RIGHT
                        // Sets the baseline at the field's height plus the stroke width plus 16dp,
                        // so the text sits clear of the outline.
                        val bottomMargin = 16.dp.toPx()
                        drawContext.canvas.nativeCanvas.drawText(
                            counter,
                            size.width - 12.dp.toPx(),
                            lineWidth.toPx() + size.height + bottomMargin,
                            paint,
                        )
                    }
                }
                .background(color = backgroundColor, shape = shape)
                .then(
                    if (onClick != null) {
                        // Clipping before clickable keeps the ripple inside the rounded shape. The
                        // text field below is disabled in this mode, so it can't take focus.
                        Modifier
                            .clip(shape = shape)
                            .clickable {
                                onClick()
                            }
                    } else Modifier
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (leadingIcon != null) {
                // The leading icon's content color is fixed to green. Only the alpha is taken from
                // the palette's start icon colors, and that alpha depends on whether the field is
                // enabled.
                CompositionLocalProvider(
                    LocalContentColor provides Color.Green,
                    LocalContentAlpha provides if (enabled) palette.startIconEnabled.alpha
                    else palette.startIconDisabled.alpha,
                ) {
                    // 16dp of start padding, with a height of 50dp that matches the trailing icon
                    // box.
                    Box(
                        modifier = Modifier.padding(start = 16.dp).height(50.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        leadingIcon()
                    }
                }
            }
            // Fills the width left over between the icons and is never shorter than 54dp. The
            // label and the text field overlap inside it.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 54.dp),
            ) {
                // The label is overlaid on the text field rather than placed above it in a column.
                // Its 12dp x offset matches the text field's horizontal padding.
                Text(
                    text = label,
                    modifier = Modifier
                        .align(if (centered) Alignment.CenterStart else Alignment.TopStart)
                        .offset {
                            // A centered label is aligned to CenterStart and shifted by
                            // labelOffset. Otherwise it is aligned to TopStart and shifted by
                            // labelTopOffset.
                            if (centered) {
                                IntOffset(12.dp.toPx().toInt(), labelOffset.toPx().toInt())
                            } else {
                                IntOffset(12.dp.toPx().toInt(), labelTopOffset.toPx().toInt())
                            }
                        }
                        .onSizeChanged {
                            // This write feeds the text field's top padding below.
                            labelHeight = it.height
                        },
                    style = TextStyle(
                        color = labelColor,
                        fontSize = labelFontSize.sp,
                        platformStyle = PlatformTextStyle(includeFontPadding = false),
                    ),
                )

                // The text field is disabled when the whole field is disabled or when onClick is
                // set. singleLine follows centered, so only a non-centered field can grow up to
                // maxLines.
                BasicTextField(
                    value = value,
                    onValueChange = {
                        if (maxLength == null || it.length <= maxLength) {
                            // An edit that would pass maxLength is dropped whole, not truncated.
                            // For example, with a maximum of 10, a paste that takes 8 characters
                            // to 12 is ignored and the value stays at 8.
                            onValueChange(it)
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .fillMaxWidth()
                        .then(
                            if (minHeight != Dp.Unspecified) Modifier.height(minHeight).padding(vertical = 0.dp)
                            else Modifier
                        )
                        .padding(horizontal = 12.dp)
                        .padding(
                            top = with(LocalDensity.current) { labelHeight.toDp() },
                            bottom = 12.dp + inputOffset,
                        )
                        .offset { IntOffset(0.dp.toPx().toInt(), inputOffset.toPx().toInt()) },
                    enabled = enabled && onClick == null,
                    textStyle = textStyle.copy(
                        color = textColor,
                        fontWeight = FontWeight.SemiBold,
                        platformStyle = PlatformTextStyle(includeFontPadding = false),
                    ),
                    keyboardOptions = when (keyAction) {
                        is KeyAction.Done -> KeyboardOptions(
                            capitalization = capitalization,
                            keyboardType = keyboardType,
                            imeAction = ImeAction.Done,
                        )
                        is KeyAction.Next -> KeyboardOptions(
                            capitalization = capitalization,
                            keyboardType = keyboardType,
                            imeAction = ImeAction.Next,
                        )
                        // With no keyAction, the keyboard falls back to its default IME action,
                        // and only the capitalization and keyboard type are set.
                        null -> KeyboardOptions(
                            capitalization = capitalization,
                            keyboardType = keyboardType,
                        )
                    },
                    keyboardActions = when (keyAction) {
                        is KeyAction.Done -> KeyboardActions(
                            onDone = {
                                keyAction.onDone()
                                focusManager.clearFocus()
                            }
                        )
                        is KeyAction.Next -> KeyboardActions(
                            onNext = {
                                val onNext = keyAction.onNext
                                if (onNext != null) onNext(focusManager)
                                else focusManager.moveFocus(FocusDirection.Down)
                            }
                        )
                        // For Done, the caller's onDone runs and then focus is cleared. For Next,
                        // a supplied onNext receives the focus manager and replaces the default
                        // move of focus downward.
                        null -> KeyboardActions.Default
                    },
                    singleLine = centered,
                    maxLines = maxLines,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                )
            }
            // The trailing icon sits in a 50dp square and uses the same fixed green color, with
            // its alpha taken from the palette's end icon colors.
            if (trailingIcon != null) {
                CompositionLocalProvider(
                    LocalContentColor provides Color.Green,
                    LocalContentAlpha provides if (enabled) palette.endIconEnabled.alpha
                    else palette.endIconDisabled.alpha,
                ) {
                    Box(
                        modifier = Modifier.size(50.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        trailingIcon()
                    }
                }
            }
        }

        // Supporting text is shown as an error only while the field is enabled. A disabled field
        // shows the placeholder instead, if there is one, in the hint color.
        val showError = supportingText != null && enabled
        // When maxLength is set, the top padding grows to 16dp and the end padding to 50dp so the
        // text clears the counter drawn under the field's right corner.
        AnimatedVisibility(
            visible = showError || placeholder != null,
        ) {
            // The empty string fallback covers compositions where neither text is set, such as
            // while the line animates out.
            Text(
                text = (if (showError) supportingText else placeholder) ?: "",
                modifier = Modifier.padding(
                    start = 12.dp,
                    top = if (maxLength == null) 4.dp else 16.dp,
                    end = if (maxLength != null) 50.dp else 12.dp,
                    bottom = 4.dp,
                ),
                color = if (showError) Color.Red else helperColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = typography().caption,
            )
        }
    }
}


/**
 * Binds a StringInput to blackInputField as a password field. The input's error, resolved with
 * context, becomes the supporting text, and the trailing icon toggles masking with '*'.
 */
@Composable
fun blackPasswordInputField(
    modifier: Modifier = Modifier,
    context: Context,
    value: StringInput,
    label: String,
    supportingText: String? = null,
    onImeAction: (() -> Unit)? = null,
    enabled: Boolean = true,
    keyAction: KeyAction? = null,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    maxLines: Int = Int.MAX_VALUE,
    centered: Boolean = true,
    minHeight: Dp = Dp.Unspecified,
    maxLength: Int? = null,
) {
    // Held with remember, so the text goes back to masked whenever this composable leaves
    // composition.
    val passwordVisible = remember { mutableStateOf(false) }
    // Logs the current visibility flag on every recomposition.
    Log.d("BlackPasswordInputField", "value: ${passwordVisible.value}")
    // fillMaxWidth is applied before the caller's modifier, so the caller's modifier is applied
    // after it.
    blackInputField(
        maxLines = maxLines,
        value = value.value,
        onValueChange = {
            value.setValue(it)
        },
        modifier = Modifier.fillMaxWidth().then(modifier),
        label = label,
        enabled = enabled,
        keyboardType = KeyboardType.Password,
        supportingText = value.error.value?.resolve(context),
        capitalization = capitalization,
        keyAction = keyAction,
        visualTransformation = if (passwordVisible.value) VisualTransformation.None
        else PasswordVisualTransformation('*'),
        trailingIcon = {
            passwordIcon(passwordVisible)
        },
        centered = centered,
        minHeight = minHeight,
        maxLength = maxLength,
    )
}


/**
 * Maps an Input onto outlinedTextField. The input's value and error fill the field, its type picks
 * the keyboard and capitalization, and the supportingText argument is passed on as the
 * placeholder. The default KeyAction.Next(null) moves focus downward on the keyboard's Next.
 */
@Composable
fun inputField(
    modifier: Modifier = Modifier,
    label: String,
    supportingText: String? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    keyAction: KeyAction? = KeyAction.Next(null),
    enabled: Boolean = true,
    onImeAction: (() -> Unit)? = null,
    input: Input,
) {
    // The visibility flag exists only for password inputs. It is kept with rememberSaveable so it
    // survives activity recreation. A null flag means the text is never masked.
    val passwordVisible = if (input.type == InputType.Password)
        saveable { mutableStateOf(false) } else null
    // For password inputs, the show/hide button takes the trailing slot in place of leadingIcon.
    val trailingIcon: (@Composable () -> Unit)? = if (passwordVisible != null) {
        { passwordIcon(passwordVisible) }
    } else leadingIcon
    // Edits are written straight into input.state without any length check.
    outlinedTextField(
        value = input.value,
        onValueChange = { input.state.value = it },
        modifier = modifier,
        enabled = enabled,
        label = label,
        placeholder = supportingText,
        supportingText = input.error.value?.resolve(LocalContext.current),
        trailingIcon = trailingIcon,
        onImeAction = onImeAction,
        visualTransformation = if (passwordVisible != null && !passwordVisible.value) PasswordVisualTransformation('*')
        else VisualTransformation.None,
        keyboardType = input.type.keyboardType,
        keyAction = keyAction,
        capitalization = input.type.capitalization,
    )
}

/**
 * Wraps Material's single-line OutlinedTextField with the theme's border, label and cursor colors.
 * It maps KeyAction onto the keyboard the same way blackInputField does, and shows supporting text
 * in red under the field while the field is in error.
 */
@Composable
fun outlinedTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String? = null,
    supportingText: String? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    onImeAction: (() -> Unit)? = null,
    enabled: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    keyAction: KeyAction? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .composed { this },
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        val focusManager = LocalFocusManager.current
        // Animates the helper color between gray when enabled and DisabledHelperColor when
        // disabled.
        val transition = updateTransition(enabled, label = "color")

        val helperColor by transition.animateColor(label = "c3") {
            if (it)
                Color.Gray
            else
                DisabledHelperColor
        }
        // An error needs both supporting text and an enabled field, so a disabled field never
        // shows it.
        val isError = supportingText != null && enabled

        // A trailing slot is always passed, and it renders nothing when no icon is given.
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = value,
            enabled = enabled,
            trailingIcon = {
                trailingIcon?.invoke()
            },
            isError = isError,
            onValueChange = {
                onValueChange(it)
            },
            label = {
                Text(
                    text = label,
                )
            },
            visualTransformation = visualTransformation,
            keyboardOptions = when (keyAction) {
                is KeyAction.Done -> KeyboardOptions(
                    capitalization = capitalization,
                    keyboardType = keyboardType,
                    imeAction = ImeAction.Done,
                )
                is KeyAction.Next -> KeyboardOptions(
                    capitalization = capitalization,
                    keyboardType = keyboardType,
                    imeAction = ImeAction.Next,
                )
                // Same mapping as in blackInputField: with no keyAction, no IME action is
                // requested.
                null -> KeyboardOptions(
                    capitalization = capitalization,
                    keyboardType = keyboardType,
                )
            },
            keyboardActions = when (keyAction) {
                is KeyAction.Done -> KeyboardActions(
                    onDone = {
                        keyAction.onDone()
                        onImeAction?.invoke()
                        focusManager.clearFocus()
                    }
                )
                is KeyAction.Next -> KeyboardActions(
                    onNext = {
                        onImeAction?.invoke()
                        val onNext = keyAction.onNext
                        if (onNext != null) onNext(focusManager)
                        else focusManager.moveFocus(FocusDirection.Down)
                    }
                )
                // onImeAction runs after the caller's onDone and before focus is cleared. On Next,
                // it runs before focus moves.
                null -> KeyboardActions.Default
            },
            singleLine = true,
            maxLines = 1,
            interactionSource = interactionSource,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                focusedBorderColor = MaterialTheme.colors.primaryVariant,
                unfocusedBorderColor = UnfocusedBorderColor,
                focusedLabelColor = MaterialTheme.colors.primaryVariant,
                cursorColor = MaterialTheme.colors.primaryVariant,
            ),
        )
        // The line under the field appears and disappears with isError.
        AnimatedVisibility(
            visible = isError,
        ) {
            Text(
                text = (if (isError) supportingText else placeholder) ?: "",
                color = if (isError) Color.Red else helperColor,
                style = typography().caption,
            )
        }
    }
}


/**
 * A plain outlined field where the caller supplies the keyboard options and actions. A null value
 * is shown as empty text. Any supporting text marks the field as in error, even if it is disabled,
 * and appears below it without animation.
 */
@ExperimentalMaterialApi
@Preview
@Composable
fun outlineTextField(
    modifier: Modifier,
    supportingText: String?,
    value: String?,
    keyboardActions: KeyboardActions,
    keyboardOptions: KeyboardOptions,
    label: (@Composable () -> Unit)?,
    onValueChange: (String) -> Unit,
) {
    Column {
        // Same border, label and cursor colors as outlinedTextField.
        val colors = TextFieldDefaults.outlinedTextFieldColors(
            focusedBorderColor = MaterialTheme.colors.primaryVariant,
            unfocusedBorderColor = UnfocusedBorderColor,
            focusedLabelColor = MaterialTheme.colors.primaryVariant,
            cursorColor = MaterialTheme.colors.primaryVariant,
        )
        OutlinedTextField(
            value = value ?: "",
            onValueChange = {
                onValueChange(it)
            },
            modifier = modifier,
            label = label,
            isError = supportingText != null,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            colors = colors,
        )
        // The error text is indented 16dp and uses the theme's error color.
        if (supportingText != null) {
            Text(
                text = supportingText,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colors.error,
                style = typography().caption,
            )
        }
    }
}

/**
 * An outlined password field with a fixed label and the default mask character. Its Done action
 * only hides the soft keyboard and leaves focus where it is.
 */
@ExperimentalMaterialApi
@Preview
@Composable
fun outlinePasswordTextField(
    modifier: Modifier,
    supportingText: String?,
    value: String?,
    onValueChange: (String) -> Unit,
) {
    val passwordVisible = remember { mutableStateOf(false) }
    // This can be null when no software keyboard controller is available, hence the safe call
    // below.
    val keyboardController = LocalSoftwareKeyboardController.current
    Column {
        val colors = TextFieldDefaults.outlinedTextFieldColors(
            focusedBorderColor = MaterialTheme.colors.primaryVariant,
            unfocusedBorderColor = UnfocusedBorderColor,
            focusedLabelColor = MaterialTheme.colors.primaryVariant,
            cursorColor = MaterialTheme.colors.primaryVariant,
        )
        // The visibility flag is held with remember, so the text is masked again after recreation.
        OutlinedTextField(
            value = value ?: "",
            onValueChange = {
                onValueChange(it)
            },
            modifier = modifier,
            label = {
                Text("Password")
            },
            isError = supportingText != null,
            visualTransformation = if (passwordVisible.value) VisualTransformation.None
            else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            ),
            trailingIcon = {
                passwordIcon(passwordVisible)
            },
            colors = colors,
        )
        // Error text under the field, styled as in outlineTextField.
        if (supportingText != null) {
            Text(
                text = supportingText,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colors.error,
                style = typography().caption,
            )
        }
    }
}


/**
 * Flips the state the caller owns. The label reads "hide" while the text is visible and "show"
 * while it is masked, and the caller applies the matching transformation.
 */
@Composable
fun passwordIcon(passwordVisible: MutableState<Boolean>) {
    IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
        val image = if (passwordVisible.value) "hide" else "show"
        Text(image)
    }
}

/**
 * The fields above, for callers that reach them through this file's name.
 */
object TextFieldComponents {

    /**
     * [blackInputField] with [error] shown under the field as its supporting text.
     */
    @Composable
    fun blackInputField(
        modifier: Modifier,
        value: String,
        onValueChange: (String) -> Unit,
        label: String,
        error: String? = null,
        keyboardType: KeyboardType = KeyboardType.Text,
        visualTransformation: VisualTransformation = VisualTransformation.None,
        trailingIcon: (@Composable () -> Unit)? = null,
    ) = app.ui.common2.blackInputField(
        modifier = modifier,
        value = value,
        onValueChange = onValueChange,
        label = label,
        supportingText = error,
        keyboardType = keyboardType,
        visualTransformation = visualTransformation,
        trailingIcon = trailingIcon,
    )
}
