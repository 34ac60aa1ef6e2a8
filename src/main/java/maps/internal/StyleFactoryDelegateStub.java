/*
 * Receiving side of StyleFactoryDelegate. It unpacks transaction 1 into a FeatureDelegate, calls
 * getFeatureStyle and writes the result to the reply.
 */
package maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class StyleFactoryDelegateStub extends BinderStub implements StyleFactoryDelegate {
    public StyleFactoryDelegateStub() {
        super("com.google.android.gms.maps.model.internal.IStyleFactory");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only code 1 is handled; any other code returns false and is not processed here.
        if (code != 1) {
            return false;
        }
        FeatureDelegate featureDelegate;
        IBinder binder = data.readStrongBinder();
        if (binder == null) {
            featureDelegate = null;
        } else {
            // A binder from the same process yields its local FeatureDelegate directly; otherwise
            // calls go through a FeatureDelegateProxy.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IFeatureDelegate");
            if (localInterface instanceof FeatureDelegate) {
                featureDelegate = (FeatureDelegate) localInterface;
            } else {
                featureDelegate = new FeatureDelegateProxy(binder);
            }
        }
        ParcelHelper.enforceNoDataAvail(data);
        Parcelable featureStyle = getFeatureStyle(featureDelegate);
        reply.writeNoException();
        // The reply is the no-exception header, then 0 for a null style, or 1 followed by the
        // style written with flag 1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
        if (featureStyle == null) {
            reply.writeInt(0);
        } else {
            reply.writeInt(1);
            featureStyle.writeToParcel(reply, 1);
        }
        return true;
    }
}
