/*
 * Destroys the ad view it is given when invoked.
 */
package ui.ads

import kotlin.jvm.functions.Function1

import com.google.android.gms.ads.AdView

object ParentRemover : Function1<AdView, Unit> {

  override fun invoke(adView: AdView) {
    adView.destroy()
  }
}
