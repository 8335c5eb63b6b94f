/*
 * Defines the one call through which an app hands an event to the service, and carries that call
 * over Binder. The proxy writes the interface token, name, type, value, a presence flag and the
 * Bundle into a Parcel in that order. The stub's onTransact reads them back in the same order and
 * calls the service's reportEvent, so the two sides must always change together. asInterface
 * decides whether a caller reaches the stub directly or through a proxy.
 */
package com.yandex.metrica;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The interface of MetricaService, in the shape the AIDL tool gives: Stub is the service's side,
 * its Proxy the side of an app in another process.
 */
public interface IMetricaService extends IInterface {

    /**
     * Reports an event with the configuration Counter's CounterConfiguration.toBundle() gives.
     */
    void reportEvent(String name, int type, String value, Bundle configuration) throws RemoteException;

    abstract class Stub extends Binder implements IMetricaService {
        /**
         * Written first into every call and checked by enforceInterface, so it must be identical
         * on both sides.
         */
        private static final String DESCRIPTOR = "com.yandex.metrica.IMetricaService";
        /**
         * The transaction code that both sides use for reportEvent.
         */
        static final int TRANSACTION_reportEvent = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers the stub under DESCRIPTOR, which is what lets queryLocalInterface find it
            // in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service itself when it lives in this process, else a proxy to it.
         */
        public static IMetricaService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Non-null only when the binder is a local Stub; calls then go straight to Java
            // methods with no parceling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMetricaService) {
                return (IMetricaService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's query for the interface name.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_reportEvent) {
                // Throws SecurityException when the Parcel does not begin with this descriptor's
                // token.
                data.enforceInterface(DESCRIPTOR);
                String name = data.readString();
                int type = data.readInt();
                String value = data.readString();
                // A 0 flag stands for a null Bundle, mirroring how the proxy writes it.
                Bundle configuration = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                reportEvent(name, type, value, configuration);
                // Tells the proxy's readException that the call returned normally.
                reply.writeNoException();
                return true;
            }
            // Other codes go to Binder, which handles its own system transactions and returns
            // false for anything else.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMetricaService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void reportEvent(String name, int type, String value, Bundle configuration) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    data.writeInt(type);
                    data.writeString(value);
                    if (configuration != null) {
                        data.writeInt(1);
                        configuration.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make the call synchronous: this thread waits until the service's
                    // onTransact has returned.
                    remote.transact(TRANSACTION_reportEvent, data, reply, 0);
                    // Rethrows here any exception that the service side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both Parcels come from the pool and go back to it on every path, including a
                    // failed transact.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
