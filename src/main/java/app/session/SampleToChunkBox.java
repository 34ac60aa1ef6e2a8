/*
 * Writes an "stsc" box body: a version-and-flags word, the entry count, then three ints per entry,
 * so n entries take 8 + 12n bytes, for example 32 for two.
 */
package app.session;

import java.nio.ByteBuffer;

public final class SampleToChunkBox extends FullBox {

    /**
     * Null after the no-arg constructor; writeContent reads its length, so it must be set before
     * writing.
     */
    public SampleToChunkEntry[] entries;


    public static final class SampleToChunkEntry {

        public final long firstChunk;
        public final int samplesPerChunk;
        public final int sampleDescriptionIndex;


        /**
         * Argument order differs from output order: firstChunk comes last here but is written
         * first.
         */
        public SampleToChunkEntry(final int samplesPerChunk, final int sampleDescriptionIndex, final long firstChunk) {

            this.firstChunk = firstChunk;
            this.samplesPerChunk = samplesPerChunk;
            this.sampleDescriptionIndex = sampleDescriptionIndex;

        }
    }

    public SampleToChunkBox() {
        super(new BoxHeader("stsc"));
    }

    public SampleToChunkBox(final SampleToChunkEntry[] entries) {
        super(new BoxHeader("stsc"));
        this.entries = entries;
    }

    @Override
    public final void writeContent(final ByteBuffer byteBuffer) {
        // Masking with 16777215 keeps the low 24 flag bits and writes 0 in the top byte, so flags
        // 0x01000001 write 0x00000001.
        byteBuffer.putInt(this.flags & 16777215);
        SampleToChunkEntry[] entries;
        byteBuffer.putInt((entries = this.entries).length);
        for (final SampleToChunkEntry sampleToChunkEntry : entries) {
            // Only the low 32 bits of firstChunk are written.
            byteBuffer.putInt((int) sampleToChunkEntry.firstChunk);
            byteBuffer.putInt(sampleToChunkEntry.samplesPerChunk);
            byteBuffer.putInt(sampleToChunkEntry.sampleDescriptionIndex);
        }
    }
}
