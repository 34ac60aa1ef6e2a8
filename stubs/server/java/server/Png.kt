// Part of the local stand-in for the app's backend, used by tests and the start command: builds the
// placeholder images it serves (a solid colour with a darker frame, colour and size derived from
// the path), as PNG bytes written by hand, so no image library or file is needed.
package server

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

internal object Png {
    private val cache = ConcurrentHashMap<String, ByteArray>()

    /** The image for a path under img/; thumbnails (_s), logos and icons are smaller than pages. */
    fun forPath(path: String): ByteArray = cache.getOrPut(path) {
        val (w, h) = when {
            path.contains("logo/") -> 120 to 120
            path.contains("category/") || path.contains("search/") -> 64 to 64
            path.endsWith("_s.png") -> 150 to 212
            path.contains("/page-") || path.contains("/cover") -> 600 to 848
            else -> 300 to 300
        }
        solid(w, h, colourOf(path))
    }

    /** A 1x1 image for tracking pixels. */
    val pixel: ByteArray by lazy { solid(1, 1, 0xffffff, frame = false) }

    /** A light colour taken from the hash of the text, so the same path always looks the same. */
    fun colourOf(text: String): Int {
        val h = text.hashCode()
        val r = 110 + (h and 0x7f)
        val g = 110 + (h ushr 7 and 0x7f)
        val b = 110 + (h ushr 14 and 0x7f)
        return (r shl 16) or (g shl 8) or b
    }

    fun solid(width: Int, height: Int, rgb: Int, frame: Boolean = true): ByteArray {
        val dark = ((rgb shr 16 and 0xff) * 2 / 3 shl 16) or ((rgb shr 8 and 0xff) * 2 / 3 shl 8) or ((rgb and 0xff) * 2 / 3)
        val raw = ByteArray(height * (1 + width * 3))
        var i = 0
        for (y in 0 until height) {
            raw[i++] = 0 // filter: none
            for (x in 0 until width) {
                val edge = frame && (x < 3 || y < 3 || x >= width - 3 || y >= height - 3)
                val c = if (edge) dark else rgb
                raw[i++] = (c shr 16).toByte()
                raw[i++] = (c shr 8).toByte()
                raw[i++] = c.toByte()
            }
        }
        val packed = ByteArrayOutputStream().also { out -> DeflaterOutputStream(out).use { it.write(raw) } }.toByteArray()
        val header = ByteArrayOutputStream().also { b ->
            DataOutputStream(b).apply {
                writeInt(width); writeInt(height)
                writeByte(8); writeByte(2); writeByte(0); writeByte(0); writeByte(0) // 8-bit RGB
            }
        }.toByteArray()
        val png = ByteArrayOutputStream()
        png.write(byteArrayOf(0x89.toByte(), 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a))
        chunk(png, "IHDR", header)
        chunk(png, "IDAT", packed)
        chunk(png, "IEND", ByteArray(0))
        return png.toByteArray()
    }

    private fun chunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
        val d = DataOutputStream(out)
        d.writeInt(data.size)
        val typeBytes = type.toByteArray(Charsets.US_ASCII)
        d.write(typeBytes)
        d.write(data)
        val crc = CRC32().apply { update(typeBytes); update(data) }
        d.writeInt(crc.value.toInt())
    }
}
