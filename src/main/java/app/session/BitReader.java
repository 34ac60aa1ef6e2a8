/*
 * Reads big-endian bits, most significant first, from a ByteBuffer through a 32-bit cache word.
 * readBit and readBits shift bits out of the top of cache and call refill once a whole word is
 * used, sharing bitsLeft, which counts bits already consumed rather than bits remaining.
 */
package app.session;

import java.nio.ByteBuffer;

public final class BitReader {
    public final ByteBuffer buffer;
    public int cache;
    public int bitsLeft;

    public BitReader(final ByteBuffer buffer) {
        this.buffer = buffer;
        buffer.position();
        // refill subtracts 32 from bitsLeft while loading, so it is reset to 0 afterwards to mark
        // the first word as wholly unread.
        cache = refill();
        bitsLeft = 0;

    }

    public final int readBit() {
        final int cache = this.cache;
        final int n = cache >>> 31;
        this.cache = cache << 1;
        if (++this.bitsLeft == 32) {
            this.cache = refill();
        }
        return n;
    }

    public final int refill() {
        final ByteBuffer buffer = this.buffer;
        if (buffer.remaining() >= 4) {
            this.bitsLeft -= 32;
            return (buffer.get() & 255) << 24 | (buffer.get() & 255) << 16 | (buffer.get() & 255) << 8 | (buffer.get() & 255);
        }
        // With under four bytes left, bitsLeft is moved past the missing bytes so it reaches 32
        // right after the real bits: 2 bytes left at 32 gives 16, with those bytes in the top 16
        // bits and zeros below.
        this.bitsLeft -= buffer.remaining() << 3;
        int cache = buffer.hasRemaining() ? (buffer.get() & 255) : 0;
        cache <<= 8;
        if (buffer.hasRemaining()) {
            cache |= (buffer.get() & 255);
        }
        cache <<= 8;
        if (buffer.hasRemaining()) {
            cache |= (buffer.get() & 255);
        }
        cache <<= 8;
        if (buffer.hasRemaining()) {
            cache |= (buffer.get() & 255);
        }
        return cache;
    }

    public final int readBits(int n) {
        if (n > 32) {
            throw new IllegalArgumentException("Can not read more then 32 bit");
        }
        final int bitsLeft = this.bitsLeft;
        int n2 = 0;
        int cache;
        // A read crossing the word boundary takes the unread bits first; with bitsLeft 28 and n 8,
        // the 4 remaining bits are shifted up by 4, then the next word supplies 4 more.
        if (n + bitsLeft > 31) {
            n -= 32 - bitsLeft;
            n2 = this.cache >>> bitsLeft << n;
            // Set to 32 so that refill's subtraction brings it back to 0 for the new word.
            this.bitsLeft = 32;
            this.cache = this.refill();
        }
        // n is 0 here when a read ends exactly on the boundary, such as 32 bits from a fresh word.
        if (n != 0) {
            n2 |= (cache = this.cache) >>> 32 - n;
            this.cache = cache << n;
            this.bitsLeft += n;
        }
        return n2;
    }
}
