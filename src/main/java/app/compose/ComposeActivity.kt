package app.compose

/**
 * The onboarding and location screens' base: a [BaseActivity], its screen the Compose Content.
 */
typealias ComposeActivity = BaseActivity
