/*
 * Compose screen where the user types a name for a custom product and adds it. The name lives in
 * the view model's state: edits go out through ProductNameChangeHandler and come back through the
 * collected uiState, which also decides whether the add button is enabled. A product can be added
 * by the keyboard Done action or by the bottom button, and both hand uiState to an action built
 * around onBack. The LaunchedEffect keyed on Unit asks the text field for focus once, when the
 * screen enters composition, and not again on recomposition. AddNewProductScreen forwards its four
 * arguments to AddNewCustomProductScreen in the same order.
 */
package app.ui.favoriteproducts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.common.FinishCallback
import app.theme.ColorPalette
import app.theme.typography
import app.toolbar.BlackKimButton
import app.toolbar.KimToolbar
import addNewCard.KimOutlineTextField
import app.ui.screens.favoriteProducts.FinishActivityAction
import app.ui.screens.favoriteProducts.FinishWithResultAction
import app.ui.screens.favoriteProducts.NavigateAction
import sk.kimbinogreen.kimbino.R

@Composable
fun AddNewCustomProductScreen(
    viewModel: WatchdogViewModel,
    onBack: FinishWithResultAction,
    onAction: FinishActivityAction,
    onSave: NavigateAction
) {
    // Collected with lifecycle awareness, so updates stop while the lifecycle is below STARTED;
    // the children below read uiState.value, so they recompose whenever productName changes.
    val uiState = viewModel.scope
        .collectAsStateWithLifecycle()

    // Read here because composition locals can only be read in composable scope; the Context is
    // passed to AddProductWithAnalytics for the button click.
    val context = LocalContext.current

    // FocusRequester for input field
    val focusRequester = remember { FocusRequester() }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(6.dp))
        // The toolbar's back click goes through FinishCallback with onAction, the
        // FinishActivityAction, rather than onBack, which the two add paths use.
        KimToolbar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            onBackClick = FinishCallback(onAction, 2)
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Title
            Text(
                text = stringResource(R.string.watchdog_add_own_product_screen_title),
                style = typography().h3.copy(
                    color = colorResource(id = R.color.labels_primary),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 32.sp
                )
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Text
            Text(
                text = stringResource(R.string.watchdog_add_own_product_screen_text),
                style = typography().body1.copy(
                    color = ColorPalette.bodyText,
                    lineHeight = 22.sp
                ),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The field shows productName from state and sends edits through
            // ProductNameChangeHandler, so typed text appears only after the view model updates
            // that state. Done on the keyboard adds the product through AddFavoriteAction only
            // when the name is non-empty; with an empty name it does nothing, which matches the
            // disabled button.
            KimOutlineTextField(
                modifier = Modifier.focusRequester(focusRequester),
                value = uiState.value.productName,
                hint = stringResource(R.string.watchdog_add_own_product_screen_product_name),
                onValueChange = ProductNameChangeHandler(viewModel),
                onDone = { if (uiState.value.productName.isNotEmpty()) AddFavoriteAction(onBack, uiState)() },
                singleLine = true
            )

            // Weight 1 takes all the height left in the inner column, which pushes the button to
            // the bottom edge.
            Spacer(modifier = Modifier.weight(1f))

            // Enabled only for a non-empty name; a click runs AddProductWithAnalytics with the
            // context, onBack and the state, a different action from the one the Done key uses.
            BlackKimButton(
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth(),
                text = stringResource(R.string.watchdog_add_own_product_screen_button),
                onClick = AddProductWithAnalytics(context, onBack, uiState),
                enabled = uiState.value.productName.isNotEmpty()
            )
        }

        // Request focus once the screen is shown
        LaunchedEffect(Unit) { RequestFocusEffect(focusRequester)() }
    }
}

/**
 * The add-product screen as [app.ui.screens.favoriteProducts.AddNewCustomProductActivity] opens
 * it: [onAddProduct] closes it after a product was added, [onBackClicked] closes it, and
 * [onScanClicked] starts the barcode scan.
 */
@Composable
fun AddNewProductScreen(
    viewModel: WatchdogViewModel,
    onAddProduct: FinishWithResultAction,
    onBackClicked: FinishActivityAction,
    onScanClicked: NavigateAction,
) = AddNewCustomProductScreen(viewModel, onAddProduct, onBackClicked, onScanClicked)
