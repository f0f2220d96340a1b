/*
 * Parses FLV streams with a four-state loop in g: state 1 reads the 9-byte file header and creates
 * readers, 2 skips pendingSkip bytes, 3 reads an 11-byte tag header, and 4 reads the tag body and
 * dispatches it by type to the audio, video or metadata reader. e checks the file header without
 * changing parse state, and d resets the loop so the next g starts from the file header again.
 * Readers are created once and kept across resets, and tag bodies share one reusable buffer.
 */
package app.media.extractor;

import i8.e_2;
import i8.h_2;
import i8.i_2;
import i8.j_2;
import i8.s;

import java.io.IOException;

import w9.c0_2;
import w9.t_2;

/**
 * Extracts data from the FLV container format.
 */
public final class FlvExtractor implements h_2 {
    public static final int FLV_SIGNATURE;
    public AacTagReader audioReader;
    public TagListener tagListener;
    public final t_2 headerScratch4;
    public final t_2 headerScratch9;
    public j_2 output;
    public int pendingSkip;
    public int state;
    public long timestampUs;
    public final t_2 tagDataBuffer;
    public int tagDataSize;
    public final t_2 tagHeaderScratch;
    public int tagType;
    public VideoTagReader videoReader;
    public MetadataTagReader metadataReader;

    @Override
    public void release() {
    }

    @Override
    public final void d(long position, long timeUs) {
        // position and timeUs are not used; any seek restarts at state 1 and drops a pending skip.
        this.state = 1;
        this.pendingSkip = 0;
    }

    @Override
    public final void f(j_2 output) {
        this.output = output;
    }

    @Override
    public final boolean e(i_2 input) throws IOException {
        t_2 scratch = this.headerScratch4;
        byte[] scratchData = scratch.a;
        e_2 extrInput = (e_2) input;
        extrInput.e(scratchData, 0, 3, false);
        this.headerScratch4.B(0);
        if (this.headerScratch4.t() != FLV_SIGNATURE) {
            return false;
        } else {
            extrInput.e(this.headerScratch4.a, 0, 2, false);
            this.headerScratch4.B(0);
            // 250 is binary 11111010, so the check passes only when no bits other than 0 and 2,
            // the video and audio flags g reads, are set.
            if ((this.headerScratch4.w() & 250) != 0) {
                return false;
            } else {
                extrInput.e(this.headerScratch4.a, 0, 4, false);
                this.headerScratch4.B(0);
                int headerSize = this.headerScratch4.c();
                extrInput.f = 0;
                extrInput.l(headerSize, false);
                extrInput.e(this.headerScratch4.a, 0, 4, false);
                this.headerScratch4.B(0);
                // The 4 bytes read after handing headerSize to extrInput.l must be zero, as the
                // first previous-tag-size of an FLV stream is.
                return this.headerScratch4.c() == 0;
            }
        }
    }

