/*
 * Client proxy that carries the three c0 calls over a Binder to a remote object. Each call gets
 * request and reply parcels and writes the interface token first so the receiver can check the
 * interface. It then sends a fixed transaction code, rethrows any exception written into the
 * reply, reads the result and recycles both parcels in finally.
 */
package com.google.android.youtube.player.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class a0 implements c0 {
   /**
    * The remote binder; asBinder hands back this same object.
    */
   private IBinder a;

   a0(IBinder remote) {
      this.a = remote;
   }

   @Override
   public final IBinder asBinder() {
      return this.a;
   }

   @Override
   public final IBinder a() throws RemoteException {
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();

      IBinder result;
      try {
         _data.writeInterfaceToken("com.google.android.youtube.player.internal.IYouTubeService");
         // Code 1 maps to this overload, 3 to the boolean one and 2 to the w one, and the remote
         // side must use the same numbering. Flags 0 make the call block until the reply arrives.
         this.a.transact(1, _data, _reply, 0);
         _reply.readException();
         result = _reply.readStrongBinder();
      } finally {
         _reply.recycle();
         _data.recycle();
      }

      return result;
   }

   @Override
   public final void a(boolean value) throws RemoteException {
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();

      try {
         _data.writeInterfaceToken("com.google.android.youtube.player.internal.IYouTubeService");
         // The boolean travels as an int, 1 for true and 0 for false.
         _data.writeInt(value?1:0);
         this.a.transact(3, _data, _reply, 0);
         _reply.readException();
      } finally {
         _reply.recycle();
         _data.recycle();
      }

   }

   @Override
   public final z a(w playerProxy) throws RemoteException {
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();

      z result;
      try {
         _data.writeInterfaceToken("com.google.android.youtube.player.internal.IYouTubeService");
         // A null w is sent as a null binder rather than being rejected.
         _data.writeStrongBinder(playerProxy != null?playerProxy.asBinder():null);
         this.a.transact(2, _data, _reply, 0);
         _reply.readException();
         result = y.a(_reply.readStrongBinder());
      } finally {
         _reply.recycle();
         _data.recycle();
      }

      return result;
   }
}
