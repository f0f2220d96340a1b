/*
 * Decodes FLV audio tags for one track: parseHeader reads the tag's first byte once to learn
 * codec, rate index and channels, and parsePayload publishes a format once and then writes each
 * sample to trackOutput. AAC formats come from an in-band config packet, while MP3 formats are
 * built from the stored header fields on the first payload. The formatSent and headerParsed flags
 * carry state from tag to tag, so one instance must serve one stream in order.
 */
package app.media.extractor;

import d8.l1_2;
import d8.r0_2;

import f8.b0_2;

import i8.u_2;

import java.util.Collections;

import w9.t_2;

public final class AacTagReader extends TagPayloadReader {
    public boolean formatSent;
    public boolean headerParsed;
    public boolean isMp3;
    public int channels;
    public int sampleRateIndex;
    /**
     * The rate index has two bits, so only the first four entries are reachable; for example,
     * index 3 gives 44100.
     */
    public static final int[] SAMPLE_RATES = new int[]{5512, 11025, 22050, 44100};

    @Override
    public final boolean parseHeader(t_2 data) throws UnsupportedFormatException {
        // The header byte is decoded only on the first tag; for example 0xAF gives format 10, rate
        // index 3 and 2 channels, and 0x2F gives format 2 with the same rate and channels. Later
        // tags pass 1 to data.C instead.
        if (!this.headerParsed) {
            int header = data.r();
            int format = header >> 4 & 15;
            int rateIndex = header >> 2 & 3;
            this.sampleRateIndex = rateIndex;
            this.channels = (header & 1) + 1;
            if (rateIndex < 0 || rateIndex >= 4) {
                throw new UnsupportedFormatException("Invalid sample rate index: " + this.sampleRateIndex);
            }
            if (format != 10 && format != 2) {
                throw new UnsupportedFormatException("Audio format not supported: " + format);
            }
            // MP3 has no config packet, so isMp3 makes parsePayload build its format from these
            // header fields.
            if (format == 2) {
                this.isMp3 = true;
                new b0_2.a_2().a(header);
            }

            this.headerParsed = true;
        } else {
            data.C(1);
        }

        return true;
    }

    @Override
    public final void parsePayload(long timeUs, t_2 data) throws l1_2 {
        int limit;
        if (!this.isMp3) {
            int packetType = data.r();
            if (packetType == 0 && !this.formatSent) {
                int length = data.c - data.b;
                byte[] config = new byte[length];
                data.b(0, length, config);
                f8.a_2.a_3 aacConfig = f8.a_2.c(config);
                r0_2.a_2 builder = new r0_2.a_2();
                builder.a = null;
                builder.c = null;
                builder.d = 0;
                builder.f = -1;
                builder.g = -1;
                builder.h = null;
                builder.k = "audio/mp4a-latm";
                builder.l = -1;
                builder.m = Collections.singletonList(config);
                builder.n = null;
                // Fills the same two builder fields from the decoded config that the MP3 branch
                // fills with channels and the table sample rate.
                builder.x = aacConfig.b;
                builder.y = aacConfig.a;
                this.trackOutput.c(new r0_2(builder));
                this.formatSent = true;
                return;
            }

            // A second type-0 packet after the format is sent reaches this check and is dropped,
            // as is any type other than 1.
            if (packetType != 1) {
                return;
            }

            limit = data.c;
        } else {
            if (!this.formatSent) {
                r0_2.a_2 builder = new r0_2.a_2();
                builder.a = null;
                builder.c = null;
                builder.d = 0;
                builder.f = -1;
                builder.g = -1;
                builder.h = "MP3";
                builder.k = "audio/mpeg";
                builder.l = -1;
                builder.m = Collections.EMPTY_LIST;
                builder.n = null;
                builder.x = this.channels;
                builder.y = SAMPLE_RATES[this.sampleRateIndex];
                this.trackOutput.c(new r0_2(builder));
                this.formatSent = true;
            }

            limit = data.c;
        }

        // Both track output calls get the same sampleSize, so the committed sample length matches
        // the bytes handed over.
        int sampleSize = limit - data.b;
        this.trackOutput.f(sampleSize, data);
        this.trackOutput.a(timeUs, 1, sampleSize, 0, (u_2.a_3) null);
    }

    public AacTagReader(u_2 trackOutput) {
        super(trackOutput);
    }
}
