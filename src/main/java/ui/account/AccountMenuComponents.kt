package ui.account

import androidx.annotation.DrawableRes
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import app.myaccount.AccountMenuOption

object AccountMenuComponents {
    @ExperimentalMaterialApi
    @Composable
    fun AccountMenuOptionWithDivider(
        @DrawableRes icon: Int,
        title: String,
        subtitle: String? = null,
        clickable: Boolean = true,
        onClick: (() -> Unit)? = null
    ) {
        // The divider is drawn first so it sits above the option. A row that is not clickable gets
        // no click action; otherwise onClick is forwarded as given, including null.
        Divider()
        AccountMenuOption(
            icon = icon,
            text = title,
            subtext = subtitle,
            onClick = if (clickable) onClick else null
        )
    }
}
