/*
 * Declares the binder interface for one polyline. It has getters and setters for points, pattern,
 * color, width, z-index, caps, joint type, and the geodesic, clickable and visible flags, a getter
 * for spans and a setter for holes. It also covers an id, a tag, removal, and remote equality and
 * hashing. Every call may throw RemoteException.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.Cap;

import java.util.ArrayList;
import java.util.List;

import k5.IObjectWrapper;
import k5.ObjectWrapper;

public interface PolylineDelegate extends IInterface {
    ArrayList getPattern() throws RemoteException;

    ArrayList getPoints() throws RemoteException;

    int getColor() throws RemoteException;

    Cap getEndCap() throws RemoteException;

    String getId() throws RemoteException;

    int getJointType() throws RemoteException;

    ArrayList getSpans() throws RemoteException;

    Cap getStartCap() throws RemoteException;

    IObjectWrapper getTag() throws RemoteException;

    float getWidth() throws RemoteException;

    float getZIndex() throws RemoteException;

    boolean isClickable() throws RemoteException;

    boolean isGeodesic() throws RemoteException;

    boolean isVisible() throws RemoteException;

    /**
     * Equality and hashing are their own remote calls, separate from Object.equals and hashCode,
     * and equalsRemote accepts null.
     */
    boolean equalsRemote(@Nullable PolylineDelegate polylineDelegate) throws RemoteException;

    int hashCodeRemote() throws RemoteException;

    void remove() throws RemoteException;

    void setClickable(boolean clickable) throws RemoteException;

    void setColor(int color) throws RemoteException;

    void setEndCap(Cap cap) throws RemoteException;

    void setGeodesic(boolean geodesic) throws RemoteException;

    void setHoles(List holes) throws RemoteException;

    void setJointType(int jointType) throws RemoteException;

    /**
     * The pattern may be null. The lists here are raw, so their element types are not checked at
     * compile time.
     */
    void setPattern(@Nullable List pattern) throws RemoteException;

    void setPoints(List points) throws RemoteException;

    void setStartCap(Cap cap) throws RemoteException;

    /**
     * The tag is set as an ObjectWrapper but read back from getTag as an IObjectWrapper.
     */
    void setTag(ObjectWrapper tag) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    void setWidth(float width) throws RemoteException;

    void setZIndex(float zIndex) throws RemoteException;
}
