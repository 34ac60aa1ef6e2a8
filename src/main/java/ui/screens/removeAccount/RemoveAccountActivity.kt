/*
 * Shows an account-deletion screen built in Compose. A top bar's back navigation finishes the
 * activity. Below it sit a centred explanation text and a picture. A full-width button pinned to
 * the bottom opens the account deletion link in a custom tab. When the activity is destroyed, it
 * passes ShoppingListE.Synchronize to AppGlobals.checkNotFull before the base teardown runs.
 */
package ui.screens.removeAccount

import androidx.annotation.Keep
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.activity.toAppCompatActivity
import app.appbar.ToolbarLambdas
import app.compose.BaseActivity
import app.events.AppGlobals
import app.tallerio.favorites.openInCustomTab
import app.theme.typography
import app.toolbar.AccentKimButton
import app.toolbar.TopAppBarWithActions
import core.shops.ShoppingListE
import sk.kimbinogreen.kimbino.R

@Keep
class RemoveAccountActivity : BaseActivity() {

    @Composable
    override fun Content() {
        // The context is read here because onNavigationClick runs outside composition, where
        // LocalContext cannot be read.
        val context = LocalContext.current
    
        Scaffold(topBar = {
            TopAppBarWithActions(
                title = ToolbarLambdas.title,
                onNavigationClick = {
                    context.toAppCompatActivity().finish()
                },
                actions = ToolbarLambdas.actions,
            )

        }) { innerPadding ->
            Box(
                modifier = Modifier.fillMaxSize(), // the Scaffold's inner padding is not applied here
                contentAlignment = Alignment.TopStart
            ) {
                // The Column sits at the Box's TopStart, while the button below aligns itself to
                // BottomCenter. Both are drawn in the same Box.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The two padding calls stack: 16dp on every side plus 32dp more on top, so
                    // the text starts 48dp down.
                    Text(
                        text = stringResource(id = R.string.data_safety_description),
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(16.dp)
                            .padding(top = 32.dp),
                        color = colorResource(id = R.color.labels_primary),
                        fontWeight = FontWeight.W500,
                        textAlign = TextAlign.Center,
                        style = typography().h2
                    )
                    Image(
                        painter = painterResource(id = R.drawable.image_delete_person_b),
                        contentDescription = "",
                        modifier = Modifier.padding(top = 32.dp)
                    )
                }
                // Keyed on the activity, so the button receives the same lambda instance across
                // recompositions instead of a new one each time.
                val onOpenClick = remember(this@RemoveAccountActivity) {
                    {
                        // The link string is fetched when the button is tapped, not during
                        // composition.
                        this@RemoveAccountActivity.openInCustomTab(getString(R.string.account_deletion_link))
                    }
                }
                // The padding keeps the button 32dp above the bottom edge and 16dp in from each
                // side, stretched to the full width.
                AccentKimButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 32.dp)
                        .padding(horizontal = 16.dp)
                        .align(Alignment.BottomCenter),
                    text = stringResource(id = R.string.data_safety_delete_account),
                    onClick = onOpenClick
                )
            }
        }
    }

    override fun onDestroy() {
        // This runs on every destroy, including configuration changes such as rotation, because no
        // isFinishing check is made. It is called before super.onDestroy.
        AppGlobals.checkNotFull(ShoppingListE.Synchronize)
        super.onDestroy()
    }
}
