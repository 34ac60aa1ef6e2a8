/*
 * Abstract receiving-side base for PolylineDelegate, built on BinderStub with a null descriptor.
 */
package maps.internal;

public abstract class PolylineDelegateStub extends BinderStub implements PolylineDelegate {
    public static final int version = 0;

    protected PolylineDelegateStub() {
        super((String) null);
    }
}
