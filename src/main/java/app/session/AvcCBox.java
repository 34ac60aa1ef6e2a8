/*
 * Serializes an avcC decoder configuration body from a profile, a level and lists of SPS and PPS
 * payload buffers, while Box.write places the size and type header around it.
 */
package app.session;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AvcCBox extends Box {
    public final int profile;
    public ArrayList spsList = new ArrayList();

    public final ArrayList ppsList;
    public final int level;


    /**
     * Both lists are kept by reference, not copied, and must hold ByteBuffer elements because
     * writeContent casts each one.
     */
    public AvcCBox(ArrayList spsList, ArrayList ppsList, int profile, int level) {
        super(new BoxHeader("avcC"));
        new ArrayList();
        this.profile = profile;
        this.level = level;
        this.spsList = spsList;
        this.ppsList = ppsList;
    }

    @Override
    public final void writeContent(ByteBuffer byteBuffer) {

        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) this.profile);
        byteBuffer.put((byte) 0);
        byteBuffer.put((byte) this.level);
        byteBuffer.put((byte) -1);
        List list = this.spsList;
        // ORing with 224 sets the top three bits, so the count must stay below 32; one SPS writes
        // 0xE1.
        byteBuffer.put((byte) (list.size() | 224));
        for (Iterator<ByteBuffer> it = list.iterator(); it.hasNext(); ) {
            ByteBuffer next = it.next();
            // The length covers the one header byte written next plus the payload, so 20 remaining
            // bytes write 21.
            byteBuffer.putShort((short) (next.remaining() + 1));
            byteBuffer.put((byte) 103);
            // copyRemaining leaves the source position untouched, so writing the same box again
            // gives identical output.
            BufferUtil.copyRemaining(byteBuffer, next);
        }
        List list2 = this.ppsList;
        byteBuffer.put((byte) list2.size());
        for (Iterator it2 = list2.iterator(); it2.hasNext(); ) {
            ByteBuffer buffer = (ByteBuffer) it2.next();
            byteBuffer.putShort((short) (buffer.remaining() + 1));
            byteBuffer.put((byte) 104);
            BufferUtil.copyRemaining(byteBuffer, buffer);
        }
    }



}
