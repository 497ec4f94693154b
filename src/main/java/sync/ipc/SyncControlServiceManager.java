/*
 * Defines a Binder IPC contract for controlling sync jobs and holds both ends of it. On the
 * calling side, SyncControlServiceStub.asInterface returns either the local stub itself or a
 * SyncControlServiceProxy. The proxy writes the interface token and arguments into a Parcel, sends
 * them with a transaction code, and reads back the exception status and any result. On the serving
 * side, onTransact checks the token, reads the arguments in the same order, calls the concrete
 * subclass's method, and writes the status and result. ParcelHelper gives both sides one shared
 * null-flag encoding for Parcelable values, and the TRANSACTION_ constants must match on both
 * ends.
 */
package sync.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import cn.nordalix.bizsync.entity.SyncPlan;
import cn.nordalix.bizsync.entity.SyncProgress;
import cn.nordalix.bizsync.entity.SyncScheduledConfig;
import cn.nordalix.bizsync.entity.SyncState;

import java.util.List;

public interface SyncControlServiceManager extends IInterface {
	boolean isRunning(int i) throws RemoteException;

	/**
	 * stop and schedule declare no RemoteException, so their proxy versions pass Binder failures
	 * out through sneakyThrow instead.
	 */
	void stop(int i);

	void pause(int i) throws RemoteException;

	List<SyncProgress> getProgress(int i) throws RemoteException;

	void reset() throws RemoteException;

	void start(SyncPlan syncPlan) throws RemoteException;

	SyncState getState(int i) throws RemoteException;

	void schedule(SyncPlan syncPlan, int i);

	void updateConfig(SyncScheduledConfig syncScheduledConfig) throws RemoteException;

	void scheduleWindow(SyncPlan syncPlan, int i, long lowerLimit, long upperLimit, SyncScheduledConfig syncScheduledConfig) throws RemoteException;

	void cancel2(int i) throws RemoteException;

	/**
	 * Encodes a possibly null Parcelable as an int presence flag followed by the object's own
	 * fields. Readers and writers must pair up, or every later field in the parcel is read from
	 * the wrong offset.
	 */
	class ParcelHelper {
		static Object readParcelable(Parcel source, Parcelable.Creator<?> c) {
			return readNullableParcelable(source, c);
		}

		static void writeParcelable(Parcel dest, Parcelable value, int flags) {
			writeNullableParcelable(dest, value, flags);
		}

		private static Object readNullableParcelable(Parcel source, Parcelable.Creator<?> c) {
			// Any non-zero flag counts as present. A flag of 0 yields null without touching the
			// creator, so a null SyncPlan written by one side arrives as null on the other.
			boolean hasParcelable = (0 != source.readInt());
			return hasParcelable ? c.createFromParcel(source) : null;
		}

		/**
		 * Example: a non-null plan writes 1 and then its fields, while a null one writes just 0,
		 * which takes four bytes in the parcel.
		 */
		private static void writeNullableParcelable(Parcel dest, Parcelable value, int flags) {
			if (value != null) {
				dest.writeInt(1);
				value.writeToParcel(dest, flags);
			} else {
				dest.writeInt(0);
			}
		}
	}

	/**
	 * Server-side base: a subclass supplies the interface methods, and this class turns incoming
	 * transactions into calls on them.
	 */
	abstract class SyncControlServiceStub extends Binder implements SyncControlServiceManager {
		/**
		 * Every proxy call writes this string as the interface token, and onTransact checks it, so
		 * both ends must use the same string.
		 */
		private static final String DESCRIPTOR = "cn.nordalix.bizsync.SyncControlServiceManager";

		/**
		 * The proxy sends these transaction codes and onTransact switches on them. The values are
		 * not in declaration order. Each must be unique and lie between FIRST_CALL_TRANSACTION and
		 * LAST_CALL_TRANSACTION so that the token check applies to it.
		 */
		static final int TRANSACTION_isRunning = 5;
		static final int TRANSACTION_schedule = 1;
		static final int TRANSACTION_stop = 2;

		static final int TRANSACTION_getState = 3;

		static final int TRANSACTION_getProgress = 4;

