/*
 * Hosts the home screen, whose layout comes from the presenter built from
 * HomeActivityBindingInflater and HomeBindingSetup. On create it logs the tab, asks Play for
 * update info to possibly show an update dialog, and starts a Branch session; new intents
 * re-initialise that session with the same callback. Back key events first try to hide a visible
 * Google services error view or scroll the list to the top, and only otherwise go on to
 * onBackPressed and onBackPressedCallback. Skips of the update dialog are counted per version code
 * in PreferenceStore.
 */
package ui

import app.activity.StartUpdateFlow
import app.activity.toAppCompatActivity as findActivity
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.annotation.Keep
import androidx.core.app.ActivityCompat
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import app.App
import app.core.LeafletDealsE
import app.billing.ShopHelpers
import io.branch.referral.BranchError
import io.branch.referral.Branch as BranchSession
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import common.ToolbarActivity
import core.PremiumE
import app.events.AppGlobals
import zalbeLor.EventLogger
import helpers.getStringCompat
import org.json.JSONObject
import prefs.PreferenceStore
import sk.kimbinogreen.kimbino.R
import timber.log.Timber
import ui.customviews.special.ConditionalView
import updates.appUpdateListener
import kotlin.math.max

@Keep
class HomeActivity : ToolbarActivity(ShopHelpers.createScreenPresenter(HomeActivityBindingInflater.INSTANCE, HomeBindingSetup.INSTANCE)) {
    /**
     * Built in init so it can capture this; the same instance is given to both init and reInit.
     */
    private val branchCallback: BranchSession.BranchReferralInitListener

    /**
     * Back runs whatever is stored here; setting it to null makes Back do nothing, because
     * onBackPressed never calls super.
     */
    var onBackPressedCallback: (() -> Unit)? = null

    init {
        onBackPressedCallback = { showCloseAppDialog() }
        branchCallback = BranchSession.BranchReferralInitListener { referringParams, error ->
            onBranchCallback(this, referringParams, error)
        }
    }

    private fun handleBackPressed(): Boolean = handleListScrollIfBackPressed()

    /**
     * Returns true when it handled Back. A visible error view wins over scrolling, so one press
     * hides it and a later press scrolls.
     */
    private fun handleListScrollIfBackPressed(): Boolean {
        val googleServicesErrorView = window.decorView
            .findViewById<ConditionalView>(R.id.google_services_error_view)
        if (googleServicesErrorView != null && googleServicesErrorView.visibility == View.VISIBLE) {
            googleServicesErrorView.visibility = View.GONE
            return true
        }

        val recycler = window.decorView.findViewById<RecyclerView>(R.id.recycler)
        // An offset of 0 means the list is already at the top, so Back falls through to the normal
        // handling.
        if (recycler != null && recycler.computeVerticalScrollOffset() > 0) {
            recycler.smoothScrollToPosition(0)
            return true
        }
        return false
    }