    @Override
    public final int g(i_2 input, n5.a_2 seekPosition) throws IOException {
        while (true) {
            int currentState = this.state;
            if (currentState != 1) {
                int loResult = 1;
                if (currentState != 2) {
                    if (currentState != 3) {
                        if (currentState != 4) {
                            continue;
                        }

                        int type = this.tagType;
                        TagPayloadReader reader;
                        // Tag types 8 and 9 go to the audio and video readers only if the file
                        // header announced that stream; otherwise, or for any type but 18 with a
                        // metadata reader, tagDataSize is passed to input.k instead.
                        if ((type != 8 || (reader = this.audioReader) == null) && (type != 9 || (reader = this.videoReader) == null)) {
                            if (type == 18) {
                                MetadataTagReader mReader = this.metadataReader;
                                if (mReader != null) {
                                    t_2 data = this.readTagData(input);
                                    mReader.parsePayload(this.timestampUs, data);
                                } else {
                                    input.k(this.tagDataSize);
                                    loResult = 0;
                                }
                            } else {
                                input.k(this.tagDataSize);
                                loResult = 0;
                            }
                        } else {
                            t_2 data = this.readTagData(input);
                            long ts = this.timestampUs;
                            if (reader.parseHeader(data)) {
                                reader.parsePayload(ts, data);
                            }
                        }

                        // Every tag is followed by a 4-byte previous-tag-size field, handled in
                        // state 2; a tag that reached a reader returns 0, so each call parses at
                        // most one tag, while skipped tags keep the loop going.
                        this.pendingSkip = 4;
                        this.state = 2;
                        if (loResult != 0) {
                            return 0;
                        }
                        continue;
                    }

                    if (!input.b(this.tagHeaderScratch.a, 0, 11, true)) {
                        return -1;
                    }

                    this.tagHeaderScratch.B(0);
                    this.tagType = this.tagHeaderScratch.r();
                    this.tagDataSize = this.tagHeaderScratch.t();
                    this.timestampUs = (long) this.tagHeaderScratch.t();
                    // Timestamps are 24-bit milliseconds with an extension byte as the top 8 bits;
                    // a lower part of 100 with extension 1 gives 16777316 ms, which the multiply
                    // turns into microseconds.
                    this.timestampUs |= (long) (this.tagHeaderScratch.r() << 24);
                    this.timestampUs *= 1000L;
                    this.tagHeaderScratch.C(3);
                    this.state = 4;
                    continue;
                }

                input.k(this.pendingSkip);
                this.pendingSkip = 0;
                this.state = 3;
                continue;
            }

            if (!input.b(this.headerScratch9.a, 0, 9, true)) {
                return -1;
            }

            this.headerScratch9.B(0);
            this.headerScratch9.C(4);
            int flags = this.headerScratch9.r();
            boolean hasVideo = (flags & 1) != 0;
            boolean hasAudio = (flags & 4) != 0;

            if (hasAudio && this.audioReader == null) {
                // The second argument to output.j matches the tag type each reader serves, 8 for
                // audio and 9 for video; the null checks keep readers, with their sent-format
                // state, across resets by d.
                this.audioReader = new AacTagReader(this.output.j(0, 8));
            }

            if (hasVideo && this.videoReader == null) {
                this.videoReader = new VideoTagReader(this.output.j(0, 9));
            }

            if (this.metadataReader == null) {
                this.metadataReader = new MetadataTagReader(this.tagListener);
            }

            this.output.f();
            this.output.d(new s.b_2(-9223372036854775807L));
            // Covers header bytes beyond the 9 just read plus the 4-byte previous-tag-size before
            // the first tag; a standard data offset of 9 gives 4.
            this.pendingSkip = this.headerScratch9.c() - 9 + 4;
            this.state = 2;
        }
    }

    public final t_2 readTagData(i_2 input) throws IOException {
        // The buffer only grows: a 100-byte buffer and a 150-byte tag give 200 bytes, a 500-byte
        // tag gives 500. The same object is returned each time, so readers must finish with it
        // before the next tag is read.
        if (this.tagDataSize > this.tagDataBuffer.a.length) {
            t_2 buffer = this.tagDataBuffer;
            buffer.z(0, new byte[Math.max(buffer.a.length * 2, this.tagDataSize)]);
        } else {
            this.tagDataBuffer.B(0);
        }

        this.tagDataBuffer.A(this.tagDataSize);
        input.readFully(this.tagDataBuffer.a, 0, this.tagDataSize);
        return this.tagDataBuffer;
    }

    static {
        int signature = c0_2.a;
        signature = 0;

        // Packs 'F' (0x46), 'L' (0x4C) and 'V' (0x56) big-endian into 0x464C56, which e compares
        // with the first three bytes read.
        for (int i = 0; i < 3; ++i) {
            signature = signature << 8 | "FLV".charAt(i);
        }

        FLV_SIGNATURE = signature;
    }

    public FlvExtractor() {
        this.headerScratch4 = new t_2(4);
        this.headerScratch9 = new t_2(9);
        this.tagHeaderScratch = new t_2(11);
        this.tagDataBuffer = new t_2();
        // Starting at state 1 makes the first g call read the file header.
        this.state = 1;
    }
}
