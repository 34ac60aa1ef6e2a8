/*
 * Client side of TileOverlayDelegate. Each method builds a token-headed Parcel, appends any
 * argument and sends it under a fixed code from 1 to 13. Methods with a result read one value from
 * the reply and then recycle it; setters and other void calls use
 * transactAndReadExceptionReturnVoid. The codes are not in declaration order and must match the
 * receiving side's numbering.
 */
package maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class TileOverlayDelegateProxy extends RemoteProxy implements TileOverlayDelegate {
    @Override
    public final boolean equalsRemote(TileOverlayDelegate tileOverlayDelegate) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // The other delegate is written through ParcelHelper.writeRemote. The boolean answer is
        // read before the reply is recycled, because a recycled Parcel must not be read.
        ParcelHelper.writeRemote(data, tileOverlayDelegate);
        Parcel reply = transactAndReadException(8, data);
        boolean readBoolean = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return readBoolean;
    }

    @Override
    public final void setVisible(boolean visible) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ClassLoader classLoader = ParcelHelper.classLoader;
        // Booleans travel as an int: 1 for true, 0 for false.
        data.writeInt(visible ? 1 : 0);
        transactAndReadExceptionReturnVoid(10, data);
    }

    @Override
    public final int getDiskCacheSize() throws RemoteException {
        // The int is read first and the reply is recycled afterwards.
        Parcel reply = transactAndReadException(9, obtainAndWriteInterfaceToken());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final void remove() throws RemoteException {
        transactAndReadExceptionReturnVoid(1, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void setZIndex(float zIndex) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // The z-index is sent as a float under code 12 and read back by getZIndex under code 5.
        data.writeFloat(zIndex);
        transactAndReadExceptionReturnVoid(12, data);
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel reply = transactAndReadException(3, obtainAndWriteInterfaceToken());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final void clearTileCache() throws RemoteException {
        transactAndReadExceptionReturnVoid(2, obtainAndWriteInterfaceToken());
    }

    @Override
    public final boolean getFadeIn() throws RemoteException {
        Parcel reply = transactAndReadException(11, obtainAndWriteInterfaceToken());
        boolean readBoolean = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return readBoolean;
    }

    @Override
    public final boolean isVisible() throws RemoteException {
        Parcel reply = transactAndReadException(7, obtainAndWriteInterfaceToken());
        boolean readBoolean = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return readBoolean;
    }

    @Override
    public final void setFadeIn(boolean fadeIn) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ClassLoader classLoader = ParcelHelper.classLoader;
        // Same 1/0 int encoding as setVisible, but under code 6.
        data.writeInt(fadeIn ? 1 : 0);
        transactAndReadExceptionReturnVoid(6, data);
    }

    @Override
    public final void setTransparency(float transparency) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // Transparency is sent as a raw float; no range is checked here.
        data.writeFloat(transparency);
        transactAndReadExceptionReturnVoid(4, data);
    }

    @Override
    public final float getTransparency() throws RemoteException {
        Parcel reply = transactAndReadException(13, obtainAndWriteInterfaceToken());
        float readFloat = reply.readFloat();
        reply.recycle();
        return readFloat;
    }

    @Override
    public final float getZIndex() throws RemoteException {
        Parcel reply = transactAndReadException(5, obtainAndWriteInterfaceToken());
        float readFloat = reply.readFloat();
        reply.recycle();
        return readFloat;
    }

    /**
     * Both values are passed unchanged to RemoteProxy.
     */
    public TileOverlayDelegateProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
