/*
 * Declares a box typed "name" whose writeContent never returns normally, since it ends in throw
 * null, so writing this box cannot complete.
 */
package app.session;

import java.nio.ByteBuffer;

import app.billing.ModelUtils;

public final class NameBox extends Box {

    public NameBox() {
        super(new BoxHeader("name"));

    }

    @Override
    public final void writeContent(final ByteBuffer byteBuffer) {
        ModelUtils.toBytes(null);
        throw null;
    }
}
