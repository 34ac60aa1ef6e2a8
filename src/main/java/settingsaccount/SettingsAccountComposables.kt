/*
 * Holds composable lambdas for the account settings screen. One draws the account settings title
 * in a single start-aligned, vertically centred row. The other is a RowScope toolbar slot that
 * emits nothing.
 */
package settingsaccount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.TypographyKt2
import sk.kimbinogreen.kimbino.R

object SettingsAccountComposables {
    val settingsTitleLambda: (@Composable () -> Unit) = {
        Row(
            Modifier.wrapContentSize(),
            Arrangement.Start,
            Alignment.CenterVertically,
        ) {
            // The explicit FontWeight.W400 overrides whatever weight the h1 style sets, so the
            // title stays at weight 400. The 4 dp start padding insets it from the row's start.
            Text(
                stringResource(R.string.account_settings_title), Modifier.padding(
                    start = 4.dp,
                ), fontWeight = FontWeight.W400,
                style = TypographyKt2.typography().h1
            )
        }
    }

    val toolbarLambda: @Composable RowScope.() -> Unit = {

    }
}
