/*
 * Box whose body is one zero int, i.e. four zero bytes; its header is null, so write and toString,
 * which read it, throw NullPointerException.
 */
package app.session;

import java.nio.ByteBuffer;

public final class PlaceholderBox extends Box {

    @Override
    public final void writeContent(final ByteBuffer byteBuffer) {
        byteBuffer.putInt((int) 0.0f);
    }
    protected PlaceholderBox() {
        super(null);
    }


}
