/*
 * Abstract box adding a mutable flags field, which SampleToChunkBox writes masked to 24 bits.
 */
package app.session;

public abstract class FullBox extends Box {
    public int flags;

    public FullBox(BoxHeader boxHeader) {
        super(boxHeader);
    }
}
