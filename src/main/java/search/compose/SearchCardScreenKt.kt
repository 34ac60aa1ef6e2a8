/*
 * Builds a Compose screen that lets the user filter a list of shops and pick one. SearchCardScreen
 * collects the view model's state, shows its searchText in a search field whose edits go back
 * through onSearchTextChange, and lists shopList below a fixed "add own card" row. A letter strip
 * on the right scrolls the list to the first shop whose name starts with the tapped letter. Row
 * taps leave the screen through shopSelectedAction, the add row calls onClose, and the toolbar's
 * callback calls finishSearchResult.
 */
package search.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import core.model.Shop
import kotlinx.coroutines.launch
import app.theme.ColorPalette
import sk.kimbinogreen.kimbino.R
import app.theme.KimbinoTheme
import app.theme.typography
import app.toolbar.KimToolbar
import ui.screens.tabShoppingCard.FinishSearchResultAction
import ui.screens.tabShoppingCard.ShopSelectedAction
import ui.screens.tab_home.rememberImagePainter

/**
 * Draws a full-width rounded row with a plus icon and a label, and calls onShopClick when tapped.
 * In rowModifier, background and clickable come before padding, so the 16dp and 12dp inner padding
 * sits inside the drawn shape and still counts as part of the tap area.
 */
@Composable fun AddCustomCard(onShopClick: () -> Unit) {
     val background = ColorPalette.surfaceColor
     val cornerRadius = 16.dp
     val rowModifier = Modifier.fillMaxWidth().background(background, RoundedCornerShape(cornerRadius)).clickable { onShopClick() }.padding(horizontal = 16.dp, vertical = 12.dp)
     val horizontalArrangement = Arrangement.Start
     val verticalAlignment = Alignment.CenterVertically
     Row(modifier = rowModifier, horizontalArrangement = horizontalArrangement, verticalAlignment = verticalAlignment) {
         Image(painterResource(R.drawable.ic_plus), null)
         Spacer(Modifier.width(12.dp))
         val body1 = typography().body1
         Text(stringResource(R.string.shopping_cards_search_screen_add_own_card), style = body1.copy(color = colorResource(R.color.labels_primary), fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 16.sp), fontWeight = FontWeight.Bold)
      }
 }

/**
 * Wraps a Material3 OutlinedTextField in the app's fixed look: semibold primary-colour text, a
 * leading search icon, a 16dp rounded border, and the caller's modifier extended with
 * fillMaxWidth. The field is controlled: it shows only the value passed in, so typing changes
 * nothing on screen until the caller passes back a new value.
 */
@OptIn(markerClass = arrayOf(ExperimentalMaterial3Api::class)) @Composable fun KimOutlineTextField(modifier:Modifier,value:String,label:String,onValueChange:(String) -> Unit,trailingIconRes:Int?,onTrailingIconClick:(() -> Unit)?) {
     val h2 = typography().h2
     val fontWeight = FontWeight.SemiBold
     val textStyle = h2.copy(color = colorResource(R.color.labels_primary), fontWeight = fontWeight)
     val fieldModifier = modifier.fillMaxWidth()
     val shape = RoundedCornerShape(16.dp)
     // The border and cursor use labels_primary while focused, and the border falls back to the
     // palette outline colour when unfocused.
     val colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = colorResource(R.color.labels_primary), unfocusedBorderColor = ColorPalette.outlineColor, cursorColor = colorResource(R.color.labels_primary))
     OutlinedTextField(
         value = value,
         onValueChange = onValueChange,
         modifier = fieldModifier,
         textStyle = textStyle,
         placeholder = { if (value.isEmpty()) Text(label) },
         leadingIcon = { Icon(Icons.Default.Search, null) },
         trailingIcon = {
             if (trailingIconRes != null) {
                 // The icon appears only when trailingIconRes is non-null. A tap on it does
                 // nothing when onTrailingIconClick is null.
                 Icon(painterResource(trailingIconRes), null, Modifier.clickable { onTrailingIconClick?.invoke() })
             }
         },
         shape = shape,
         colors = colors
     )
 }

