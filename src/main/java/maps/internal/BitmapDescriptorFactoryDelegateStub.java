/*
 * Abstract receiving-side base for BitmapDescriptorFactoryDelegate, built on BinderStub with a
 * null descriptor string.
 */
package maps.internal;

public abstract class BitmapDescriptorFactoryDelegateStub extends BinderStub implements BitmapDescriptorFactoryDelegate {
    public static final int version = 0;

    protected BitmapDescriptorFactoryDelegateStub() {
        super((String) null);
    }
}
