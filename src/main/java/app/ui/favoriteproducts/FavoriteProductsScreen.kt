/*
 * Builds the rows and sheets of a favorite-products list. ProductItemContent lays out one product
 * with a completion radio button, an editable name and its leaflet thumbnails. ProductItemRow
 * wraps watched products in an end-to-start swipe that hands the product to
 * FavoriteProductViewModel as a DeleteProductEvent. Suggested (isNew) products get no swipe and a
 * disabled name field. Every change leaves as a FavoriteProducts.Add or Update passed to
 * AppGlobals.checkNotFull, and completion taps also log an analytics event. ProductTextField is
 * shared by the name field and ProductAddItemRow, and reports an edit on focus loss and on the
 * keyboard Send action, while the two modal sheets launch their hide animation and then call back
 * at once without waiting for it.
 */
@file:OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)

package app.ui.favoriteproducts

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.rememberDismissState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import app.activity.findAppCompatActivity

import app.card.ProductLeaflet
import core.card.FavoriteProducts
import core.model.FavoriteProduct
import app.events.AppGlobals
import coil.compose.AsyncImage as RemoteImage
import app.theme.ColorPalette
import sk.kimbinogreen.kimbino.R
import app.theme.StyledText
import app.theme.KimbinoTheme.typography as typographyStyle

import zalbeLor.OnboardingStep
import zalbeLor.logAnalyticsEvent

import kotlinx.coroutines.launch

/**
 * Draws a capsule-shaped label. RoundedCornerShape(50) rounds each corner by 50 percent of the
 * size, so the ends stay fully round whatever the text length.
 */
@ExperimentalMaterialApi
@Composable
fun FreshDealsHeader(
    modifier: Modifier = Modifier,
    text: String
) {
    // One color feeds the background (at 16% alpha), the icon tint and the caption color, so all
    // three change together when the resource changes.
    val accentColor = colorResource(id = R.color.accents_blue)
    Row(
        modifier = modifier
            .background(
                color = accentColor.copy(alpha = 0.16f),
                shape = RoundedCornerShape(50)
            )
            .padding(horizontal = 4.dp, vertical = 2.dp),
        verticalAlignment = CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_bolt),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = accentColor
        )
        Spacer(modifier = Modifier.width(width = 2.dp))
        Text(
            text = text,
            style = typographyStyle.caption.copy(
                color = accentColor
            )
        )
    }
}

/**
 * Shows WatchdogSectionContent in a full-height sheet. A dismiss request and the content's close
 * action take the same path: start hiding, then call onDismiss. onAction is passed through
 * unchanged, so it does not hide the sheet by itself.
 */
@Composable
fun InfoModalBottomSheet(
    title: String,
    description: String,
    sourceHref: String,
    @DrawableRes image: Int,
    onAction: () -> Unit,
    onDismiss: () -> Unit
) {
    // skipPartiallyExpanded = true opens the sheet straight to full height, with no half-open
    // stop.
    val modalState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val hideSheetScope = rememberCoroutineScope()

    // invokeOnCompletion runs when the hide coroutine ends, whether it finished or was cancelled.
    // onHide fires only if the sheet is then no longer visible. Both callers use the empty
    // default, and they call onDismiss right after the launch rather than after the animation.
    fun hideSheet(
        onHide: () -> Unit = {},
    ) {
        hideSheetScope.launch { modalState.hide() }.invokeOnCompletion {
            if (!modalState.isVisible) {
                onHide()
            }
        }
    }

    ModalBottomSheet(
        onDismissRequest = {
            hideSheet()
            onDismiss()
        },
        sheetState = modalState,
        modifier = Modifier,
        containerColor = Color.White,
        dragHandle = null
    ) {
        WatchdogSectionContent(
            item = WatchdogSection(
                isNew = false,
                title = title,
                description = description,
                image = image,
                sourceHref = sourceHref,
                action = onAction,
                closeAction = {
                    hideSheet()
                    onDismiss()
                }
            )
        )
    }
}


/**
 * Shows overlapping 24dp circles. spacedBy(-8.dp) pulls each circle 8dp onto the previous one, so
 * two avatars plus a counter span 24 + 16 + 16 = 56dp. The caller's modifier, including any
 * clickable, goes on the Row.
 */
