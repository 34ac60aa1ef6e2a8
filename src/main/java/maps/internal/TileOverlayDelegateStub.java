/*
 * Abstract receiving-side base for TileOverlayDelegate, built on BinderStub with a null
 * descriptor.
 */
package maps.internal;

public abstract class TileOverlayDelegateStub extends BinderStub implements TileOverlayDelegate {
    public static final int version = 0;

    protected TileOverlayDelegateStub() {
        super((String) null);
    }
}