		static final int TRANSACTION_updateConfig = 11;

		static final int TRANSACTION_scheduleWindow = 6;

		static final int TRANSACTION_reset = 7;

		static final int TRANSACTION_cancel2 = 8;

		static final int TRANSACTION_start = 9;

		static final int TRANSACTION_pause = 10;

		/**
		 * Registering this object under DESCRIPTOR lets queryLocalInterface find it, which is what
		 * allows asInterface to skip the proxy in the same process.
		 */
		public SyncControlServiceStub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an SyncControlServiceManager interface,
		 * generating a proxy if needed.
		 */
		public static SyncControlServiceManager asInterface(IBinder obj) {
			// A null binder maps to a null interface, so callers must check the result.
			if ((obj == null)) {
				return null;
			}
			// In the same process the binder is this stub, so the caller gets direct method calls
			// with no parceling. A remote binder returns null here and falls through to a proxy.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof SyncControlServiceManager))) {
				return ((SyncControlServiceManager) iin);
			}
			return new SyncControlServiceProxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			String descriptor = DESCRIPTOR;
			// Only call codes in the user range carry a token. INTERFACE_TRANSACTION lies outside
			// that range, so it is answered without the check. A mismatched token makes
			// enforceInterface throw before any argument is read.
			if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
				data.enforceInterface(descriptor);
			}
			switch (code) {
				// Answers a descriptor query by writing DESCRIPTOR back.
				case INTERFACE_TRANSACTION: {
					reply.writeString(descriptor);
					return true;
				}
				case TRANSACTION_schedule: {
					// Java evaluates arguments left to right, so the plan is read before the int,
					// matching the order in which the proxy writes them.
					this.schedule((SyncPlan) ParcelHelper.readParcelable(data, SyncPlan.CREATOR), data.readInt());
					// writeNoException must come first in each reply, because the proxy calls
					// readException before reading any result.
					reply.writeNoException();
					break;
				}
				case TRANSACTION_stop: {
					this.stop(data.readInt());
					reply.writeNoException();
					break;
				}
				case TRANSACTION_getState: {
					SyncState result = this.getState(data.readInt());
					reply.writeNoException();
					// The return flag tells the state object it is being written as a result. A
					// null state is sent as a single 0 flag.
					ParcelHelper.writeParcelable(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					break;
				}
				case TRANSACTION_getProgress: {
					List result = this.getProgress(data.readInt());
					reply.writeNoException();
					// Pairs with createTypedArrayList on the proxy side. A null list is written as
					// a count of -1 and comes back as null.
					reply.writeTypedList(result);
					break;
				}
				case TRANSACTION_isRunning: {
					boolean result = this.isRunning(data.readInt());
					reply.writeNoException();
					// A boolean travels as int 1 or 0, and the proxy treats any non-zero value as
					// true.
					reply.writeInt(((result) ? 1 : 0));
					break;
				}
				case TRANSACTION_scheduleWindow: {
					// Reads plan, int, lower limit, upper limit and config in exactly the order
					// the proxy's scheduleWindow writes them. Swapping the two longs would
					// silently swap the window bounds.
					scheduleWindow(
							(SyncPlan) ParcelHelper.readParcelable(data, SyncPlan.CREATOR),
							data.readInt(),
							data.readLong(),
							data.readLong(),
							(SyncScheduledConfig) ParcelHelper.readParcelable(data, SyncScheduledConfig.CREATOR)
					);
					reply.writeNoException();
					break;
				}

				case TRANSACTION_reset: {
					this.reset();
					reply.writeNoException();
					break;
				}

				case TRANSACTION_cancel2: {
					this.cancel2(data.readInt());
					reply.writeNoException();
					break;
				}

				case TRANSACTION_start: {
					this.start((SyncPlan) ParcelHelper.readParcelable(data, SyncPlan.CREATOR));
					reply.writeNoException();
					break;
				}

				case TRANSACTION_pause: {
					this.pause(data.readInt());
					reply.writeNoException();
					break;
				}

				case TRANSACTION_updateConfig: {
					this.updateConfig((SyncScheduledConfig) ParcelHelper.readParcelable(data, SyncScheduledConfig.CREATOR));
					reply.writeNoException();
					break;
				}

				default: {
					// Unknown codes fall to Binder's default handling instead of being reported as
					// handled.
					return super.onTransact(code, data, reply, flags);
				}
			}
			// Returning true tells Binder the call was handled and the reply is valid.
			return true;
		}

