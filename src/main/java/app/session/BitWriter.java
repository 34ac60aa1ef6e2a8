/*
 * Packs values into a 32-bit cache, most significant bit first, and writes each full word to the
 * buffer big-endian. bitCount is the number of bits held in cache, and flush emits the remaining
 * partial bytes.
 */
package app.session;

import java.nio.ByteBuffer;

public final class BitWriter {

    public final ByteBuffer buffer;
    public int bitCount;

    public final int startPosition;
    public int cache;

    public BitWriter(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        this.startPosition = byteBuffer.position();
    }

    public final void flush() {
        // Rounds up to whole bytes, so 13 pending bits write 2 bytes whose last 3 bits are zero
        // padding; bitCount is left unchanged.
        int flushBytes = (bitCount + 7) >> 3;
        for (int i = 0; i < flushBytes; i++) {
            buffer.put((byte) (cache >>> 24));
            cache <<= 8;
        }
    }

    public final void writeIntBigEndian(int i) {
        ByteBuffer byteBuffer = this.buffer;
        byteBuffer.put((byte) (i >>> 24));
        byteBuffer.put((byte) (i >> 16));
        byteBuffer.put((byte) (i >> 8));
        byteBuffer.put((byte) i);
    }


    public final void writeBits(int value, int bits) {
        if (bits > 32) {
            throw new IllegalArgumentException("Max 32 bit to write");
        }

        // Returning early also avoids a shift by 32, which Java reduces to a shift of 0 and which
        // would OR the whole value into cache.
        if (bits == 0) return;

        // Mask off upper unusable bits
        value &= -1 >>> (32 - bits);

        int spaceLeft = (32 - bitCount);

        if (spaceLeft >= bits) {
            cache |= (value << (spaceLeft - bits));
            bitCount += bits;

            if (bitCount == 32) {
                writeIntBigEndian(cache);

                // Reset counters
                cache = 0;
                bitCount = 0;
            }
        } else {
            // Doesn't fit: split across boundary
            int remainder = bits - spaceLeft;
            cache |= (value >>> remainder);
            writeIntBigEndian(cache);

            cache = (value << (32 - remainder));
            bitCount = remainder;
        }
    }

    public final void writeBit(int bit) {


        // bit is not masked, so it must be 0 or 1; a larger value would be ORed into earlier
        // positions.
        cache = cache | (bit << (31 - bitCount));
        bitCount++;

        if (bitCount == 32) {
            writeIntBigEndian(cache);
            bitCount = 0;
            cache = 0;
        }
    }

    /**
     * Resumes a saved writer; cache must hold its bitCount pending bits at the top with zeros
     * below, since later writes OR into those lower bits.
     */
    public BitWriter(ByteBuffer byteBuffer, int bitCount, int cache, int startPosition) {
        this.buffer = byteBuffer;
        this.bitCount = bitCount;
        this.cache = cache;
        this.startPosition = startPosition;
    }
}
