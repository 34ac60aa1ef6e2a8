/*
 * Lets one stored object stand in for a SuccessListener, a Guard.Section or a SingleFunction. Each
 * method casts target to the type that method needs, so calling a method that does not match the
 * target throws ClassCastException.
 */
package app.activity

import app.tallerio.TopicCountriesFactory
import com.google.android.play.core.appupdate.AppUpdateInfo
import functions.SingleFunction
import listeners.SuccessListener
import sync.Guard
import ui.TallerioPartnerEventResetMapper
import ui.screens.SearchLoadFunction
import upload.Uploader

class LambdaAdapter(private val target: Any, private val kind: Int) : SuccessListener, Guard.Section, SingleFunction {

    /**
     * Any kind other than 2 or 3, including 0 and 1, is treated as a TopicCountriesFactory.
     */
    override fun apply(arg: Any?): Any? = when (kind) {
        2 -> (target as TallerioPartnerEventResetMapper).invoke(arg)
        3 -> (target as SearchLoadFunction).invoke(arg)
        else -> (target as TopicCountriesFactory).invoke(arg)
    }

    override fun execute(): Any? {
        (target as Uploader).store.reset()
        return null
    }

    override fun onSuccess(param: Any?) =
        (target as StartUpdateFlow).invoke(param as AppUpdateInfo)
}
