/*
 * Turns FLV AVC video tags into samples: parseHeader checks the codec and records the frame type,
 * and parsePayload first publishes a video/avc format from a type-0 config packet, then rewrites
 * each type-1 packet's length-prefixed units with start codes. The config must arrive before media
 * packets, since nalLengthSize comes from it and earlier media packets are dropped.
 */
package app.media.extractor;

import d8.l1_2;
import d8.r0_2;

import i8.u_2;

import w9.q;
import w9.t_2;

public final class VideoTagReader extends TagPayloadReader {
    public boolean configParsed;
    public int frameType;
    public int nalLengthSize;
    public final t_2 nalLengthBuffer;
    public final t_2 nalStartCode;

    @Override
    public final boolean parseHeader(t_2 data) throws UnsupportedFormatException {
        int header = data.r();
        int frameType = header >> 4 & 15;
        boolean result = true;
        int codecId = header & 15;
        if (codecId != 7) {
            StringBuilder message = new StringBuilder();
            message.append("Video format not supported: ");
            message.append(codecId);
            throw new UnsupportedFormatException(message.toString());
        } else {
            this.frameType = frameType;
            // Header 0x17 gives frame type 1 and codec 7; frame type 5 makes FlvExtractor skip
            // parsePayload for the tag.
            if (frameType == 5) {
                result = false;
            }

            return result;
        }
    }

    @Override
    public final void parsePayload(long timeUs, t_2 data) throws l1_2 {
        int packetType = data.r();
        // The millisecond offset read by data.t is scaled to microseconds and added to the tag
        // time.
        long sampleTimeUs = (long) data.t() * 1000L + timeUs;
        if (packetType == 0 && !this.configParsed) {
            int length = data.c - data.b;
            byte[] buffer = new byte[length];
            data.b(0, length, buffer);
            x9.a_2 avcConfig = x9.a_2.a(new t_2(buffer));
            this.nalLengthSize = avcConfig.b;
            r0_2.a_2 builder = new r0_2.a_2();
            builder.j = "video/avc";
            builder.p = avcConfig.c;
            builder.q = avcConfig.d;
            builder.m = avcConfig.a;
            builder.t = avcConfig.e;
            this.trackOutput.c(new r0_2(builder));
            this.configParsed = true;
        } else if (packetType == 1 && this.configParsed) {
            byte[] lengthData = this.nalLengthBuffer.a;
            // Only three bytes need zeroing: with a length size from 1 to 4, index 3 is always
            // overwritten; a 2-byte size lands at indexes 2 and 3, so the value reads as a
            // right-aligned 4-byte integer.
            lengthData[0] = 0;
            lengthData[1] = 0;
            lengthData[2] = 0;
            int nalLengthOffset = 4 - this.nalLengthSize;
            int sampleSize = 0;

            while (data.c - data.b > 0) {
                data.b(nalLengthOffset, this.nalLengthSize, this.nalLengthBuffer.a);
                this.nalLengthBuffer.B(0);
                int nalUnitLength = this.nalLengthBuffer.u();
                this.nalStartCode.B(0);
                this.trackOutput.f(4, this.nalStartCode);
                // Each unit costs 4 start-code bytes plus its length, so units of 10 and 20 bytes
                // give a sample size of 38.
                sampleSize += 4;
                this.trackOutput.f(nalUnitLength, data);
                sampleSize += nalUnitLength;
            }

            // Only frame type 1 sets flag 1 on the sample.
            this.trackOutput.a(sampleTimeUs, this.frameType == 1 ? 1 : 0, sampleSize, 0, (u_2.a_3) null);
        }
    }

    public VideoTagReader(u_2 trackOutput) {
        super(trackOutput);
        this.nalStartCode = new t_2(q.a);
        this.nalLengthBuffer = new t_2(4);
    }
}
