/*
 * Suspending wrapper that only calls loader.loadAd.
 */
package components

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.LoadNativeAdCoroutine(loader: NativeAdLoader) {
    loader.loadAd()
}
