/*
 * Binder interface for one tile overlay. It covers getters and setters for visibility, fade-in,
 * transparency and z-index, plus disk cache size, cache clearing, id, removal and remote equality.
 * Every method may throw RemoteException.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

public interface TileOverlayDelegate extends IInterface {
    void clearTileCache() throws RemoteException;

    boolean equalsRemote(@Nullable TileOverlayDelegate tileOverlayDelegate) throws RemoteException;

    int getDiskCacheSize() throws RemoteException;

    boolean getFadeIn() throws RemoteException;

    String getId() throws RemoteException;

    float getTransparency() throws RemoteException;

    float getZIndex() throws RemoteException;

    boolean isVisible() throws RemoteException;

    void remove() throws RemoteException;

    void setFadeIn(boolean fadeIn) throws RemoteException;

    void setTransparency(float transparency) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    void setZIndex(float zIndex) throws RemoteException;
}
