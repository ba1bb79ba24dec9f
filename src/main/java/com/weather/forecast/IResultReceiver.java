/*
 * Defines a Binder interface that passes a result code and an optional Bundle to a receiver,
 * possibly in another process. On the receiving side the stub unpacks incoming transactions and
 * calls deliverResult. asInterface returns the local object when the binder lives in this process;
 * otherwise it wraps the binder in a proxy that writes the same fields in the same order. Both
 * sides use one descriptor string, so the token the proxy writes must match the one the stub
 * enforces.
 */
package com.weather.forecast;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {

    void deliverResult(int resultCode, Bundle resultData) throws RemoteException;

    abstract class ResultReceiverStub extends Binder implements IResultReceiver {

        public ResultReceiverStub() {
            // Registering the descriptor lets queryLocalInterface on this binder return the object
            // itself, which is how asInterface skips the proxy.
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        public static IResultReceiver getDefaultImpl() {
            return ResultReceiverProxy.sDefaultImpl;
        }

        public static IResultReceiver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface("android.support.v4.os.IResultReceiver");
            if (iInterface != null && iInterface instanceof IResultReceiver) {
                return (IResultReceiver) iInterface;
            }
            // A remote binder, or one without a matching local interface, gets a proxy.
            return new ResultReceiverProxy(obj);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is deliverResult. One other code answers with the descriptor string, and
            // every remaining code goes to Binder.
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("android.support.v4.os.IResultReceiver");
                return true;
            }
            data.enforceInterface("android.support.v4.os.IResultReceiver");
            // Reads the result code, then a presence flag; a nonzero flag means a Bundle follows,
            // and zero delivers null.
            deliverResult(data.readInt(), data.readInt() != 0 ? (Bundle) Bundle.CREATOR.createFromParcel(data) : null);
            return true;
        }

        public IBinder asBinder() {
            return this;
        }

        public static class ResultReceiverProxy implements IResultReceiver {
            public static IResultReceiver sDefaultImpl;
            public IBinder mRemote;

            public ResultReceiverProxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void deliverResult(int resultCode, Bundle resultData) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("android.support.v4.os.IResultReceiver");
                    obtain.writeInt(resultCode);
                    if (resultData != null) {
                        obtain.writeInt(1);
                        resultData.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // The reply parcel is null, so nothing is read back. If the transaction
                    // reports failure and a default implementation is set, the result goes to that
                    // implementation instead.
                    if (!this.mRemote.transact(1, obtain, null, 1) &&
                            ResultReceiverStub.getDefaultImpl() != null) {
                        ResultReceiverStub.getDefaultImpl().deliverResult(resultCode, resultData);
                    }
                } finally {
                    // Recycled in finally, so the pooled parcel is returned even when transact
                    // throws.
                    obtain.recycle();
                }
            }
        }
    }
}
