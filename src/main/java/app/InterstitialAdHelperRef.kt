/*
 * Gives access to the app's interstitial ad helper on each read.
 */
package app

class InterstitialAdHelperRef(private val app: App) {
  val interstitialAdHelper get() = app.interstitialAdHelper
}
