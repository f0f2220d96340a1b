/*
 * Decrypts one sample at a time, in place inside a ByteBuffer, through a native decryptor built
 * once from key and session bytes. The constructor creates the decryptor and a one-int native
 * result slot. decrypt treats the buffer's position as the sample length, runs the native call
 * from offset zero and leaves the position at the length the native side reported.
 */
package app.audio;

import com.apple.android.music.renderer.javanative.SVDecryptor$SVDecryptorNative;
import com.apple.android.music.renderer.javanative.SVDecryptor$SVDecryptorPtr;
import com.apple.android.music.renderer.javanative.SVDecryptorFactory;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.bytedeco.javacpp.IntPointer;

public final class SampleDecryptor {
    public SVDecryptor$SVDecryptorPtr decryptor;
    public final IntPointer decryptResult;

    public SampleDecryptor(byte[] decryptKey, int keySize, int keyInfoSize, byte[] decryptSessionId) {

        // Null arrays are passed with length 0; keySize, keyInfoSize and the final true flag go
        // straight to the factory.
        this.decryptor = SVDecryptorFactory.create(
                keySize,
                decryptKey != null ? decryptKey : null,
                decryptKey != null ? decryptKey.length : 0,
                decryptSessionId != null ? decryptSessionId : null,
                decryptSessionId != null ? decryptSessionId.length : 0,
                keyInfoSize,
                true);
        // One native int, zeroed here, is reused across every decrypt call to receive the result
        // size.
        IntPointer pointer = new IntPointer(1L);
        decryptResult = pointer;
        pointer.put(0);
    }

    public final void decrypt(ByteBuffer buffer) {
        // A position of 0 means no sample bytes, so the buffer is left untouched.
        if (decryptor != null && buffer.position() > 0) {
            int sampleSize = buffer.position();
            ((Buffer) buffer).position(0);
            SVDecryptor$SVDecryptorNative decryptorNative = this.decryptor.get();
            IntPointer intPointer = this.decryptResult;
            decryptorNative.decryptSample(buffer, sampleSize, intPointer);
            int decryptSize = intPointer.get();
            // The reported size is kept only when strictly between 0 and the sample size: sample
            // 100 with result 96 gives position 96, while result 0 or 120 gives position 100.
            if (decryptSize >= sampleSize || decryptSize <= 0) {
                ((Buffer) buffer).position(sampleSize);
            } else {
                ((Buffer) buffer).position(decryptSize);
            }
            // Reset so a later call cannot see this call's size.
            intPointer.put(0);

        }
    }

}
