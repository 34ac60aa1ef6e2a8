/*
 * Shows the one-time shop picker that follows a new account. Each recomposition reads the offered
 * shops, the seen flag and whether the sign-up subscription data has arrived. It then decides
 * whether to draw the dialog. The checked shops live only in local Compose state, and nothing
 * reaches the store until the button or a dismissal sends an event. The refresh of followed shops
 * hangs on the subscription data rather than on the dialog, so it can happen after the dialog has
 * closed.
 */
package registration

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.atom.Content
import app.atom.selectCom
import app.atom.timedValueOrNull
import app.compose.disposeEffect
import app.events.checkNotFull
import app.theme.typography
import core.model.ShopID
import core.onboarding.AfterRegistrationE
import core.shops.ShopsAfterRegE
import core.shops.ShopsE
import sk.kimbinogreen.kimbino.R

/**
 * The shop picker offered once after a new account: the shops that the registration loaded
 * (ShopsAfterRegE.LoadShopsForRegPick), each with a check. Confirming follows the checked ones
 * (ShopsAfterRegE.SendSignUpSubscriptionData, with the offered list beside them); confirming or
 * dismissing marks the picker seen (AfterRegistrationE.ShopPickerDialogSeen), so it shows no more.
 */
@Composable
fun ShopPickerAfterRegistration() {
    val offered = selectCom { shopsAfterRegistration }.timedValueOrNull()
    val seen = selectCom { registeredEvent?.shopPickerShown == true }
    // Once the server holds the picked shops, the followed shops are read again from the account.
    val subscribed = selectCom { signUpSubscriptionData } is Content
    // This stands before the early return below, so the refresh is still requested once the dialog
    // is marked seen and no longer drawn. The block asks for it only while subscribed is true.
    disposeEffect(subscribed) {
        if (subscribed) checkNotFull(ShopsE.RefreshFavouriteShopsEvent.REFRESH_FAVOURITE_SHOPS)
    }
    // Nothing is drawn when the offered list is null or empty, or when the picker was already
    // seen. Because of this return, picked is only remembered while the dialog is on screen.
    if (offered.isNullOrEmpty() || seen) return

    val picked = remember { mutableStateListOf<ShopID>() }
    // remove returns true when the id was there, so one call either unchecks or checks. For
    // example, with picked [A], toggling A leaves [] and toggling B gives [B]. An id is never held
    // twice.
    val toggle = { id: ShopID -> if (!picked.remove(id)) picked.add(id) }
    // Dismissing marks the picker seen without sending any picks, so those shops are not followed.
    Dialog(onDismissRequest = { checkNotFull(AfterRegistrationE.ShopPickerDialogSeen) }) {
        Surface(shape = RoundedCornerShape(8.dp)) {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(R.string.shop_picker_title), style = typography().h2)
                // The row click and the checkbox both call toggle, so tapping either flips the
                // same entry.
                offered.forEach { shop ->
                    Row(
                        Modifier.fillMaxWidth().clickable { toggle(shop.id) },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Checkbox(checked = shop.id in picked, onCheckedChange = { toggle(shop.id) })
                        Text(shop.name)
                    }
                }
                // The picked ids go out in the order they were checked, together with every
                // offered id. The seen event is sent after them. The button stays disabled while
                // nothing is checked.
                Button(
                    onClick = {
                        checkNotFull(ShopsAfterRegE.SendSignUpSubscriptionData(picked.map { it.value }, offered.map { it.id.value }))
                        checkNotFull(AfterRegistrationE.ShopPickerDialogSeen)
                    },
                    enabled = picked.isNotEmpty(),
                    modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                ) {
                    Text(stringResource(R.string.shop_picker_follow))
                }
            }
        }
    }
}
