/*
 * Inflates the walkthrough view binding from a LayoutInflater, serving as the activity presenter's
 * layout factory.
 */
package ui.walkthrough

import android.view.LayoutInflater
import databinding.WalkthroughBinding

internal object WalkthroughInflater : (LayoutInflater) -> WalkthroughBinding {

    override fun invoke(it: LayoutInflater): WalkthroughBinding {
        return WalkthroughBinding.inflate(it)
    }
}
