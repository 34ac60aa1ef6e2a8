/*
 * Exposes AppState's interstitialAdsTimeShown property as a reference usable as a getter function.
 */
package core

val AppStateInterstitialAdsTimeShown = AppState::interstitialAdsTimeShown
