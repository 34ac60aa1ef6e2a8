package common

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import helpers.activity.ChangesAwareActivity
import sk.kimbinogreen.kimbino.R

/**
 * An activity whose content comes from [init] (a screen presenter); with [Navigation.UP] the
 * toolbar's navigation icon finishes it.
 */
@Keep
open class ToolbarActivity(
    private val init: ToolbarActivity.() -> View,
    private val navigation: Navigation = Navigation.NONE
) : ChangesAwareActivity() {

    lateinit var rootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView = init()
        if (navigation == Navigation.UP) {
            findViewById<Toolbar>(R.id.toolbar)
                ?.setNavigationOnClickListener {
                    supportFinishAfterTransition()
                }
        }
    }
}