    private fun showUpdateAppDialog(versionCode: Int) {
        // The update result arrives asynchronously, so the activity may already be closing by
        // then.
        if (isFinishing || isDestroyed) return

        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkCapabilities = connectivityManager?.activeNetwork?.let(connectivityManager::getNetworkCapabilities)
        // False when there is no manager, no active network or no capabilities.
        val hasWifi = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

        // On Wi-Fi, updates whose version code ends in 5 may be skipped twice; those ending in 0 cannot be dismissed.
        val skippedVersion = PreferenceStore.get(this).getInt("v1app_update_last_skipped_version_code", 0)
        val skippedCounter = PreferenceStore.get(this).getInt("v1app_update_skip_count", 0)
        // Example: version 125 on Wi-Fi, with stored version 125 and count 1, gives 2-1=1; a
        // different stored version gives 2; a count of 3 clamps to 0. A value of -1 means no skip
        // limit applies.
        val remainingSkips = if (hasWifi && versionCode > 0 && versionCode % 10 == 5) {
            max(2 - if (skippedVersion == versionCode) skippedCounter else 0, 0)
        } else {
            -1
        }

        // Any version off Wi-Fi, and any version code of 0 or less, stays cancelable.
        val cancelable = when {
            versionCode > 0 && versionCode % 10 == 5 && hasWifi && remainingSkips <= 0 -> {
                false
            }

            versionCode > 0 && versionCode % 10 == 0 && hasWifi -> {
                false
            }
            else -> true
        }

        val message = buildString {
            append(getString(R.string.dialog_text_app_update))
            // The notice is left out for -1 and for 0 remaining skips.
            if (remainingSkips > 0) {
                append("\n\n")
                append(getString(R.string.dialog_text_app_update_skips_remaining, remainingSkips))
            }
        }
        val dialog = MaterialAlertDialogBuilder(this, R.style.AlertDialog)
        dialog.setTitle(R.string.dialog_label_app_update)
        dialog.setMessage(message)
        dialog.setCancelable(cancelable)
        dialog.setPositiveButton(getStringCompat(R.string.bt_yes, dialog.context)) {
            _: DialogInterface, _: Int ->
            try {
                // The update info is fetched asynchronously, and StartUpdateFlow runs only on
                // success. Failures are logged.
                val manager = AppUpdateManagerFactory.create(this)
                val appUpdateInfoTask = manager.appUpdateInfo
                appUpdateInfoTask.addOnFailureListener { exc ->
                    Timber.e(exc)
                }
                val startUpdateFlow = StartUpdateFlow(manager, this)
                appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                    startUpdateFlow(appUpdateInfo)
                }
            } catch (t: Throwable) {
                Timber.e(t)
            }
        }
        // A non-cancelable dialog gets no No button, so Yes is the only way out.
        if (cancelable) {
            dialog.setNegativeButton(getStringCompat(R.string.bt_no, dialog.context)) { _: DialogInterface, _: Int ->
                if (hasWifi && versionCode > 0 && versionCode % 10 == 5) {
                    val skipCount = (PreferenceStore.get(this).getInt("v1app_update_last_skipped_version_code", 0)
                        .takeIf { it == versionCode }
                        ?.let { PreferenceStore.get(this).getInt("v1app_update_skip_count", 0) }
                        ?.inc()
                        ?: 1)
                    PreferenceStore.get(this).edit {
                        putInt("v1app_update_last_skipped_version_code", versionCode)
                        putInt("v1app_update_skip_count", skipCount)
                    }
                }
            }
        }
        dialog.show()
    }

    /**
     * This runs for every key event, but only Back events go to the helper. When the helper acts,
     * the event is consumed.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // This is checked on both the down and the up event of a press, so one press can hide the
        // error view on down and scroll the list on up.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && handleBackPressed()) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        onBackPressedCallback?.invoke()
    }

    @SuppressLint("SyntheticAccessor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventLogger.logTabOpened(AppGlobals.analytics(this), getBottomTab())

        AppGlobals.checkNotFull(LeafletDealsE.LoadTrackerUser)
        AppGlobals.checkNotFull(PremiumE.GetPremium)

        val onUpdateAvailable: (Int) -> Unit = { versionCode -> showUpdateAppDialog(versionCode) }
        try {
            val manager = AppUpdateManagerFactory.create(this)
            val appUpdateInfoTask = manager.appUpdateInfo
            appUpdateInfoTask.addOnFailureListener { exc ->
                Timber.e(exc)
            }.addOnSuccessListener(this, appUpdateListener(onUpdateAvailable))
        } catch (t: Throwable) {
            Timber.e(t)
        }

        try {
            // The extra is put on the intent before the session builder reads it.
            intent?.putExtra("branch_force_new_session", true)

            BranchSession.sessionBuilder(this)
                .withCallback(branchCallback)
                .withData(intent?.data)
                .init()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onNewIntent(intent: Intent) {
        Timber.d("ON NEW INTENT: ${intent?.data}")
        intent?.putExtra("branch_force_new_session", true)

        super.onNewIntent(intent)
        // setIntent runs before reInit so that Branch works with the new intent rather than the
        // old one.
        setIntent(intent)

        BranchSession.sessionBuilder(this)
            .withCallback(branchCallback)
            .reInit()
    }

    override fun onStart() {
        super.onStart()
    }

    fun showCloseAppDialog() {
        try {
            (baseContext?.applicationContext as App?)?.interstitialAdHelper?.close()
        } catch (t: Throwable) {
            Timber.e(t)
        }
        val dialog = MaterialAlertDialogBuilder(this, R.style.AlertDialog)
        dialog.setMessage(R.string.close_app)
        dialog.setCancelable(false)
        dialog.setPositiveButton(getStringCompat(R.string.close, dialog.context)) { _, _ ->
            ActivityCompat.finishAffinity(findActivity())
        }
        dialog.setNegativeButton(getStringCompat(R.string.cancel, dialog.context), NoOpClickListener())
        dialog.show()
    }

    private companion object {
        /**
         * Lives in the companion and takes the activity explicitly. Successful params are applied,
         * and they can open the premium screen.
         */
        fun onBranchCallback(
            activity: HomeActivity,
            params: JSONObject?,
            error: BranchError?,
        ) {
            if (error == null) {
                Timber.d("$params")
                applyBranchParams(parseBranchParams(params))

                // has is checked first because JSONObject.getString throws when the key is
                // missing.
                if (params?.has("freemium") == true &&
                    params.getString("freemium") == "active") {
                    activity.openPremiumActivity(true)
                }
            } else {
                Timber.e(error.message)
                // Only this error code falls back to the Branch instance's latest referring
                // params. Other errors are just logged.
                if (error.errorCode == -118) {
                    Timber.d("BRANCH: Got error [%s] , starting activity with data: %s",
                        error.message, params)
                    applyBranchParams(parseBranchParams(BranchSession.getInstance().latestReferringParams))
                }
            }
        }
    }
}
