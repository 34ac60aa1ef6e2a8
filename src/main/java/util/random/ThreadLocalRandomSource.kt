/*
 * RandomSource that hands out ThreadLocalRandom.current(), so each calling thread gets its own
 * Random instance.
 */
package util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.RandomSource

class ThreadLocalRandomSource : RandomSource() {
    override fun createRandom(): Random = ThreadLocalRandom.current()
}
