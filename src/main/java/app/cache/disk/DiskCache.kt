/*
 * Declares a disk cache whose lookups return ResponseCache2 snapshots and whose edits return
 * ResponseCache2 editors, plus a builder that creates a ResponseCache2. The directory must be set
 * before build, which creates it if absent and sizes the cache from the total size of its volume.
 */
package app.cache.disk

import android.os.StatFs
import java.io.Closeable
import java.io.File
import java.io.IOException
import okio.FileSystem
import okio.Path

public interface DiskCache {
    public val fileSystem: FileSystem

    @Throws(IOException::class)
    public operator fun get(key: String): ResponseCache2.CacheSnapshot?
    @Throws(IOException::class)
    public fun edit(key: String): ResponseCache2.CacheEditor?

    public class Builder {
        private val fileSystem: FileSystem = FileSystem.SYSTEM
        private val maxSizePercent = 0.02
        private val minSize: Long = 10 * 1024 * 1024
        private val maxSize: Long = 250 * 1024 * 1024
        public var directory: Path? = null
        private val dispatcher: of.b = of.b.x

        public fun build(): ResponseCache2 {
            // The directory is required, so build throws IllegalStateException when it is unset.
            val directory = checkNotNull(directory) { "directory == null" }

            val maxSize: Long = when {
              maxSizePercent > 0 -> try {
                // mkdir makes the directory exist so StatFs can read its volume; its result is
                // ignored, so an existing directory is fine.
                val statFs = StatFs(directory.toFile().also(File::mkdir).absolutePath)
                // Uses 2% of the volume's total bytes, kept between 10 and 250 MiB: a 64 GiB
                // volume gives about 1.28 GiB, cut to 250 MiB; a 200 MiB volume gives 4 MiB,
                // raised to 10 MiB.
                val maxSize = maxSizePercent * statFs.blockCountLong * statFs.blockSizeLong
                maxSize.toLong().coerceIn(minSize, this.maxSize)
              } catch (_: Exception) {
                // Any failure here, such as StatFs rejecting the path, falls back to the 10 MiB
                // minimum.
                minSize
              }

              else -> 0L
            }

            return ResponseCache2(maxSize, fileSystem, directory, dispatcher)
        }
    }

    public interface Snapshot2 : Closeable {
        public fun getMetadata(): Path
        public fun getData(): Path

        @Throws(IOException::class)
        public fun edit(): ResponseCache2.CacheEditor?
    }
}
