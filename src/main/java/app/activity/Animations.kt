/*
 * Exposes each YoYo animation technique as a named property that builds a fresh composer on every
 * read. Each getter passes its own name to findComposer, which finds the Techniques enum constant
 * with exactly that name and wraps it with YoYo.with. Callers then set up and play the composer,
 * for example through playAnimation. Because the getters are computed and not stored, settings
 * made on the composer from one read do not carry over to the next read.
 */
package app.activity

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

/**
 * Holds no instance state, and every member lives in the companion. Kotlin code reaches it as
 * Animations.Flash and Java code as Animations.AnimationTechniques.getFlash().
 */
class Animations {

    companion object AnimationTechniques {

        /**
         * Evaluated at compile time to 1500 and typed Int, while playAnimation takes its duration
         * as a Long.
         */
        const val defaultDuration = 500 * 3

        /**
         * Each string must match a Techniques constant name exactly, including case, or
         * findComposer throws when the property is read. The getter runs the lookup again on every
         * access.
         */
        val Flash: YoYo.AnimationComposer get() = findComposer("Flash")
        val DropOut: YoYo.AnimationComposer get() = findComposer("DropOut")
        val Landing: YoYo.AnimationComposer get() = findComposer("Landing")
        val TakingOff: YoYo.AnimationComposer get() = findComposer("TakingOff")
        val Pulse: YoYo.AnimationComposer get() = findComposer("Pulse")
        val RubberBand: YoYo.AnimationComposer get() = findComposer("RubberBand")
        val Shake: YoYo.AnimationComposer get() = findComposer("Shake")
        val Swing: YoYo.AnimationComposer get() = findComposer("Swing")
        val Wobble: YoYo.AnimationComposer get() = findComposer("Wobble")
        val Bounce: YoYo.AnimationComposer get() = findComposer("Bounce")
        val Tada: YoYo.AnimationComposer get() = findComposer("Tada")
        val StandUp: YoYo.AnimationComposer get() = findComposer("StandUp")
        val Wave: YoYo.AnimationComposer get() = findComposer("Wave")
        val Hinge: YoYo.AnimationComposer get() = findComposer("Hinge")
        val RollIn: YoYo.AnimationComposer get() = findComposer("RollIn")
        val RollOut: YoYo.AnimationComposer get() = findComposer("RollOut")
        val BounceIn: YoYo.AnimationComposer get() = findComposer("BounceIn")
        val BounceInDown: YoYo.AnimationComposer get() = findComposer("BounceInDown")
        val BounceInLeft: YoYo.AnimationComposer get() = findComposer("BounceInLeft")
        val BounceInRight: YoYo.AnimationComposer get() = findComposer("BounceInRight")
        val BounceInUp: YoYo.AnimationComposer get() = findComposer("BounceInUp")
        val FadeIn: YoYo.AnimationComposer get() = findComposer("FadeIn")
        val FadeInUp: YoYo.AnimationComposer get() = findComposer("FadeInUp")
        val FadeInDown: YoYo.AnimationComposer get() = findComposer("FadeInDown")
        val FadeInLeft: YoYo.AnimationComposer get() = findComposer("FadeInLeft")
        val FadeInRight: YoYo.AnimationComposer get() = findComposer("FadeInRight")
        val FadeOut: YoYo.AnimationComposer get() = findComposer("FadeOut")
        val FadeOutDown: YoYo.AnimationComposer get() = findComposer("FadeOutDown")
        val FadeOutLeft: YoYo.AnimationComposer get() = findComposer("FadeOutLeft")
        val FadeOutRight: YoYo.AnimationComposer get() = findComposer("FadeOutRight")
        val FadeOutUp: YoYo.AnimationComposer get() = findComposer("FadeOutUp")
        val FlipInX: YoYo.AnimationComposer get() = findComposer("FlipInX")
        val FlipOutX: YoYo.AnimationComposer get() = findComposer("FlipOutX")
        val FlipInY: YoYo.AnimationComposer get() = findComposer("FlipInY")
        val FlipOutY: YoYo.AnimationComposer get() = findComposer("FlipOutY")
        val RotateIn: YoYo.AnimationComposer get() = findComposer("RotateIn")
        val RotateInDownLeft: YoYo.AnimationComposer get() = findComposer("RotateInDownLeft")
        val RotateInDownRight: YoYo.AnimationComposer get() = findComposer("RotateInDownRight")
        val RotateInUpLeft: YoYo.AnimationComposer get() = findComposer("RotateInUpLeft")
        val RotateInUpRight: YoYo.AnimationComposer get() = findComposer("RotateInUpRight")
        val RotateOut: YoYo.AnimationComposer get() = findComposer("RotateOut")
        val RotateOutDownLeft: YoYo.AnimationComposer get() = findComposer("RotateOutDownLeft")
        val RotateOutDownRight: YoYo.AnimationComposer get() = findComposer("RotateOutDownRight")
        val RotateOutUpLeft: YoYo.AnimationComposer get() = findComposer("RotateOutUpLeft")
        val RotateOutUpRight: YoYo.AnimationComposer get() = findComposer("RotateOutUpRight")
        val SlideInLeft: YoYo.AnimationComposer get() = findComposer("SlideInLeft")
        val SlideInRight: YoYo.AnimationComposer get() = findComposer("SlideInRight")
        val SlideInUp: YoYo.AnimationComposer get() = findComposer("SlideInUp")
        val SlideInDown: YoYo.AnimationComposer get() = findComposer("SlideInDown")
        val SlideOutLeft: YoYo.AnimationComposer get() = findComposer("SlideOutLeft")
        val SlideOutRight: YoYo.AnimationComposer get() = findComposer("SlideOutRight")
        val SlideOutUp: YoYo.AnimationComposer get() = findComposer("SlideOutUp")
        val SlideOutDown: YoYo.AnimationComposer get() = findComposer("SlideOutDown")
        val ZoomIn: YoYo.AnimationComposer get() = findComposer("ZoomIn")
        val ZoomInDown: YoYo.AnimationComposer get() = findComposer("ZoomInDown")
        val ZoomInLeft: YoYo.AnimationComposer get() = findComposer("ZoomInLeft")
        val ZoomInRight: YoYo.AnimationComposer get() = findComposer("ZoomInRight")
        val ZoomInUp: YoYo.AnimationComposer get() = findComposer("ZoomInUp")
        val ZoomOut: YoYo.AnimationComposer get() = findComposer("ZoomOut")
        val ZoomOutDown: YoYo.AnimationComposer get() = findComposer("ZoomOutDown")
        val ZoomOutLeft: YoYo.AnimationComposer get() = findComposer("ZoomOutLeft")
        val ZoomOutRight: YoYo.AnimationComposer get() = findComposer("ZoomOutRight")
        val ZoomOutUp: YoYo.AnimationComposer get() = findComposer("ZoomOutUp")

        /**
         * Scans Techniques.values() in order and returns a new composer for the first constant
         * whose name equals the argument. first throws NoSuchElementException when nothing
         * matches, so a misspelled name fails only when the property is read, not at compile time.
         */
        private fun findComposer(name: String): YoYo.AnimationComposer {
            // values() returns a fresh copy of the enum array on each call, so every property read
            // allocates that array and scans it linearly.
            return Techniques.values().first { it.name == name }.let { YoYo.with(it) }
        }
    }
}
