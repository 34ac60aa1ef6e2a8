/*
 * Copies src's remaining bytes into dst, cut to dst's free space. dst advances, but src keeps its
 * position.
 */
package app.session;

import java.nio.ByteBuffer;

public final class BufferUtil {
    public static void copyRemaining(final ByteBuffer dst, final ByteBuffer src) {
        // An array-backed source is read straight from its array at arrayOffset plus position,
        // with no temporary copy.
        if (src.hasArray()) {
            dst.put(src.array(), src.arrayOffset() + src.position(), Math.min(dst.remaining(), src.remaining()));
        } else {
            final int minCapacity = Math.min(src.remaining(), dst.remaining());
            final byte[] bytes = new byte[minCapacity];
            src.duplicate().get(bytes);
            dst.put(bytes);
        }
    }
}