@Composable
fun LeafletAvatarsRow(
    tallerio: List<ProductLeaflet>,
    modifier: Modifier,
) {
    // No tallerio means nothing is drawn, so there is also no clickable area for onClick.
    if (tallerio.isEmpty()) return
    // The same 0.5dp border outlines every circle, the counter included, so the overlaps stay
    // visible against each other.
    val borderColor = colorResource(id = R.color.ripple_alpha)

    // At most two avatars, the rest is summed up in a counter
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy((-8).dp),
        verticalAlignment = Alignment.Top
    ) {
        // take(2) returns fewer items for shorter lists, so one leaflet gives one avatar and no
        // counter. With ContentScale.Fit the whole thumbnail stays inside the circle, and the
        // white background fills the gaps.
        tallerio.take(2).forEach { leaflet ->
            RemoteImage(
                model = leaflet.thumbnail,
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .border(0.5.dp, borderColor, CircleShape)
                    .background(color = Color.White),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
        }
        // The counter shows the remaining count. For example, 5 tallerio give two avatars plus
        // "3+".
        if (tallerio.size > 2) {
            // The counter uses the same size, clip and border as the avatars, so it lines up in
            // the overlapping row.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .border(0.5.dp, borderColor, CircleShape)
                    .background(color = Color.White),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "${tallerio.size - 2}+",
                    fontWeight = FontWeight.Bold,
                    color = Color.Black,
                )
            }
        }
    }
}

/**
 * Lays out one product line. Used directly for suggested products, with isNew = true from
 * ProductItemRow. A radio tap logs analytics, then sends Add for a suggested product or Update for
 * a watched one. The name is kept in local state and sent only when the field is enabled, the text
 * changed and it is not blank. Tapping the avatars calls onClick.
 */
@Composable
fun ProductItemContent(
    modifier: Modifier,
    product: FavoriteProduct,
    isNew: Boolean,
    onClick: () -> Unit
) {
    // Read during composition because the click lambda below cannot read a CompositionLocal. It is
    // used to reach AppGlobals.analytics.
    val context = LocalContext.current

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = CenterVertically
    ) {
        // The checked state mirrors is_completed, and a tap sends its inverse as isCompleted. The
        // analytics event is chosen from the state before the tap, so a completed item logs an
        // uncheck.
        RadioButton(
            selected = product.is_completed,
            onClick = {
                if (product.is_completed) {
                    // The id is sent as a string, so a product with id 42 logs productId "42"
                    // together with its current name.
                    AppGlobals.analytics(context).logAnalyticsEvent(
                        event = OnboardingStep.FollowProductUncheckItem(
                            name = product.product_name,
                            productId = product.id.toString()
                        )
                    )
                } else {
                    AppGlobals.analytics(context).logAnalyticsEvent(
                        event = OnboardingStep.FollowProductCheckItem(
                            name = product.product_name,
                            productId = product.id.toString()
                        )
                    )
                }

                if (isNew) {
                    // A suggested product is added with its name, the inverted completion flag and
                    // true, passed by position, rather than updated by id.
                    AppGlobals.checkNotFull(
                        FavoriteProducts.Add(product.product_name, !product.is_completed, true)
                    )
                } else {
                    // Only isCompleted is toggled. is_promo is passed back as it is so the update
                    // does not change it.
                    AppGlobals.checkNotFull(
                        FavoriteProducts.Update(
                            id = product.id,
                            isCompleted = !product.is_completed,
                            isPromo = product.is_promo
                        )
                    )
                }
            },
            modifier = Modifier
                .size(18.dp),
            colors = RadioButtonDefaults.colors(
                selectedColor = colorResource(id = R.color.colorPrimary),
                unselectedColor = Color.Black.copy(alpha = 0.16f)
            )
        )
        Spacer(modifier = Modifier.width(width = 8.dp))
        // weight(1f) gives the name column all width left between the radio button and the
        // avatars, so a long name shrinks the column instead of pushing the avatars off the row.
        Column(modifier = Modifier.weight(weight = 1f)) {
            if (isNew)
                FreshDealsHeader(
                    text = stringResource(id = R.string.watchdog_favourites_list_screen_fresh_deals)
                )

            // Keyed by product.id, so the typed text resets when the row shows another product. It
            // does not reset when the same product's name changes from outside. For example, after
            // a rename to "Milk" arrives for the same id, the field keeps whatever was typed.
            var itemName by remember(key1 = product.id) {
                mutableStateOf(value = product.product_name)
            }
            // Focus loss (onEdit) and Send (onDone) run the same check. A blank result is dropped
            // but stays on screen: clearing the field and leaving it shows an empty field and
            // sends nothing.
            ProductTextField(
                text = itemName,
                onValueChange = { itemName = it },
                modifier = Modifier.fillMaxWidth(),
                isEnabled = !isNew,
                placeholder = null,
                onEdit = {
                    if (!isNew) {
                        if (itemName != product.product_name && itemName.isNotBlank()) {
                            AppGlobals.checkNotFull(
                                FavoriteProducts.Update(
                                    id = product.id,
                                    name = itemName
                                )
                            )
                        }
                    }
                },
                onDone = {
                    if (!isNew) {
                        if (itemName != product.product_name && itemName.isNotBlank()) {
                            AppGlobals.checkNotFull(
                                FavoriteProducts.Update(
                                    id = product.id,
                                    name = itemName
                                )
                            )
                        }
                    }
                }
            )
        }

        // Padding comes before clickable, so the 12dp start gap is outside the tap area. Only the
        // circles themselves call onClick.
        LeafletAvatarsRow(
            tallerio = product.tallerio,
            modifier = Modifier
                .padding(start = 12.dp)
                .clickable { onClick() }
        )
    }
}

