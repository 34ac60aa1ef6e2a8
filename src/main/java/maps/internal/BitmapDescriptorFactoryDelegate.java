/*
 * Declares the binder interface that builds marker bitmap descriptors. It covers a default marker
 * and a hue-tinted default, and descriptors sourced from an asset, a bitmap, a file, a path, a pin
 * configuration or a resource id. Every method returns an IObjectWrapper and may throw
 * RemoteException.
 */
package maps.internal;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.PinConfig;

import k5.IObjectWrapper;

public interface BitmapDescriptorFactoryDelegate extends IInterface {
    IObjectWrapper defaultMarker() throws RemoteException;

    IObjectWrapper defaultMarkerWithHue(float hue) throws RemoteException;

    IObjectWrapper fromAsset(String assetName) throws RemoteException;

    IObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException;

    IObjectWrapper fromFile(String fileName) throws RemoteException;

    IObjectWrapper fromPath(String path) throws RemoteException;

    IObjectWrapper fromPinConfig(PinConfig pinConfig) throws RemoteException;

    IObjectWrapper fromResource(int resourceId) throws RemoteException;
}
