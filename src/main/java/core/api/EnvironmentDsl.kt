/*
 * Marker annotation for the environment builder DSL, retained at runtime and kept by @Keep.
 */
package core.api

import androidx.annotation.Keep

@Retention(AnnotationRetention.RUNTIME)
@Keep
annotation class EnvironmentDsl
