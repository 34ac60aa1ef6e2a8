/*
 * Routes the app into HomeActivity and styles its window. Notification details travel as Gson JSON
 * in an intent extra keyed by the HomeParams class name. Branch link JSON is first turned into
 * BranchParams by parseBranchParams, then posted through AppGlobals by applyBranchParams.
 * restartHome replaces the whole task with a fresh HomeActivity, and applyWindowColors paints the
 * system bars from a Tab's colors.
 */
package ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import app.activity.ActivityUtils
import app.activity.ViewUtils
import app.core.StoriesE
import app.events.AppGlobals
import app.getGson
import helpers.getColorCompat
import app.ui.helpers.parseSharedType
import core.BranchIoE
import core.BranchParams
import core.NotificationType
import core.SharedType
import core.Tab
import numbers.LongParser
import app.activity.ActivityProvider
import notifications.DestinationWrapper
import notifications.NotificationService
import org.json.JSONObject
import sk.kimbinogreen.kimbino.R
import timber.log.Timber

@Keep
private const val CAME_FROM_PUSH_NOTIFICATION_KEY = "came_from_push_notification_key"

@Keep
private const val NOTIFICATION_TYPE_KEY = "notification_type_key"

@Keep
private const val BOTTOM_TAB = "bottom_tab"

/**
 * A missing BOTTOM_TAB extra gives Tab.HOME, but a name that is no Tab constant makes valueOf
 * throw IllegalArgumentException.
 */
internal fun AppCompatActivity.getBottomTab(): Tab {
    return intent.getStringExtra(BOTTOM_TAB)?.let { Tab.valueOf(it) } ?: Tab.HOME
}

internal fun NotificationService.createHomeIntent(
    type: NotificationType?,
    imageUrl: String?,
    logoUrl: String?,
    tradeShopID: Int?,
    destination: DestinationWrapper?
): Intent {
    val intent = Intent(this, HomeActivity::class.java)
    val params = HomeParams(
        notificationType = type,
        notificationImageUrl = imageUrl,
        notificationLogoUrl = logoUrl,
        notificationShopId = tradeShopID,
        notificationDestination = destination
    )
    // The JSON is stored under the fully qualified HomeParams class name, so the reader must use
    // that same key and type to deserialize it.
    intent.putExtra(HomeParams::class.java.name, getGson().toJson(params, HomeParams::class.java))
    return intent
}

/**
 * Returns null for a null object or SharedType.NONE. JSON access is not wrapped, so a malformed
 * value such as a non-numeric category_id throws JSONException to the caller.
 */
internal fun parseBranchParams(branchIO: JSONObject?): BranchParams? {
    val params: BranchParams? = if (branchIO != null) {
        when (branchIO.parseSharedType()) {
            SharedType.LEAFLET_DETAIL -> {
                // Each branch reads the shared type again to fill the destination field; every key
                // below is optional and becomes null when absent.
                val destinationType = branchIO.parseSharedType()
                val leafletId = if (branchIO.has("leaflet_ID")) {
                    LongParser.parseInt(branchIO.getString("leaflet_ID"))
                } else {
                    null
                }
                val leafletType = when {
                    branchIO.has("leaflet_type") -> branchIO.getString("leaflet_type")
                    else -> null
                }
                val pagePosition = when {
                    branchIO.has("page_position") -> LongParser.parseInt(branchIO.getString("page_position"))
                    else -> null
                }

                // Leaflet links open on the HOME tab.
                BranchParams(
                    destinationType,
                    leafletType,
                    leafletId,
                    pagePosition,
                    tab = Tab.HOME
                )
            }
            SharedType.CATEGORY -> {
                val destinationType = branchIO.parseSharedType()
                val categoryId = if (branchIO.has("category_id")) {
                    branchIO.getInt("category_id")
                } else {
                    null
                }

                // Category links pass no tab, so the BranchParams default for that parameter
                // applies.
                BranchParams(
                    destinationType,
                    categoryId = categoryId
                )
            }
            SharedType.CARD -> {
                val destinationType = branchIO.parseSharedType()
                val cardId = when {
                    branchIO.has("card_id") -> {
                        branchIO.getString("card_id")
                    }
                    else -> {
                        null
                    }
                }
                val cardName = if (branchIO.has("card_name")) {
                    branchIO.getString("card_name")
                } else {
                    null
                }
                val shopId = if (branchIO.has("card_shop_id")) {
                    LongParser.parseLong(branchIO.getString("card_shop_id"))
                } else {
                    null
                }

                // Card links open on the CARDS tab, and card_shop_id is parsed as a Long, unlike
                // the leaflet ids.
                BranchParams(
                    destinationType,
                    cardId = cardId,
                    cardName = cardName,
                    shopId = shopId,
                    tab = Tab.CARDS
                )
            }
            SharedType.NONE -> null
        }
    } else {
        null
    }
    Timber.d("Branch IO Routing : $params")
    return params
}

