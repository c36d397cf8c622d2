/*
 * Defines a one-call Binder interface that sends a request Bundle and gets a reply Bundle or null.
 * asInterface returns an in-process implementation registered under the descriptor string
 * directly, and otherwise wraps the IBinder in a proxy. The proxy writes the descriptor token, a
 * presence flag and the bundle, issues transaction code 1, then reads back any remote exception, a
 * flag and the reply bundle.
 */
package app.referrer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for the install referrer service.
 */
public interface InstallReferrerService extends IInterface {

  /**
   * Sends the request bundle and returns the bundle replied by the service, or null.
   */
  public Bundle getInstallReferrer(Bundle request) throws RemoteException;


  public abstract static class ReferrerServiceStub extends Binder implements InstallReferrerService {

    /**
     * Converts IBinder to {@link InstallReferrerService}.
     */
    public static InstallReferrerService asInterface(IBinder binder) {
      if (binder == null)
        return null;
      IInterface iinterface = binder
          .queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
      if (iinterface != null && (iinterface instanceof InstallReferrerService))
        return (InstallReferrerService) iinterface;
      else
        return new ReferrerServiceProxy(binder);
    }

    /**
     * Proxy for {@link InstallReferrerService}.
     */
    private static class ReferrerServiceProxy implements InstallReferrerService {
      public IBinder remote;

      public ReferrerServiceProxy(IBinder binder) {
        remote = binder;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      @Override
      public Bundle getInstallReferrer(Bundle refferrerBundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(
              "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
          if (refferrerBundle != null) {
            // Writing 1 then the bundle, or 0 alone, tells the receiver whether a bundle follows.
            data.writeInt(1);
            refferrerBundle.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          remote.transact(1, data, reply, 0);
          // Rethrows an exception the remote side wrote before any result is read.
          reply.readException();
          if (0 != reply.readInt()) {
            return Bundle.CREATOR.createFromParcel(reply);
          } else {
            return null;
          }
        } finally {
          // Both parcels are recycled even when transact or readException throws.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
