package onboarding

/**
 * The add-your-location screen's step. [titleRes] is the step's number on the toolbar's progress
 * bar (of two): picking a country is step 1, picking a city step 2.
 */
sealed class LocationState(val titleRes: Int) {
    /** Picking a country. */
    data object Default : LocationState(1)
}

/** A step past the country picker, with its progress number. */
sealed class OnboardingSelection(step: Int) : LocationState(step)
