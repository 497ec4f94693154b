package coroutine.start

import ck.o_2
import ek.h0_2
import ek.w_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.f_2
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.t_2

// Runs the block right away in the caller's thread, with the completion's thread context applied.
fun <R, T> (suspend R.() -> T).startCoroutine(receiver: R, completion: Continuation<T>) {
    val actualCompletion = f_2.a(completion)
    val result = try {
        val context = actualCompletion.context
        val oldState = h0_2.i(context, null)
        try {
            f_2.b(actualCompletion)
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            // Restores the previous thread context even when the block throws, so the caller's
            // thread is left as it was.
            h0_2.f(context, oldState)
        }
    } catch (e: Throwable) {
        // Exceptions thrown before the first suspension go to the completion, not to the caller.
        actualCompletion.resumeWithException(e)
        return
    }
    // On suspension the block resumes the completion itself later.
    if (result !== COROUTINE_SUSPENDED) {
        actualCompletion.resume(result as T)
    }
}

// Runs the block in place and returns its final state, or COROUTINE_SUSPENDED while it is still running.
fun <T, R> w_2<T>.startUndispatched(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        o_2(e)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = f0(result)
    if (state === t_2.b) {
        return COROUTINE_SUSPENDED
    }
    // A failure caught while starting the block is rethrown here instead of being returned.
    if (state is o_2) {
        throw state.a
    }
    return t_2.h(state)
}
