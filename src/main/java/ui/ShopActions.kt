/*
 * Runs one of two tap actions chosen by kind. Kind 0 opens shop detail for the shop in payload on
 * the tab in extra, using owner as the context. Any other kind opens a mail composer addressed to
 * payload, with extra as the subject. The untyped fields are cast inside each branch, so callers
 * must pass the types that kind expects.
 */
package ui

import app.activity.ActivityProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.platform.ComposeView
import core.model.Shop
import core.model.ShopID
import navigation.ShopDetailTab
import ui.screens.shopDetail.launchShopDetail
import app.activity.ActivityUtils

/**
 * Opens the shop detail or an e-mail composer, depending on [kind]
 */
class ShopActions(
        private val owner: Any,
        private val payload: Any,
        private val extra: Any,
        private val kind: Int,
): () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = owner as Context
                val shop = payload as Shop
                val id: ShopID = shop.id
                val name = shop.name
                val tab = extra as ShopDetailTab
                activity.launchShopDetail(id, name, tab)
            }
            else -> {
                val view = owner as ComposeView
                val context = ActivityProvider.getActivity(view)
                val email = payload as String
                val subject = extra as String

                try {
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.fromParts("mailto", email, null)
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Any exception while building or starting the intent, such as no app handling
                    // the mailto address, is caught and shown in an error snackbar.
                    context.startActivity(intent)
                } catch (exception: Exception) {
                    ActivityUtils.showErrorSnackbar(exception, context)
                }
            }
        }
    }
}
