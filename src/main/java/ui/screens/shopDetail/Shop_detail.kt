package ui.screens.shopDetail

import app.activity.toAppCompatActivity as findAppCompatActivity
import navigation.ShopDetailTab
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import core.model.ShopID
import app.events.analytics as analytics3

/**
 * The key used to store the shop id as an extra parameter in the intent passed to the [ShopDetailActivity] from
 * [launchShopDetail].
 * The [ShopDetailActivity] reads it in order to render the content of the Detail screen
 */
@Keep
const val SHOP_ID = "shop_detail_id"

/**
 * Launches the shop detail activity using [shopID] as search param
 * [shopName] and [launchedFrom] are used for metric purposes
 */
fun Context.launchShopDetail(
    shopID: ShopID,
    shopName: String,
    launchedFrom: ShopDetailTab,
) {
    // The event is logged before the launch, so it is recorded even if the activity fails to
    // start.
    val analytics = this.analytics3
    //event parameters for analytics3
    val bundle = Bundle()
    bundle.putInt("shopID", shopID.value)
    bundle.putString("name", shopName)
    //the entry point of the activity
    bundle.putString("entered_from", launchedFrom.source.eventName)
    analytics.logEvent("detail_shop", bundle)

    val activity = this.findAppCompatActivity()
    // Any failure to build or start the intent is swallowed, so the caller gets no signal.
    try {
        val intent = Intent(activity, ShopDetailActivity::class.java)
        // ShopDetailActivity reads this with getIntExtra, so the value must stay an Int.
        intent.putExtra(SHOP_ID, shopID.value)
        activity.startActivity(intent)
    } catch (e: Exception) {
        //the shop detail could not be opened, nothing else to do
    }
}

/**
 * Launches the Shop Detail Activity.
 * The context of the receiver view is used to launch it.
 */
fun View.launchShopDetailFromView(
    shopId: ShopID,
    name: String,
    tab: ShopDetailTab,
) {
    // Uses the view's context, which findAppCompatActivity must resolve to an activity.
    context.launchShopDetail(shopId, name, tab)
}
