/*
 * Two accent buttons in the secondary theme color, with 12sp text, no elevation and no content
 * padding. The buy-online button is 34dp tall and keeps the default button shape. The to-the-shop
 * button is 52dp tall with 12dp rounded corners. Each passes its localized label unchanged through
 * a second variable.
 */
package app.leaflet.detail

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.KimbinoTheme
import app.toolbar.AccentKimButton
import sk.kimbinogreen.kimbino.R

@Composable
fun BuyOnlineButton(modifier: Modifier, onClick: () -> Unit) {
    var label = stringResource(id = R.string.leaflet_detail__buy_online)
    var buttonText = label

    AccentKimButton(
        text = buttonText,
        backgroundColor = KimbinoTheme.colors.secondary,
        modifier =
            Modifier
                .height(height = 34.dp)
                .padding(0.dp)
                .padding(top = 0.dp)
                .then(modifier),
        fontSize = 12.sp,
        elevation =
            ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
        contentPadding
            = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp)
            ,
        onClick = onClick
    )
}

@Composable
fun ToTheShopButton(modifier: Modifier, onClick: () -> Unit) {
    var label = stringResource(id = R.string.general__to_the_shop)
    var buttonText = label

    AccentKimButton(
        text = buttonText,
        backgroundColor = KimbinoTheme.colors.secondary,
        modifier =
            Modifier
                .height(height = 52.dp)
                .padding(0.dp)
                .padding(top = 0.dp)
                .then(modifier),
        fontSize = 12.sp,
        elevation =
            ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
        contentPadding
            = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp)
            ,
        onClick = onClick,
        shape = RoundedCornerShape(12.dp)
    )
}
