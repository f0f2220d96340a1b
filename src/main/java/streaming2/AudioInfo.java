/*
 * Describes a decoded audio stream: codec, sample rate, channel mode and a byte payload. Each enum
 * has an UNKNOWN constant so an unrecognised format still maps to a value.
 */
package streaming2;

public final class AudioInfo {
	public final Codec codec;
	public final SampleRate sampleRate;
	public final ChannelMode channels;
	public final byte[] data;

	public enum Codec {
		UNKNOWN, MP3, AAC
	}
	
	public enum SampleRate {
        /**
         * UNKNOWN carries 0 Hz, so its kHz value is 0.0.
         */
        UNKNOWN(0),
        RATE_22K(22050),
        RATE_44K(44100);

        public final int valueHz;
        public final float valueKHz;

        SampleRate(int hz) {
            this.valueHz = hz;
            // Float division keeps the fraction, so 22050 gives 22.05 and 44100 gives 44.1.
            this.valueKHz = hz / 1000f;
        }

        public int getValueHz() {
            return valueHz;
        }

        public float getValueKHz() {
            return valueKHz;
        }
    }
	
	public enum ChannelMode {
        /**
         * The value is the channel count, and UNKNOWN uses 0.
         */
        UNKNOWN(0), MONO(1), STEREO(2);

        public final int value;

        ChannelMode(int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }
    }
	
	public AudioInfo(Codec c, SampleRate s, ChannelMode cm, byte[] b) {
		codec = c;
		sampleRate = s;
		channels = cm;
		// The array reference is stored as given, so later writes by the caller show up here.
		data = b;
	}
}
