package navigation

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.events.userLocalStore
import app.zalbeLor.AllScreens
import core.SessionState
import core.Tab
import ui.HomeActivity

/**
 * Opens the home on the bottom tab of [screen] (the home tab for a screen that is no tab) and runs
 * [onSuccessLogin] once, on the main thread, as soon as a user is logged in.
 */
fun navigateTo(activity: AppCompatActivity, screen: AllScreens, onSuccessLogin: () -> Unit) {
    val tab = when (screen) {
        AllScreens.TabCards -> Tab.CARDS
        AllScreens.TabShops -> Tab.SHOPS
        AllScreens.TabWatchdog -> Tab.SHOPPING_LIST
        AllScreens.TabAccount -> Tab.ACCOUNT
        else -> Tab.HOME
    }
    activity.startActivity(Intent(activity, HomeActivity::class.java).putExtra("bottom_tab", tab.name))
    val main = Handler(Looper.getMainLooper())
    var stop: (() -> Unit)? = null
    var done = false
    stop = userLocalStore.observe { state ->
        if (!done && state.session is SessionState.Logged) {
            done = true
            main.post { stop?.invoke(); onSuccessLogin() }
        }
    }
}
