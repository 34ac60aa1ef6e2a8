/*
 * Shows the shops screen's top app bar. It uses the shops navigation label as the title and a logo
 * image as the only action, and passes the caller's scroll behavior straight to
 * TopAppBarWithActions.
 */
package ui.screens.tab_shops

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.toolbar.TopAppBarWithActions
import sk.kimbinogreen.kimbino.R

/**
 * Header content for tab content.
 */
@Composable
fun TopAppBarContent(scrollBehavior: TopAppBarScrollBehavior) {
    // The logo's content description is null, so accessibility services treat it as decorative.
    TopAppBarWithActions(
            title = { Text(text = stringResource(R.string.main_activity_nav_label_shops)) },
            scrollBehavior = scrollBehavior,
            actions = {
                Image(
                        painter = painterResource(R.drawable.offerista_logo_without_text_transparent),
                        contentDescription = null
                )
            }
    )
}