		/**
		 * Client side of a remote stub: each method packs its arguments, sends them on the stored
		 * binder and unpacks the reply.
		 */
		private static class SyncControlServiceProxy implements SyncControlServiceManager {
			private IBinder remote;

			SyncControlServiceProxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void schedule(SyncPlan sp, int durationDay) {
				// The whole call sits in a catch-all because schedule declares no checked
				// exceptions. A RemoteException from transact, or an exception rethrown by
				// readException, leaves through sneakyThrow unchanged.
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						// The token must come first, because onTransact's enforceInterface reads
						// it before any argument.
						_data.writeInterfaceToken(DESCRIPTOR);
						ParcelHelper.writeParcelable(_data, sp, 0);
						_data.writeInt(durationDay);
						// Flags of 0 make this a blocking two-way call, so _reply is filled when
						// transact returns.
						remote.transact(TRANSACTION_schedule, _data, _reply, 0);
						// Rethrows any exception the server recorded in the reply. On success it
						// consumes the no-exception marker so that results can be read next.
						_reply.readException();
					} finally {
						// Recycling in finally returns both parcels to the pool even when transact
						// or readException throws. Neither parcel may be used after this.
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable e) {
					throw sneakyThrow(e);
				}
			}

			@Override
			public void start(SyncPlan syncPlan) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					ParcelHelper.writeParcelable(_data, syncPlan, 0);
					remote.transact(TRANSACTION_start, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void pause(int syncType) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(syncType);
					remote.transact(TRANSACTION_pause, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void reset() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_reset, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void cancel2(int syncType) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(syncType);
					remote.transact(TRANSACTION_cancel2, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void updateConfig(SyncScheduledConfig syncPlan) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					ParcelHelper.writeParcelable(_data, syncPlan, 0);
					remote.transact(TRANSACTION_updateConfig, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void stop(int syncType) {
				// Same catch-all wrapping as schedule, because stop also declares no checked
				// exceptions.
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken(DESCRIPTOR);
						_data.writeInt(syncType);
						remote.transact(TRANSACTION_stop, _data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable e) {
					throw sneakyThrow(e);
				}
			}

			@Override
			public SyncState getState(int syncType) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				SyncState _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(syncType);
					remote.transact(TRANSACTION_getState, _data, _reply, 0);
					_reply.readException();
					// Read only after readException, matching the server's order of status then
					// result. It is null if the server sent a null state.
					_result = (SyncState) ParcelHelper.readParcelable(_reply, SyncState.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public List getProgress(int syncType) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(syncType);
					remote.transact(TRANSACTION_getProgress, _data, _reply, 0);
					_reply.readException();
					// Yields null when the server sent a null list, and an empty list when it sent
					// zero entries.
					_result = _reply.createTypedArrayList(SyncProgress.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean isRunning(int syncType) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(syncType);
					remote.transact(TRANSACTION_isRunning, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void scheduleWindow(SyncPlan syncPlan, int i, long lowerLimit, long upperLimit, SyncScheduledConfig syncScheduledConfig) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The write order here defines the wire format that onTransact reads back
					// field by field.
					ParcelHelper.writeParcelable(_data, syncPlan, 0);
					_data.writeInt(i);
					_data.writeLong(lowerLimit);
					_data.writeLong(upperLimit);
					ParcelHelper.writeParcelable(_data, syncScheduledConfig, 0);
					remote.transact(TRANSACTION_scheduleWindow, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			// Rethrows a checked exception from a method that does not declare it.
			@SuppressWarnings("unchecked")
			private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
				// The cast to T is erased, so nothing is checked at run time and the original
				// throwable propagates as it is. The declared RuntimeException return type only
				// lets callers write throw sneakyThrow(e) so the compiler sees the path end.
				throw (T) thrown;
			}
		}
	}
}
