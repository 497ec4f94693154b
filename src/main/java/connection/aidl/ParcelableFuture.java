/*
 * Declares a Binder interface for a pending network result, shaped like a Future: a get with a
 * timeout, cancel, isCancelled and isDone. The nested Stub decodes each incoming call from the
 * parcel and writes the answer back. Booleans travel as ints in both directions. A returned
 * NetworkResponse is preceded by a presence flag and then written with its own writeToParcel.
 */
package connection.aidl;

import anetwork.channel.aidl.NetworkResponse;

/**
 * AIDL类，与anetwork.channel.aidl包中的ParcelableFuture aidl文件对应。
 */
public interface ParcelableFuture extends android.os.IInterface
{
	/**
	 * 得到Response对象
	 * @param timeout
	 * @return
	 */
	NetworkResponse get(long timeout) ;
	/**
	 * 取消任务
	 * @param mayInterruptIfRunning
	 * @return
	 */
	boolean cancel(boolean mayInterruptIfRunning);
	
	/**
	 * 是否已被取消
	 * @return
	 */
	boolean isCancelled(); 
	
	/**
	 * 是否已完成
	 * @return
	 */
	boolean isDone(); 
	 
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends android.os.Binder implements
			ParcelableFuture
	{
		/**
		 * Token checked by enforceInterface on every call except the interface query; callers must
		 * write exactly this string.
		 */
		private static final java.lang.String DESCRIPTOR = "anetwork.channel.aidl.ParcelableFuture";

		/** Construct the stub at attach it to the interface. */
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		@Override
		public android.os.IBinder asBinder()
		{
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags)
				throws android.os.RemoteException
		{
			switch (code)
			{
			case INTERFACE_TRANSACTION: { 
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_ParcelableFuture_cancel: { 
				data.enforceInterface(DESCRIPTOR); 
				// The flag argument arrives as an int, and any non-zero value means true; the
				// boolean result goes back as 1 or 0.
				boolean _result = this.cancel(0 != data.readInt());
				reply.writeNoException();
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			case TRANSACTION_ParcelableFuture_isCancelled: { 
				data.enforceInterface(DESCRIPTOR); 
				boolean _result = this.isCancelled();
				reply.writeNoException();
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			case TRANSACTION_ParcelableFuture_isDone: { 
				data.enforceInterface(DESCRIPTOR); 
				boolean _result = this.isDone();
				reply.writeNoException();
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}

			case TRANSACTION_ParcelableFuture_get: { 
				data.enforceInterface(DESCRIPTOR); 
				// The timeout is read as a long straight from the parcel and passed unchanged to
				// get.
				NetworkResponse _result = this.get(data.readLong());
				reply.writeNoException();
				if((_result != null))
				{
					reply.writeInt(1);
					// After the 1 flag, the response writes itself; PARCELABLE_WRITE_RETURN_VALUE
					// tells it that it is being written as a return value.
					_result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				}
				else
				{
					reply.writeInt(0);					
				}
				return true;
			}				
			}
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Codes count up from FIRST_CALL_TRANSACTION in this order; the calling side must use the
		 * same numbers.
		 */
		static final int TRANSACTION_ParcelableFuture_cancel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_ParcelableFuture_isCancelled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_ParcelableFuture_isDone = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_ParcelableFuture_get = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
	}

}