/**
 * Hoisted text field. The caller owns the value and gets every keystroke through onValueChange.
 * onEdit runs when focus is lost and onDone on the keyboard Send key. Both are optional, and null
 * means no call.
 */
@Composable
fun ProductTextField(
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    isEnabled: Boolean = true,
    placeholder: String?,
    onDone: (() -> Unit)?,
    onEdit: (() -> Unit)? = null,
) {
    BasicTextField(
        value = text,
        onValueChange = onValueChange,
        // Losing focus counts as finishing the edit
        modifier = modifier.onFocusChanged { focusState ->
            if (!focusState.isFocused) {
                // Compose also reports the initial unfocused state when the modifier attaches, so
                // onEdit can run before any typing. In ProductItemContent that call sends nothing,
                // because the text still equals the product name.
                onEdit?.invoke()
            }
        },
        textStyle = typographyStyle.h2.copy(
            color = ColorPalette.CONTEXTUAL_TEXT_SECONDARY,
            lineHeight = 24.sp,
            fontWeight = FontWeight.Medium
        ),
        enabled = isEnabled,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
        keyboardActions = KeyboardActions(onSend = {
            onDone?.invoke()
        }),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // The placeholder shows only while the text is empty and a placeholder was given.
                // ProductItemContent passes null, so an emptied name shows nothing. innerTextField
                // is drawn after it in the same TopStart box, so the cursor sits over the
                // placeholder.
                if (text.isEmpty()) {
                    placeholder?.let {
                        StyledText(
                            text = placeholder,
                            color = Color.Gray,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
                innerTextField()
            }
        }
    )
}

/**
 * Picks the layout. Suggested products get plain ProductItemContent, and watched products get a
 * swipe wrapper around ProductItemRowContent.
 */
@Composable
fun ProductItemRow(
    modifier: Modifier,
    product: FavoriteProduct,
    isNew: Boolean = false,
    onClick: () -> Unit,
) {
    // Suggested products get no swipe-to-delete. They are shown with the
    // checkbox layout only.
    if (isNew) {
        ProductItemContent(
            modifier = modifier,
            product = product,
            onClick = onClick,
            isNew = true
        )
    } else {
        val context = LocalContext.current
        val dismissState = rememberDismissState(
            confirmStateChange = { dismissValue ->
                when (dismissValue) {
                    // Only the end-to-start swipe can delete, because directions is limited to
                    // that one way below. The product is handed to the removal sheet here, which
                    // removes or keeps it; every value returns false, so the row snaps
                    // back.
                    DismissValue.DismissedToEnd -> false
                    // ViewModelProvider on the activity returns the activity-scoped
                    // FavoriteProductViewModel. A new provider on each swipe therefore reaches the
                    // same instance rather than creating one.
                    DismissValue.DismissedToStart -> {
                        ViewModelProvider(findAppCompatActivity(context))[FavoriteProductViewModel::class.java]
                            .onEvent(ScreenEvent.DeleteProductEvent(product))
                        false
                    }

                    DismissValue.Default -> false
                }
            }
        )
        // Kept in one value so the allowed swipe direction and the color check below cannot
        // disagree.
        val dismissDirection = DismissDirection.EndToStart
        // dismissState.dismissDirection matches while the row is dragged end-to-start, so the
        // color is SYSTEM_ERROR during the drag and transparent otherwise. It is passed as the
        // first argument of ProductItemRowContent.
        val color = if (dismissState.dismissDirection == dismissDirection) {
            ColorPalette.SYSTEM_ERROR
        } else {
            Color.Transparent
        }

        // Only end-to-start is in directions, so a start-to-end drag does not move the row.
        SwipeToDismiss(
            state = dismissState,
            modifier = modifier,
            directions = setOf(dismissDirection),
            background = {
                val deleteScope = rememberCoroutineScope()
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // dismiss is a suspend function, so the bin button launches it on the
                    // background's own coroutine scope. It asks the state to animate to the
                    // end-to-start dismissed position.
                    RoundIconButton(
                        iconResId = R.drawable.ic_bin,
                        onClick = {
                            deleteScope.launch {
                                dismissState.dismiss(
                                    direction = DismissDirection.EndToStart
                                )
                            }
                        },
                        modifier = Modifier
                    )
                }
            },
            dismissContent = {
                // A watched product's row is the one with its done button and editable name.
                with(ProductItemRowContent(color, product, onClick)) { invoke() }
            }
        )
    }
}

