/*
 * Provides small function objects that the UI and state code pass around. They forward a string,
 * copy location and UUID from the tracker into the state, map a nullable blur flag to Compose
 * state, and set a sidebar's Compose content.
 */
package app.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.core.UserTracker
import core.AppState
import databinding.ComposeSidebarBinding

class StateUpdateLambda2(val onValue: (String) -> Unit) : (String) -> Unit {
    override fun invoke(state: String) {
        onValue(state)
    }
}

// My location
class StateUpdateLambda4(val userTracker: UserTracker) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState {
        // Only these two fields change; copy keeps every other field of the state.
        return state.copy(
            deviceLocation = userTracker.locationData,
            uuid = userTracker.userUUID
        )
    }
}

// blur ---------------------------------------------------------------------------------
class StateUpdateLambda1(val isBlurShow: MutableState<Boolean>) : (Boolean?) -> Unit {
    override fun invoke(blur: Boolean?) {
        // Both null and false hide the blur, and only true shows it.
        isBlurShow.value = blur == true
    }
}

// compose configuration ----------------------------------------------------------------
class StateUpdateLambda(
    val content: @Composable () -> Unit
) : (ComposeSidebarBinding) -> Unit {
    override fun invoke(composeSidebarBinding: ComposeSidebarBinding) {
        // Each call replaces the sidebar's composed content with the captured composable.
        composeSidebarBinding.sidebarContent.setContent {
            content()
        }
    }
}
