/*
 * Client side of the tile provider. getTile writes x, y and zoom, sends code 1, reads back a Tile,
 * which may be null, and then recycles the reply.
 */
package maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

public final class TileProviderDelegateProxy extends RemoteProxy implements TileProviderDelegate {
    @Override
    public final Tile getTile(int x, int y, int zoom) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // This order must match the stub, which reads x, then y, then zoom.
        data.writeInt(x);
        data.writeInt(y);
        data.writeInt(zoom);
        Parcel reply = transactAndReadException(1, data);
        Tile tile = (Tile) ParcelHelper.readParcelable(reply, Tile.CREATOR);
        reply.recycle();
        return tile;
    }

    public TileProviderDelegateProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
