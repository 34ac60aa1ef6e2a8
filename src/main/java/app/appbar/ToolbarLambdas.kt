package app.appbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.myaccount.ToolBarText
import sk.kimbinogreen.kimbino.R

/** The remove-account screen's top bar: its title, and no actions. */
object ToolbarLambdas {
    val title: @Composable () -> Unit = { ToolBarText(stringResource(R.string.settings_delete_account)) }

    val actions: @Composable RowScope.() -> Unit = {}
}
