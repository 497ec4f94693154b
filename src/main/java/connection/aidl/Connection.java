/*
 * Declares a Binder interface for one network connection: its status code, info text, response
 * headers, statistics, a nested connection object and cancellation. The nested Stub is the
 * receiving side. Its onTransact maps each transaction code to the matching abstract method,
 * checks the interface token, writes a no-exception marker and then writes the result into the
 * reply parcel. Subclasses supply the actual method bodies.
 */
package connection.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import anetwork.channel.aidl.ParcelableConnection;
import anetwork.channel.statist.StatisticData;

import java.util.Map;

/**
 * 网络连接的aidl接口类
 * 
 */
public interface Connection extends IInterface {
	/**
	 * 取消网络请求
	 */
	void cancel();
	/**
	 * 得到返回的远程接口对象
	 * @return
	 * @throws RemoteException
	 */
	ParcelableConnection getConnection() throws RemoteException;
	
	/**
	 * 得到请求状态码
	 * @return 状态码
	 * @throws RemoteException
	 */
	int getStatusCode() throws RemoteException;
	
	/**
	 * 状态信息
	 * @return 状态信息
	 * @throws RemoteException
	 */
	String getInfo() throws RemoteException;
	
	/**
	 * 网络请求返回的http头部
	 * @return
	 * @throws RemoteException
	 */
	Map getHeaders() throws RemoteException;
	
	/**
	 * 任务的网络统计信息
	 * @return
	 */
	StatisticData getStatistic();

	/**
	 * Local-side IPC implementation stub class.
	 */
	public static abstract class Stub extends android.os.Binder implements
			Connection {
		/**
		 * Interface token that callers must write first; enforceInterface rejects any transaction
		 * whose token differs from this string.
		 */
		private static final java.lang.String DESCRIPTOR = "anetwork.channel.aidl.Connection";

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			// Registers this object under the descriptor, so a same-process queryLocalInterface
			// lookup gets it directly instead of going through parcels.
			this.attachInterface(this, DESCRIPTOR);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			switch (code) {
			// Answers the standard interface query with the descriptor; no token check is made for
			// this code.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_ConnectionInterface_getConnection: {
				data.enforceInterface(DESCRIPTOR);
				ParcelableConnection _result = this.getConnection();
				reply.writeNoException();
				// A null connection goes out as a null binder, so the reading side gets null back
				// from readStrongBinder.
				reply.writeStrongBinder((((_result != null)) ? (_result
						.asBinder()) : (null)));
				return true;
			}
			case TRANSACTION_ConnectionInterface_getStatusCode: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getStatusCode();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_ConnectionInterface_getInfo: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String _result = this.getInfo();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_ConnectionInterface_getHeaders: {
				data.enforceInterface(DESCRIPTOR);
				Map _result = this.getHeaders();
				reply.writeNoException();
				// writeMap encodes every key and value with Parcel's generic value writer, so
				// header entries must be types the Parcel can write.
				reply.writeMap(_result);
				return true;

			}
			case TRANSACTION_ConnectionInterface_getStatistic: {
				data.enforceInterface(DESCRIPTOR);
				StatisticData _result = this.getStatistic();
				reply.writeNoException();
				// Writes a 1/0 presence flag before the object, so the reader must read the int
				// first and only deserialize on 1.
				if ((_result != null)) {
					reply.writeInt(1);
					reply.writeSerializable(_result);
				} else {
					reply.writeInt(0);
				}
				return true;

			}
			case TRANSACTION_ConnectionInterface_cancel: {
				data.enforceInterface(DESCRIPTOR);
				this.cancel();
				reply.writeNoException();
				return true;
			}
			}
			// Codes not handled above go to Binder's default handling, which covers the standard
			// codes and returns false otherwise.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Transaction codes are fixed offsets from FIRST_CALL_TRANSACTION, so both sides must
		 * agree on the numbering; reordering them changes which method a call reaches.
		 */
		static final int TRANSACTION_ConnectionInterface_getConnection = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_ConnectionInterface_getStatusCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_ConnectionInterface_getInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_ConnectionInterface_getHeaders = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_ConnectionInterface_getStatistic = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_ConnectionInterface_cancel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
	}

}
