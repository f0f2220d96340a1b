/*
 * Coroutine body that reaches the view model's delete-all-downloads use case, takes its
 * repository's service, treats it as a PlaybackTimer and stops it, then completes with Unit.
 * Calling invoke builds a fresh instance through create, bound to the same view model, and runs
 * its body at once.
 */
package app.profile.personaldata;

import com.nordetor.radio.presentation.profile.mydata.personaldata.PersonalDataViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.download2.PlaybackTimer;

@DebugMetadata(c = "com.nordetor.radio.presentation.profile.mydata.personaldata.PersonalDataViewModel$onConfirmationContinue$1", f = "PersonalDataViewModel.kt", l = {}, m = "invokeSuspend")
public final class ConfirmContinueJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PersonalDataViewModel viewModel;

    public ConfirmContinueJob(PersonalDataViewModel personalDataViewModel, Continuation<? super ConfirmContinueJob> continuation) {
        // Arity 2 matches the scope and continuation arguments that invoke receives.
        super(2, (Continuation) continuation);
        this.viewModel = personalDataViewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ConfirmContinueJob) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object pr, Continuation<?> continuation) {
        // The receiver argument is ignored; only the view model carries over to the new instance.
        return (Continuation<Unit>) (Continuation) new ConfirmContinueJob(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons t = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        ResultKt.throwOnFailure(obj);

        ((PlaybackTimer) this.viewModel.getDeleteAllDownloadsUseCase()
                .getRep().getService()).stop();
        // There is no suspension point, so the body always finishes in one pass.
        return Unit.INSTANCE;
    }
}
