/*
 * Binder interface with one call that maps a feature delegate to a FeatureStyle, which may be
 * null.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.FeatureStyle;

public interface StyleFactoryDelegate extends IInterface {
    @Nullable
    FeatureStyle getFeatureStyle(FeatureDelegate featureDelegate) throws RemoteException;
}
