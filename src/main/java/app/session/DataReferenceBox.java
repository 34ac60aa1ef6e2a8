/*
 * Writes a "dref" container whose body starts with a zero word and the child count, followed by
 * what ContainerBox writes for the children.
 */
package app.session;

import java.nio.ByteBuffer;
import java.util.HashMap;

public final class DataReferenceBox extends ContainerBox {
    public static final int VERSION = 0;

    public static final class DataReferenceEntry extends DataEntry {

    }

    static {
        new DataReferenceEntry();
        HashMap<String, Class<?>> map = new HashMap<>();
        map.put("url ", UrlDataEntry.class);
        int entryVersion = ProductFormState.VERSION;
        map.put("alis", ProductFormState.class);
        map.put("cios", ProductFormState.class);
    }

    public DataReferenceBox() {
        super(new BoxHeader("dref"));
    }

    @Override
    public final void writeContent(final ByteBuffer byteBuffer) {
        byteBuffer.putInt(0);
        // The count is taken from children at write time, so children added before write are
        // included.
        byteBuffer.putInt(this.children.size());
        super.writeContent(byteBuffer);
    }
}