@Composable fun SearchCardScreen(viewModel:SearchCardViewModel,finishSearchResult:FinishSearchResultAction,shopSelectedAction:ShopSelectedAction,onClose:() -> Unit) {
     // The state is collected with lifecycle awareness, and each new emission recomposes this
     // screen with the current searchText and shopList.
     val uiState by viewModel.state.collectAsStateWithLifecycle()
     val context = LocalContext.current
     val background = KimbinoTheme.colorWhite
     val screenModifier = Modifier.fillMaxSize().background(background)
     val verticalArrangement = Arrangement.Top
     val horizontalAlignment = Alignment.Start
     Column(modifier = screenModifier, verticalArrangement = verticalArrangement, horizontalAlignment = horizontalAlignment) {
         Spacer(Modifier.height(6.dp))
         val toolbarModifier = Modifier.fillMaxWidth().padding(16.dp)
         // The toolbar receives a callback that calls finishSearchResult, along with the
         // ic_progress_33 drawable.
         KimToolbar(toolbarModifier, { finishSearchResult.invoke() }, R.drawable.ic_progress_33)
         val contentArrangement = Arrangement.Top
         val centerHorizontally = Alignment.CenterHorizontally
         Column(modifier = Modifier.fillMaxSize(), verticalArrangement = contentArrangement, horizontalAlignment = centerHorizontally) {
             Spacer(Modifier.height(16.dp))
             val h1 = typography().h1
             Text(stringResource(R.string.shopping_cards_search_screen_title), style = h1.copy(color = colorResource(R.color.labels_primary), fontSize = 36.sp, fontWeight = FontWeight.Bold, lineHeight = 44.sp))
             Spacer(Modifier.height(36.dp))
             // Each keystroke goes to onSearchTextChange. The field then shows whatever searchText
             // the next state emission holds. No trailing icon is passed here.
             KimOutlineTextField(Modifier.padding(horizontal = 16.dp), uiState.searchText, stringResource(R.string.shopping_cards_search_screen_search), { viewModel.onSearchTextChange(it) }, null, null)
             Spacer(Modifier.height(18.dp))
             // The index strip has 27 entries: A to Z, then '#'.
             val alphabet = ('A'..'Z') + listOf('#')
             val listState = rememberLazyListState()
             val coroutineScope = rememberCoroutineScope()
             val boxAlignment = Alignment.TopStart
             // The Box stacks the letter strip over the shop list. The 17dp-wide strip is aligned
             // CenterEnd, so it overlays the list's right edge.
             Box(modifier = Modifier.fillMaxSize(), contentAlignment = boxAlignment) {
                 val listModifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth()
                 val contentPadding = PaddingValues(bottom = 16.dp)
                 // Item 0 of this list is always the add row, so the shop at shopList index i is
                 // at list position i + 1.
                 LazyColumn(modifier = listModifier, state = listState, contentPadding = contentPadding) {
                     item { AddCustomCard(onShopClick = onClose) }
                     items(uiState.shopList) { shop -> ShopItem(shop, shopSelectedAction) }
                 }
                 LazyColumn(modifier = Modifier.width(17.dp).align(Alignment.CenterEnd)) {
                     items(alphabet) { letter ->
                         Text(
                             text = letter.toString(),
                             modifier = Modifier.clickable {
                                 // The search covers the current, already filtered shopList and
                                 // ignores case. For example, with ["Albert", "Billa", "bio
                                 // shop"], tapping B finds index 1 and scrolls to position 2. A
                                 // letter that no name starts with returns -1, and nothing
                                 // scrolls. '#' matches only names that literally begin with '#'.
                                 val index = uiState.shopList.indexOfFirst { it.name.startsWith(letter, ignoreCase = true) }
                                 if (index >= 0) {
                                     // +1 skips the add-custom-card item at the top of the list
                                     coroutineScope.launch { listState.scrollToItem(index + 1) }
                                 }
                             }
                         )
                     }
                 }
             }
         }
     }
 }

/**
 * Renders a title in 14sp semibold titleColor text, with 8dp of vertical padding above and below
 * it.
 */
@Composable fun SectionTitle(title:String) {
     val body1 = typography().body1
     Text(title, modifier = Modifier.padding(vertical = 8.dp), style = body1.copy(color = ColorPalette.titleColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold))
 }

/**
 * Uses the same rounded, full-width row layout as AddCustomCard. A tap passes this shop to
 * shopSelectedAction.
 */
@Composable fun ShopItem(shop:Shop,shopSelectedAction:ShopSelectedAction) {
     val background = ColorPalette.surfaceColor
     val cornerRadius = 16.dp
     val rowModifier = Modifier.fillMaxWidth().background(background, RoundedCornerShape(cornerRadius)).clickable { shopSelectedAction.invoke(shop) }.padding(horizontal = 16.dp, vertical = 12.dp)
     val horizontalArrangement = Arrangement.Start
     val verticalAlignment = Alignment.CenterVertically
     Row(modifier = rowModifier, horizontalArrangement = horizontalArrangement, verticalAlignment = verticalAlignment) {
         // The logo is loaded from shop.logo as a string, and the white_background drawable is the
         // second argument. The image sits in a 30 by 20dp white box with 4dp corners, and 5dp of
         // vertical padding leaves 10dp of height for it.
         Image(rememberImagePainter(shop.logo.toString(), R.drawable.white_background), null, Modifier.width(30.dp).height(20.dp).background(KimbinoTheme.colorWhite, RoundedCornerShape(4.dp)).padding(vertical = 5.dp))
         Spacer(Modifier.width(12.dp))
         val body1 = typography().body1
         Text(shop.name, style = body1.copy(color = colorResource(R.color.labels_primary), fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 16.sp), fontWeight = FontWeight.Bold)
      }
 }
