/*
 * Base for stream decoders that start a decoding thread and hand timed metadata to a listener.
 * start2 must run before sendMetadata is given a future offset, since it creates the scheduler and
 * records the start time.
 */
package streaming2;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.sbm.StreamMetadataListener;

public abstract class StreamContainerDecoder implements mq.StreamSink {
    public DecoderListener listener;
    public MetadataListener metadataListener;
    public volatile wq.ByteRingBuffer buffer;
    public ScheduledExecutorService scheduler;
    public boolean started;
    public long startTime;
 
    public final DelayedThreadFactory threadFactory = new DelayedThreadFactory();

    /**
     * Also sets up a 16384-byte ring buffer and a worker thread running StreamReaderTask.
     */
    public final void start2() {
        started = true;
        scheduler = Executors.newSingleThreadScheduledExecutor(threadFactory);
        buffer = new wq.ByteRingBuffer(8192 * 2);
        startTime = System.currentTimeMillis();
        // The cast requires every subclass to be an AudioStreamPlayer; any other subclass throws
        // ClassCastException here.
        app.stream.AudioStreamPlayer audioStreamPlayer = (app.stream.AudioStreamPlayer) this;
        audioStreamPlayer.running = true;
		Runnable runnable = new app.stream.StreamReaderTask(audioStreamPlayer);
		audioStreamPlayer.workerThread = new Thread(runnable, "StreamingProxy StreamContainerDecoder decodingThread");
		audioStreamPlayer.workerThread.start();
    }
	
	 public final void sendMetadata(int i, HashMap hashMap) {
        // Delay delivery by the given offset, measured from when decoding started
        int currentTimeMillis = i - ((int) (System.currentTimeMillis() - startTime));
        if (currentTimeMillis <= 0) {
            // The immediate path does not check started and calls the listener on the caller's
            // thread.
            MetadataListener metadataListener = this.metadataListener;
            if (metadataListener != null) {
               ((StreamMetadataListener) metadataListener).onMetadata(hashMap);
            }
        } else {
            // The task checks started again when it fires.
            scheduler.schedule(new MetadataDispatchTask(this, hashMap), currentTimeMillis, TimeUnit.MILLISECONDS);
        }
    }

    public interface DecoderListener {
        void onDataDecoded(int i, int j, byte[] bArr);

        void onStreamReady(AudioInfo audioInfo);
    }
	
	public interface MetadataListener {
    }
}
