/*
 * Base activity that follows network connectivity and locale changes. onCreate builds a
 * NetworkReceiver, hooks it to the system and reads the starting state without notifying. On API
 * 24 and above this uses the default network callback; below that it uses the connectivity
 * broadcast. Later switches between DISCONNECTED and CONNECTED post InternetE.Update events
 * through AppGlobals on the UI thread. onStart records the default locale, and
 * onConfigurationChanged compares it with the new configuration's locale. On a change it restarts
 * the activity at once or, if paused, on the next onResume; onDestroy undoes the registration made
 * in onCreate.
 */
package helpers.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.Keep
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.events.AppGlobals
import helpers.getColorCompat
import core.InternetE
import extensions.restartActivity
import java.util.Locale
import sk.kimbinogreen.kimbino.R
import timber.log.Timber

/**
 * Notes: Do not override any of the methods here without calling super, so that the organization is preserved.
 */

@SuppressLint("Registered")
@Keep
open class ChangesAwareActivity : AppCompatActivity()
{
    @Keep
    enum class ConnState
    {
        CONNECTED,
        DISCONNECTED;

        companion object
        {
            fun fromConnected(connected: Boolean): ConnState =
                if (connected) CONNECTED else DISCONNECTED
        }
    }

    /**
     * Inner, so its state changes can call onConnectionStateChanged on the owning activity.
     */
    inner class NetworkReceiver : BroadcastReceiver()
    {
        /**
         * Starts DISCONNECTED; the silent updateState(false) calls in onCreate and onStart bring
         * it in line with the system without raising events.
         */
        var connState = ConnState.DISCONNECTED
         /**
          * While true, a changed state is only logged and connState stays as it was, so the next
          * update after enabling still sees and reports the difference.
          */
         var disabled = false // in case we need a disabler
        var connectivityManager: ConnectivityManager? = null

        /**
         * Every callback re-reads activeNetworkInfo instead of using the given Network, so the
         * stored state always reflects the system's active network.
         */
        val networkCallback = object : ConnectivityManager.NetworkCallback()
        {
            override fun onAvailable(network: Network)
            {
                updateState(true)
            }

            override fun onLost(network: Network)
            {
                updateState(true)
            }

            override fun onUnavailable()
            {
                updateState(true)
            }
        }

        @SuppressLint("TimberArgCount")
        public fun updateState(notifyChanged:Boolean)
        {
            // The new state is derived from the active network reported by the system.
            val newConnState = ConnState.fromConnected(connectivityManager?.activeNetworkInfo?.isConnected == true)

            if (newConnState == connState)
                return

            if (disabled)
            {
                Timber.d(String.format("Connection receiver disabled in [%s].", NetworkReceiver::class.simpleName))
                return
            }
            Timber.d(String.format("Network state receiver new state [%s : %s -> %s].", NetworkReceiver::class.simpleName, connState, newConnState))

            if (notifyChanged)
                onConnectionStateChanged(connState, newConnState)

            connState = newConnState
        }


        /**
         * Broadcast path used before API 24; it re-reads the state just like the network callback.
         */
        override fun onReceive(context: Context, intent: Intent)
        {
            updateState(true)
        }


    }
    private var onResumeAction: (() -> Unit)? = null
    private var isPaused = false
    private var locale: Locale? = null
    private var networkReceiver: NetworkReceiver? = null

    /**
     * Has no effect before onCreate or after onDestroy, while networkReceiver is null.
     */
    fun disableNetworkListener()
    {
        networkReceiver?.disabled = true
    }

    fun enableNetworkListener()
    {
        networkReceiver?.disabled = false
    }

