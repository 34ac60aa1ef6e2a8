/*
 * Holds an onboarding step event and four nested product-follow events, and each one passes its
 * own fixed string to FE and returns its properties as string pairs. OnboardingStep reports the
 * page's eventName, the action and the type. The type defaults to an empty string, and
 * logFirebaseEvent still writes that key with an empty value. The nested classes are not inner, so
 * they need no OnboardingStep instance.
 */
package zalbeLor

import androidx.annotation.Keep
import app.zalbeLor.OnboardingPage

@Keep
data class OnboardingStep(val name: OnboardingPage, val action: String, val type: String = "") : FE("onboarding_step") {
    override fun propertyList(): List<Pair<String, String>> {
        return listOf(
            "name" to name.eventName,
            "action" to action,
            "type" to type)
    }

    @Keep
    data class FollowProduct(val name: String, val productId: String): FE("follow_product"){
        override fun propertyList(): List<Pair<String, String>> {
            return listOf("name" to name, "productID" to productId, "source" to "product_watchdog")
        }
    }

    @Keep
    data class FollowProductCheckItem(val name: String, val productId: String) : FE("follow_product_check_item"){
        override fun propertyList(): List<Pair<String, String>> {
            return listOf("name" to name, "productID" to productId, "source" to "product_watchdog")
        }
    }

    @Keep
    data class FollowProductUncheckItem(val name: String, val productId: String) : FE("follow_product_uncheck_item"){
        override fun propertyList(): List<Pair<String, String>> {
            return listOf("name" to name, "productID" to productId, "source" to "product_watchdog")
        }
    }

    @Keep
    data class UnFollowProduct(val name: String, val productId: String) : FE("unfollow_product"){
        override fun propertyList(): List<Pair<String, String>> {
            return listOf("name" to name, "productID" to productId, "source" to "product_watchdog")
        }
    }
}
