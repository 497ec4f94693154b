package solmetor

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.utils.futures.SettableFuture

/** Sets a worker result on the future and returns whether it was accepted. */
internal val SettableFuture<ListenableWorker.Result>.isNetworkNotRoaming: Boolean
  get() = set(ListenableWorker.Result.a())

/** Sets a worker result on the future and returns whether it was accepted. */
internal val SettableFuture<ListenableWorker.Result>.isNetworkMetered: Boolean
  get() = set(ListenableWorker.Result.b())

/**
 * Each read calls set, so only the first read on a future can return true.
 */
internal val tag: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