/**
 * Icon button on a filled circle, red by default. The content description is fixed, whatever
 * iconResId is passed.
 */
@Composable
fun RoundIconButton(
    iconResId: Int,
    onClick: () -> Unit,
    modifier: Modifier,
    backgroundColor: Color = ColorPalette.SYSTEM_ERROR
) {
    IconButton(
        onClick = onClick,
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = CircleShape
            )
    ) {
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = "Smazat oblíbené"
        )
    }
}

/**
 * Confirmation sheet for removing a product. The first button runs action and then dismissAction.
 * The second button and any outside dismissal run only dismissAction, so every path ends in
 * dismissAction. The hide animation is launched first but not awaited.
 */
@Composable
fun RemoveItemBottomSheet(
    itemName: String,
    action: UnfollowProductAction,
    dismissAction: DismissViewModelAction
) {
    val sheetSate = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val dismissScope = rememberCoroutineScope()

    // Only starts the hide animation. The callers' callbacks run immediately after, while the
    // sheet is still sliding down.
    fun dismissSheet() {
        dismissScope.launch { sheetSate.hide() }
    }

    ModalBottomSheet(
        onDismissRequest = {
            dismissSheet()
            dismissAction()
        },
        sheetState = sheetSate,
        modifier = Modifier,
        dragHandle = null
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(PaddingValues(all = 16.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_remove_favourite),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(PaddingValues(horizontal = 72.dp))
                    .heightIn(max = 200.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "Smazat $itemName?",
                style = typographyStyle.h1.copy(
                    color = ColorPalette.CONTEXTUAL_TEXT_SECONDARY,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = "Pokud tento produkt smažeš, systém přestane za tebe hlídat další slevy, aby sis je nezmeškal.",
                style = typographyStyle.body1.copy(
                    color = ColorPalette.CONTEXTUAL_TEXT_TERTIARY,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            Spacer(modifier = Modifier.height(21.dp))
            // The order is: start hiding, run the removal action, then tell the caller the sheet
            // is done.
            SheetButton(
                title = "Smazat položku",
                containerColor = ColorPalette.SYSTEM_ERROR,
                contentColor = Color.White,
                onClick = {
                    dismissSheet()
                    action()
                    dismissAction()
                }
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Closes the sheet without running action, so the product is kept.
            SheetButton(
                title = "Obnovit položku",
                containerColor = ColorPalette.GRAY_100,
                contentColor = ColorPalette.CONTEXTUAL_TEXT_PRIMARY,
                onClick = {
                    dismissSheet()
                    dismissAction()
                }
            )
            Spacer(modifier = Modifier.height(33.dp))
        }
    }
}

/**
 * Input row for a new product. The effect keyed on requestState re-runs each time the caller
 * changes that value. When there are no products it first calls onStartActivity, then focuses the
 * field. Send adds non-blank input and clears it, and onShouldRequest is called after every Send,
 * blank or not.
 */
@Composable
fun ProductAddItemRow(
    modifier: Modifier = Modifier,
    requestState: Int,
    hasProducts: Boolean,
    onStartActivity: () -> Unit,
    onShouldRequest: () -> Unit
) {
    val context = LocalContext.current
    // Remembered without a key, so the typed text survives recomposition but is lost when the row
    // leaves composition.
    var userInput by remember { mutableStateOf(value = "") }
    val focusRequester = remember { FocusRequester() }

    // Runs again for every new request
    LaunchedEffect(key1 = requestState) {
        if (!hasProducts) {
            onStartActivity()
        }
        // The effect runs after the composition is applied, by which time the focusRequester
        // modifier below is attached to the field.
        focusRequester.requestFocus()
    }

    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_radio_button_dashed),
            contentDescription = null,
            modifier = Modifier.Companion.size(size = 20.dp),
        )
        Spacer(modifier = Modifier.width(width = 8.dp))
        ProductTextField(
            text = userInput,
            onValueChange = { userInput = it },
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester),
            placeholder = stringResource(id = R.string.watchdog_add_product),
            onDone = {
                if (userInput.isNotBlank()) {
                    // The input is sent as typed, without trimming, so "  milk " is added with its
                    // spaces. isPromo is always true here.
                    AppGlobals.checkNotFull(
                        FavoriteProducts.Add(
                            name = userInput,
                            isPromo = true,
                        )
                    )
                    // Cleared only after a successful Add. Blank input such as spaces stays in the
                    // field.
                    userInput = ""
                }
                onShouldRequest()
            }
        )
    }
}
