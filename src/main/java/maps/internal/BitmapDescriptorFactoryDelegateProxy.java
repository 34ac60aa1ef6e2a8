/*
 * Client side of BitmapDescriptorFactoryDelegate. Each call starts a Parcel with the interface
 * token, writes its single argument and sends it under a fixed transaction code through
 * transactAndReadException. The reply Parcel then goes to a helper in
 * androidx.compose.ui.graphics.colorspace, whose result is returned. The codes run from 1 to 8 and
 * are not in declaration order, so each must match the number the receiving side dispatches on;
 * swapping two would call the wrong factory method.
 */
package maps.internal;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.PinConfig;

import k5.IObjectWrapper;

public final class BitmapDescriptorFactoryDelegateProxy extends RemoteProxy implements BitmapDescriptorFactoryDelegate {
    @Override
    public final IObjectWrapper fromAsset(String assetName) throws RemoteException {
        // obtainAndWriteInterfaceToken supplies a Parcel whose first entry is the interface token,
        // and the argument is appended after it.
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(assetName);
        return androidx.compose.ui.graphics.colorspace.a_2.c(transactAndReadException(7, data));
    }

    @Override
    public final IObjectWrapper fromResource(int resourceId) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeInt(resourceId);
        // fromResource uses code 1, the lowest here, though it is declared last in the interface.
        return androidx.compose.ui.graphics.colorspace.a_2.c(transactAndReadException(1, data));
    }

    @Override
    public final IObjectWrapper fromFile(String fileName) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(fileName);
        return androidx.compose.ui.graphics.colorspace.a_2.c(transactAndReadException(3, data));
    }

    @Override
    public final IObjectWrapper fromPath(String path) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(path);
        return androidx.compose.ui.graphics.colorspace.a_2.c(transactAndReadException(2, data));
    }

    @Override
    public final IObjectWrapper defaultMarkerWithHue(float hue) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeFloat(hue);
        return androidx.compose.ui.graphics.colorspace.a_2.c(transactAndReadException(5, data));
    }

    @Override
    public final IObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // Bitmap and PinConfig are object arguments, so they are written through
        // ParcelHelper.writeParcelable instead of a primitive Parcel write.
        ParcelHelper.writeParcelable(data, bitmap);
        return androidx.compose.ui.graphics.colorspace.a_2.c(transactAndReadException(6, data));
    }

    @Override
    public final IObjectWrapper fromPinConfig(PinConfig pinConfig) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelHelper.writeParcelable(data, pinConfig);
        return androidx.compose.ui.graphics.colorspace.a_2.c(transactAndReadException(8, data));
    }

    @Override
    public final IObjectWrapper defaultMarker() throws RemoteException {
        // defaultMarker takes no argument, so the token-only Parcel is sent as is under code 4.
        return androidx.compose.ui.graphics.colorspace.a_2.c(transactAndReadException(4, obtainAndWriteInterfaceToken()));
    }

    /**
     * Both values are handed unchanged to RemoteProxy.
     */
    public BitmapDescriptorFactoryDelegateProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
