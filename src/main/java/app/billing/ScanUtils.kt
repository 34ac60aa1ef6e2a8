/*
 * Static helpers that inspect the active network through ConnectivityManager and launch the
 * barcode scanning activity for a result; none of them reads the variant field.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import barcode.BarcodeScanActivity
import core.model.ShopThumbnail

class ScanUtils (@JvmField val variant: Int) {

    companion object {
        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetworkInfo is null when there is no default network, which makes both checks
            // return false.
            val netInfo = cm.activeNetworkInfo
            return netInfo != null && netInfo.isConnected
        }

        @JvmStatic
        fun isOnMobileData(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = cm.activeNetworkInfo
            // True only for a connected mobile network; a connected Wi-Fi network returns false.
            return netInfo != null && netInfo.isConnected && netInfo.type == ConnectivityManager.TYPE_MOBILE
        }

        @JvmStatic
        fun startBarcodeScan(
            activity: Activity,
            startCustomScan: Boolean,
            sThumbnail: ShopThumbnail?
        ) {
            // The result returns to the activity with request code 1; a null thumbnail puts null
            // shop name and image extras.
            activity.startActivityForResult(
                Intent(
                    activity,
                    BarcodeScanActivity::class.java
                )
                    .putExtra("key_start_custom", startCustomScan)
                    .putExtra("key_shop_name", sThumbnail?.name)
                    .putExtra("key_shop_image", sThumbnail?.logo),
                1
            )
        }

        @JvmStatic
        fun startDefaultBarcodeScan(activity: Activity) {
            // Starts the scan without the custom flag and without shop details.
            startBarcodeScan(activity, false, null)
        }

    }
}