/**
 * Null params are skipped, and an exception from posting the route event is logged rather than
 * thrown to the caller.
 */
internal fun applyBranchParams(param: BranchParams?) {
    try {
        if (param != null) {
            AppGlobals.checkNotFull(BranchIoE.SetRouteParams(param))
            Timber.d("Branch IO Routing : $param")
        }
    } catch (e: Exception) {
        Timber.e(e)
    }
}

internal fun restartHome(activity: Context) {
    val activity = ActivityUtils.findAppCompatActivity(activity)
    // Zero animations are requested before and after finish and again after startActivity, so
    // neither the closing nor the new screen animates.
    activity.overridePendingTransition(0, 0)
    activity.finish()
    activity.overridePendingTransition(0, 0)
    try {
        val home = Intent(activity, HomeActivity::class.java)
        // Stories are closed before the new home starts; if starting fails, the error is shown as
        // a snackbar on the finishing activity.
        AppGlobals.checkNotFull(StoriesE.Close)
        // Assigning flags replaces any earlier ones; CLEAR_TASK works only together with NEW_TASK
        // and removes every other activity in the task.
        home.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        home.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        activity.startActivity(home)
    } catch (e: Exception) {
        ActivityUtils.showErrorSnackbar(e, activity)
    }
    activity.overridePendingTransition(0, 0)
}

//Update Window Colors
internal fun View.applyWindowColors(
    tab: Tab?
) {
    // Android applies bar colors only when the window draws system bar backgrounds and is not
    // translucent, so the flags change first. A null tab stops after this step.
    try {
        val activity = ActivityProvider.getActivity(this)
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val sysVersion = Build.VERSION.SDK_INT
        tab?.run {
            // A color of -1 selects the theme's toolbarBackground attribute, falling back to
            // colorPrimary. Inside run the receiver is the tab, hence this@applyWindowColors for
            // the view.
            val statusBarColor = if (statusColor == -1) {
                val defaultColor = getColorCompat(R.color.colorPrimary, context)
                ActivityUtils.resolveThemeColor(
                    context,
                    R.attr.toolbarBackground,
                    defaultColor
                )
            } else {
                ViewUtils.resolveColor(statusColor, this@applyWindowColors)
            }

            window.statusBarColor = statusBarColor
            val navigationBarColor = if (navigationColor == -1) {
                val defaultColor = getColorCompat(R.color.colorPrimary, context)
                ActivityUtils.resolveThemeColor(
                    context,
                    R.attr.bottombarBackground,
                    defaultColor
                )
            } else {
                ViewUtils.resolveColor(navigationColor, this@applyWindowColors)
            }
            window.navigationBarColor = navigationBarColor
            // The divider color exists from API 28 on; older versions keep their default divider.
            if (sysVersion >= 28)
                window.navigationBarDividerColor = navigationBarColor
        }
    } catch (e: Exception) {
        Timber.e(e)
    }
}
