package app.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.core.UserTracker
import core.AppState
import databinding.ComposeSidebarBinding
import java.lang.reflect.Method
import java.util.Arrays

class StateUpdateLambda2(val onValue: (String) -> Unit) : (String) -> Unit {
    override fun invoke(state: String) {
        onValue(state)
    }
}

// keeps the declared methods of a class, without synthetic ones and an enum's values/valueOf
class StateUpdateLambda3(val reflectClass: jd.q_2) : (Method) -> Boolean {
    override fun invoke(state: Method): Boolean {
        // Synthetic methods are always dropped, and a non-enum class keeps every other method.
        if (state.isSynthetic) return false
        if (!reflectClass.a.isEnum) return true
        // Only values() with no parameters and valueOf(String) are excluded. Same-named overloads
        // with other parameters are kept.
        val isValuesOrValueOf = when (state.name) {
            "values" -> state.parameterTypes.isEmpty()
            "valueOf" -> Arrays.equals(state.parameterTypes, arrayOf<Class<*>>(String::class.java))
            else -> false
        }
        return !isValuesOrValueOf
    }
}

// My location
class StateUpdateLambda4(val userTracker: UserTracker) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState {
        // Copies the tracker's current location data and user UUID into the state.
        return state.copy(
            locationData = userTracker.locationData,
            userUUID = userTracker.userUUID
        )
    }
}

// blur ---------------------------------------------------------------------------------
class StateUpdateLambda1(val isBlurShow: MutableState<Boolean>) : (Boolean?) -> Unit {
    override fun invoke(blur: Boolean?) {
        // A null blur value counts as false and hides the blur.
        isBlurShow.value = blur == true
    }
}

// compose configuration ----------------------------------------------------------------
class StateUpdateLambda(
    val content: @Composable () -> Unit
) : (ComposeSidebarBinding) -> Unit {
    override fun invoke(composeSidebarBinding: ComposeSidebarBinding) {
        // Each call replaces whatever the sidebar was composing before.
        composeSidebarBinding.sidebarContent.setContent {
            content()
        }
    }
}
