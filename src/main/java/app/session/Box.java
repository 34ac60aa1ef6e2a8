/*
 * Base for boxes made of a header and a body written by subclasses. write skips eight bytes, lets
 * writeContent fill the body, then writes the size and type at the start through a duplicate taken
 * beforehand. collectBoxes walks ContainerBox children by a path of type strings, and toString
 * goes through the overridable describe.
 */
package app.session;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;

import app.billing.ModelUtils;

public abstract class Box {
    public  final BoxHeader header;

    public abstract void writeContent(final ByteBuffer buf);

     public Box(final BoxHeader boxHeader) {
        header = boxHeader;
    }

    /**
     * Each path segment matches children by type, with null matching any child, and an empty path
     * adds the box itself; so ["moov","trak"] from a root collects every trak inside every moov.
     * Only ContainerBox children are searched.
     */
    public static void collectBoxes(final Box box, final LinkedList<String> path, final LinkedList<Box> result) {
        if (path.size() > 0) {

            final String s = path.remove(0);
            if (box instanceof ContainerBox) {
                for (final Box child : (LinkedList<Box>) ((ContainerBox) box).children) {
                    if (s != null && !s.equals(child.header.type)) {
                        continue;
                    }
                    collectBoxes(child, path, result);
                }
            }
            // Putting the segment back restores path after each level, so sibling branches and the
            // caller see the same list.
            path.add(0, s);
        } else {
            result.add(box);
        }
    }
    public void describe(final StringBuilder sb) {
        sb.append("'" + this.header.type + "'");
    }
    public final void write(final ByteBuffer byteBuffer) {
        // The duplicate keeps the start position, so the header can go there once the body length
        // is known.
        final ByteBuffer duplicate = byteBuffer.duplicate();
        ((Buffer) byteBuffer).position(byteBuffer.position() + Math.min(byteBuffer.remaining(), 8));
        this.writeContent(byteBuffer);
        final BoxHeader header = this.header;
        final long size = header.size;
        // Counts only body bytes, so writeContent must advance the position by exactly what it
        // writes.
        final long n = byteBuffer.position() - duplicate.position() - 8;
        long n2;
        if (size > 4294967296L) {
            n2 = 16L;
        } else {
            n2 = 8L;
        }
        header.size = n + n2;
        long n3;
        if (header.size > 4294967296L) {
            n3 = 16L;
        } else {
            n3 = 8L;
        }
        // A size needing the 16-byte form raises AssertionError, so a written box must fit the
        // 32-bit size; a 12-byte body gives size 20.
        if (n3 != 8) {
            throw new AssertionError();
        }
        if (header.size > 4294967296L) {
            duplicate.putInt(1);
        } else {
            duplicate.putInt((int)header.size);
        }
        final ByteBuffer duplicate2 = duplicate;
        final byte[] bytes = ModelUtils.toBytes(header.type);
        duplicate2.put(bytes);
        if (header.size > 4294967296L) {
            duplicate.putLong(header.size);
        }
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        describe(sb);
        return sb.toString();
    }



}
