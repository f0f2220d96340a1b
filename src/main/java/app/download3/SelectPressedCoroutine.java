/*
 * Runs the body of a coroutine started for a selection press. It reads the view model's
 * configuration holder and the size of its selected model, then passes that size to the holder's
 * service through onTick. invokeSuspend has no suspension points, so it finishes in one call and
 * returns Unit. invoke uses create to build a new instance bound to the same view model and runs
 * it at once.
 */
package app.download3;

import app.download2.PlaybackTimer;
import app.rep.AltRepresentationHolder;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        c = "com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.space.SpaceDownloadViewModel$selectPressed$1",
        f = "SpaceDownloadViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class SelectPressedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SpaceDownloadViewModel viewModel;

    public SelectPressedCoroutine(SpaceDownloadViewModel viewModel, Continuation<? super SelectPressedCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons marker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result is a failure, so the body runs only on a successful
        // resume.
        ResultKt.throwOnFailure(result);
        SpaceDownloadViewModel vm = viewModel;
        AltRepresentationHolder holder = vm.getUpdateMaxSizeMemoryConfig();
        long position = vm.getSelectedModel().getSize();
        PlaybackTimer timer = holder.getRep().getService();
        timer.onTick(position);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // create ignores the value argument; only the view model is carried over.
        return (Continuation<Unit>) (Continuation) new SelectPressedCoroutine(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SelectPressedCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