    init
    {
        // Enables vector drawables from resources on API 25 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    private fun isOnline(): Boolean
    {
        // False when there is no receiver, i.e. outside onCreate..onDestroy.
        return networkReceiver?.let { it.connState == ConnState.CONNECTED }==true
    }

    private fun performConfigurationChangedForActivity(config: Configuration)
    {
        // The configuration is unused; any locale change leads to a full activity restart.
        restartActivity()
    }

    private fun postConfigurationChanged(config: Configuration = resources.configuration)
    {
        performConfigurationChangedForActivity(config)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Failures while setting bar colours and light-bar flags are only logged, so attaching to
        // the window goes on regardless.
        try {
            window.statusBarColor = getColorCompat(R.color.tour_background, baseContext)
            window.navigationBarColor = getColorCompat(R.color.tour_background, baseContext)

            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR

        }
            catch (e:Exception)
            {
                Timber.e(e)
            }

    }

    @SuppressLint("TimberArgCount")
    @CallSuper
    override fun onConfigurationChanged(newConfig: Configuration)
    {
        super.onConfigurationChanged(newConfig)
        // API 24+ reads the first entry of the locale list; older versions read the single locale
        // field.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            newConfig.locales[0]
        } else {
            newConfig.locale
        }
        val oldLocale = this.locale
        // Only fires when a locale has already been recorded and differs; the new locale is stored
        // either way.
        if (oldLocale != null && locale != oldLocale)
        {
            Timber.d(String.format("Language changed %s : [%s -> %s].", this::class.java.kotlin.simpleName, this.locale, locale))
            onLocaleChanged(locale, this.locale)
        }
        this.locale = locale

    }

    @MainThread
    public fun onConnectionAvailable()
    {
        AppGlobals.checkNotFull(InternetE.Update(true))
    }

    @CallSuper
    internal fun onConnectionStateChanged(prevState: ConnState, newState: ConnState)
    {
        // Only these two transitions dispatch; both hop to the UI thread because
        // ConnectivityManager callbacks arrive off the main thread.
        if (prevState==ConnState.DISCONNECTED&&newState==ConnState.CONNECTED)
            runOnUiThread {  onConnectionAvailable() }
        else if (prevState==ConnState.CONNECTED&&newState==ConnState.DISCONNECTED)
            runOnUiThread{  onConnectionUnavailable() }
    }

    @MainThread
    fun onConnectionUnavailable()
    {
        AppGlobals.checkNotFull(InternetE.Update(false))
    }

    @CallSuper
    open override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        networkReceiver = NetworkReceiver()
        // Set before registering and the first updateState, so the initial read sees the real
        // active network.
        networkReceiver?.connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            networkReceiver?.connectivityManager?.registerDefaultNetworkCallback(networkReceiver?.networkCallback!!)
        else
            registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        // Silent first read: no event is raised for the state the activity starts in.
        networkReceiver?.updateState(false);

    }

    @CallSuper
    override fun onDestroy()
    {
        if (null != networkReceiver)
        {
            // Unregisters with the same API-level split used in onCreate to register.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                networkReceiver?.connectivityManager?.unregisterNetworkCallback(networkReceiver?.networkCallback!!)
            else
                unregisterReceiver(networkReceiver)
            networkReceiver?.connectivityManager = null
        }
        networkReceiver = null
        super.onDestroy()
    }

    @MainThread
    fun onLocaleChanged(newLocale: Locale?, oldLocale: Locale?)
    {
        // Finishing activities are not restarted; a paused one stores a single pending action,
        // which a later change simply overwrites.
        if (!isFinishing)
        {
            if (!isPaused)
                postConfigurationChanged()
            else
            {
                onResumeAction = {
                    postConfigurationChanged()
                }
            }
        }
    }

    @CallSuper
    override fun onPause()
    {
        isPaused = true
        super.onPause()
    }

    @CallSuper
    override fun onResume()
    {
        isPaused = false
        super.onResume()

        // Runs after super.onResume and clears itself, so a deferred restart happens at most once.
        onResumeAction?.let { action ->
            action.invoke()
            onResumeAction = null
        }

    }

    @CallSuper
    override fun onStart()
    {
        // A connectivity change that happened while stopped is adopted here silently, without an
        // event.
        isPaused = false
        networkReceiver?.updateState(false)

        // Becomes the baseline that onConfigurationChanged compares against.
        locale = Locale.getDefault()
        super.onStart()
    }

}
