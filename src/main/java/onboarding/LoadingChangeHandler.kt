/*
 * Callback for changes to the loading flag: it stores each new value in the shared loading state,
 * and only for true launches a coroutine in scope that calls LocationPermissionCoroutine; false
 * cancels nothing.
 */
package onboarding

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoadingChangeHandler(
	private val scope: CoroutineScope,
	private val loading: MutableState<Boolean>,
	private val activity: AppCompatActivity,
	private val keepOnScreenCondition: MutableState<String>
) : (Boolean) -> Unit {
	override fun invoke(it: Boolean) {
		loading.value = it
		if (it) scope.launch {
			LocationPermissionCoroutine(activity, keepOnScreenCondition)
		}
	}
}
