/*
 * Starts suspend code on its dispatcher: each method resumes an intercepted continuation with Unit
 * through resumeCancellableWith, first creating that continuation from a block when one is given.
 * If starting throws, the failure goes to completion as a failed Result and is then rethrown
 * unchecked, so both completion and the caller see it.
 */
package util.coroutine;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class CoroutineStarter {

    public static final void startContinuation(Continuation<? super Unit> continuation, Continuation<?> completion) {
        try {
            // Resumes through the interceptor so the code runs on the continuation's dispatcher;
            // onCancellation is passed as null, its default.
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(continuation), Unit.INSTANCE, null);
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    public static final <T> void startCoroutine(Function1<? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> completion) {
        try {
            // The block becomes a continuation without interception, then is intercepted, so its
            // first step runs on the dispatcher of completion's context.
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, completion)), Unit.INSTANCE, null);
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    public static final <R, T> void startCoroutineWithReceiver(Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, Continuation<? super T> completion, Function1<? super Throwable, Unit> onCancellation) {
        try {
            // onCancellation is handed on as given and may be null.
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion)), Unit.INSTANCE, onCancellation);
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    // Default-argument bridge: bit 4 of the mask leaves onCancellation unset
    public static void startCoroutineWithReceiver$default(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object unused) {
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineWithReceiver(block, receiver, completion, onCancellation);
    }

    private static final void resumeWithException(Continuation<?> completion, Throwable th) {
        Result.Companion companion = Result.Companion;
        // completion receives the failure first; only then is the throwable rethrown to the
        // caller.
        completion.resumeWith(ResultKt.createFailure(th));
        // sneakyThrow never returns; its RuntimeException return type only lets this line be
        // written as a throw.
        throw sneakyThrow(th);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any throwable, checked or not, leaves unchanged.
        throw (T) thrown;
    }
}
