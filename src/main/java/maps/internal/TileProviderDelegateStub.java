/*
 * Receiving side of the tile provider. asInterface turns a binder into a TileProviderDelegate, and
 * dispatchTransaction serves code 1 by calling getTile.
 */
package maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class TileProviderDelegateStub extends BinderStub implements TileProviderDelegate {
    public TileProviderDelegateStub() {
        super("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    }

    public static TileProviderDelegate asInterface(IBinder binder) {
        // A null binder gives null, and an in-process binder yields its local object without a
        // proxy. Any other binder is wrapped in a TileProviderDelegateProxy with the same
        // descriptor.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
        if (localInterface instanceof TileProviderDelegate) {
            return (TileProviderDelegate) localInterface;
        }
        return new TileProviderDelegateProxy(binder, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes other than 1 return false and write nothing to the reply.
        if (code != 1) {
            return false;
        }
        int x = data.readInt();
        int y = data.readInt();
        int zoom = data.readInt();
        ParcelHelper.enforceNoDataAvail(data);
        Parcelable tile = getTile(x, y, zoom);
        reply.writeNoException();
        // A null tile is written as 0; otherwise 1 precedes the tile, which is written with flag
        // 1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
        if (tile == null) {
            reply.writeInt(0);
        } else {
            reply.writeInt(1);
            tile.writeToParcel(reply, 1);
        }
        return true;
    }
}
