/*
 * Context and activity helpers for resources, dialogs, connectivity, URLs and toasts. Resource
 * lookups fall back to a transparent drawable or to color 0 when nothing resolves. showAlertDialog
 * wraps its callbacks in the Dialog*Listener classes and defaults unset ones to the NoOp*Action
 * objects.
 */
package app.ui.helpers

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.activity.ActivityUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import sk.kimbinogreen.kimbino.R
import timber.log.Timber

@Suppress("DEPRECATION")
fun Context.getColorCompat(@ColorRes i: Int): Int = resources.getColor(i)


/**
 * Builds, configures and shows a cancelable dialog in one call; only onPositive is required, and
 * the other callbacks default to no-ops.
 */
fun AppCompatActivity.showAlertDialog(
    title: String,
    message: String?,
    positive: String,
    negative: String,
    onPositive: () -> Unit,
    onNegative: () -> Unit = NoOpNegativeAction,
    onNeutral: () -> Unit = NoOpNeutralAction,
    onDismiss: () -> Unit = NoOpDismissAction,
    onCancel: () -> Unit = NoOpCancelAction,
    onShow: () -> Unit = NoOpShowAction
) {
    MaterialAlertDialogBuilder(this, R.style.AlertDialog)
        .apply {
            setCancelable(true)

            // A cancel from back or an outside touch is followed by a dismiss, so onCancel and
            // onDismiss can both run.
            setOnCancelListener(
                DialogCancelListener(onCancel)
            )

            setOnDismissListener(
                DialogDismissListener(onDismiss)
            )

            setPositiveButton(
                positive,
                DialogPositiveListener(onPositive)
            )

            setNegativeButton(
                negative,
                DialogNegativeListener(onNegative)
            )
            setTitle(FieldValidator.toHtml(title))

            // A null message leaves the dialog without a message.
            message?.let {
                setMessage(FieldValidator.toHtml(message))
            }

        }.create().apply {
            // The show listener is set on the created dialog before show(), so it fires for this
            // showing.
            setOnShowListener(DialogShowListener(onShow))
        }.show()


}

/**
 * Resolves against the context theme and falls back to a transparent ColorDrawable when the lookup
 * yields null, so callers always get a non-null Drawable.
 */
fun Context.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable =
    ResourcesCompat.getDrawable(
        resources,
        drawableRes,
        theme
    )
        ?: ColorDrawable(
            Color.TRANSPARENT
        )


/**
 * True only for a cellular or Wi-Fi transport; a missing service, no capabilities for the active
 * network, or any other transport gives false.
 */
fun Context.isOnline(): Boolean {
    val connectivityManager: ConnectivityManager? =
        ActivityUtils.findAppCompatActivity(this).getSystemService(
            "connectivity"
        ) as? ConnectivityManager
        ?: return false

    val capabilities =
        connectivityManager!!.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return false

    if (capabilities.hasTransport(
            TRANSPORT_CELLULAR
        )
    )
        return true

    if (capabilities.hasTransport(TRANSPORT_WIFI))
        return true

    // ignoreAction never runs its lambda, so no toast appears.
    ignoreAction { showToast("isOnline default false") }
    return false
}

/**
 * Does nothing for a null url; otherwise opens it with an ACTION_VIEW intent.
 */
fun Context.openUrl(url: String?) {
    url?.let { Uri.parse(it) }?.let { uri ->
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    uri
                ).apply {
                    // NEW_TASK lets the intent start from a context that is not an activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )
        } catch (exc: Exception) {
            // A failure to start, such as no app handling the uri, is shown in a snackbar instead
            // of propagating.
            ActivityUtils.showErrorSnackbar(exc, this)
        }
    }
}

/**
 * Returns 0 when context is null, when i is -1, or when the lookup throws (the error is logged);
 * for example, getColorOrDefault(-1, ctx) gives 0 without touching resources.
 */
fun getColorOrDefault(@ColorRes i: Int, context: Context?): Int = context?.let {
    var color: Int? = null
    if (i != -1) {
        try {
            color = ContextCompat.getColor(context, i)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
    color
} ?: 0

fun Context.inflateView(
    @LayoutRes layoutId: Int,
    parent: ViewGroup? = null,
    attachToRoot: Boolean = false
): View = LayoutInflater.from(this)
    .inflate(layoutId, parent, attachToRoot)


fun Context.getStringCompat(@StringRes stringId: Int): String {
    return resources.getString(stringId)
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
