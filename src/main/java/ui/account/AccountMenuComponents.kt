package ui.account

import androidx.annotation.DrawableRes
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import app.myaccount.MyAccountComponents

object AccountMenuComponents {
    @ExperimentalMaterialApi
    @Composable
    fun AccountMenuOptionWithDivider(
        @DrawableRes icon: Int,
        text: String,
        subtitle: String?,
        enabled: Boolean = true,
        onClick: (() -> Unit)? = null
    ) {
        // The divider is drawn first so it sits above the option. onClick is forwarded as given,
        // including null.
        Divider()
        MyAccountComponents.AccountMenuOption(
            icon = icon,
            text = text,
            subtitle = null,
            enabled = enabled,
            onClick = onClick
        )
    }
}
