/*
 * Holds each screen lambda as one ComposableLambda singleton, built by composableLambdaInstance
 * with a fixed integer key and tracking off. Every use shares the same instance instead of
 * allocating a new wrapper.
 */
package onboarding

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/** Composable lambda singletons of the add-your-location onboarding screen. */
object OnboardingLocationLambdas {
    val locationContentLambda: ComposableLambda = composableLambdaInstance(566420342, false, LocationContentLambda)

    val searchIconLambda: ComposableLambda = composableLambdaInstance(978897697, false, SearchIconLambda)

    val searchIconAltLambda: ComposableLambda = composableLambdaInstance(137395368, false, SearchIconAltLambda)

    val countryListLambda: ComposableLambda = composableLambdaInstance(-1691018303, false, CountryListLambda)

    val previewLambda: ComposableLambda = composableLambdaInstance(81676808, false, PreviewLambda)
}
