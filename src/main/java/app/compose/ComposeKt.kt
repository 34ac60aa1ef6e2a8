/*
 * Compose helpers for effects, a shared content scope and focus loss. The effects rerun a callback
 * whenever their keys change. The scope bundles a coroutine launcher, a snackbar host and the
 * context. For focus, the last focus flag sits in remembered state that FocusChangeListener reads
 * and overwrites on each change.
 */
package app.compose

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext

import app.atom.UserSession
import app.tallerio.favorites.NoOpDisposable2
import app.shops.ScopeLauncher

@Composable
fun DisposableEffectKim(objectKey1: Any?, objectKey2: Any?, fct: () -> Unit) {
	// The callback runs on entering composition and again whenever either key changes.
	androidx.compose.runtime.DisposableEffect(key1 = objectKey1, key2 = objectKey2) {
		fct.invoke()
		NoOpDisposable2(1)
	}
}

@Composable
fun DisposableEffectKim(key1: Any?, action: () -> Unit) {
	DisposableEffect(key1 = key1) {
		action.invoke()
		// Code 1 sends dispose to NoOpDisposable's empty prepare step, so leaving composition does
		// nothing.
		NoOpDisposable(1)
	}
}

@Composable
fun effectSend(msg: UserSession) {
	// Because MessageEffect is a RememberObserver, remembering it runs its onRemembered check once
	// each time this enters composition.
	val effect = remember { MessageEffect(msg) }
}

@Composable
fun base(
	block: @Composable (ContentScope) -> Unit
) {
	val ctx = rememberLaunch()
	val context = LocalContext.current
	// The host state is remembered, so the same snackbar host survives recomposition.
	val snackbarHostState = remember { SnackbarHostState() }
	block(ContentScope(ctx, snackbarHostState, context))
}

/**
 * [base] for content written as a [ContentScope] receiver.
 */
@Composable
fun withSnackbarHost(content: @Composable ContentScope.() -> Unit) = base(content)

fun Modifier.onFocusLost(block: () -> Unit): Modifier = composed {
	// Starting at null means the first focus event can never count as a loss.
	val previousFocusState = mutable(null)
	// Keyed on block, so a new callback gets a new listener.
	val lstnr = remember(previousFocusState, block) {
		FocusChangeListener(previousFocusState, block)
	}
	onFocusChanged(lstnr)
}

@Composable
fun mutable(initial: Boolean?) = remember {
	mutableStateOf(initial)
}

@Composable
fun rememberLaunch(): ScopeLauncher {
	val coroutineScope = rememberCoroutineScope()
	return ScopeLauncher(coroutineScope, 2)
}
