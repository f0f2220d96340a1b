/*
 * Holds the suspended state of a getAudios call on a remote audio source: the source to re-enter,
 * the dataSource and audios slots, the resumed result and the label bits. invokeSuspend stores the
 * incoming result, flags the label and calls getAudios again with this object as its continuation.
 */
package app.audios;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.util.List;

/**
 * Continuation class for the suspending function [AudiosRemoteDataSourceImpl.getAudios]
 */
@DebugMetadata(c = "com.nordetor.radio.data.audios.remote.AudiosRemoteDataSourceImpl", f = "AudiosRemoteDataSourceImpl.kt", l = {21, 22}, m = "getAudios")
public final class GetAudiosContinuation extends ContinuationImpl {
    
    public final AudiosRemoteDataSource remoteSource;
    
    public AudiosRemoteDataSource dataSource;
    public List audios;
    public Object result;
    public int labelBits;
    
    public GetAudiosContinuation(final AudiosRemoteDataSource remoteSource, final Continuation<? super GetAudiosContinuation> completion) {
        super((Continuation) completion);
        this.remoteSource = remoteSource;
    }
    
    /**
     * Resumes getAudios with the given result.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets only the top bit, leaving the low bits of labelBits unchanged, before getAudios
        // reads this object again.
        this.labelBits |= Integer.MIN_VALUE;
        // Passes null as the first argument, so the resumed call gets its data from this object's
        // fields rather than from that argument.
        return remoteSource.getAudios(null, this);
    }
}
