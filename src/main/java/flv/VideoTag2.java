/*
 * Models an FLV video tag and converts its header between bytes and fields. readHeader splits the
 * first byte into a codec ID in the low nibble and a frame type in the high nibble; AVC tags carry
 * four more bytes holding the packet type and composition time. encodeHeader applies the reverse
 * mapping into a one-byte or five-byte array, while encodeBody always yields an empty body. equals
 * and hashCode extend the base tag comparison with the four header fields.
 */
package flv;

import com.google.android.gms.internal.ads.ng0;
import media.archive.PushbackEntryStream;

import java.io.IOException;

public final class VideoTag2 extends FlvTag {

    public enum CodecId {
        Unknown,
        SorensenH263,
        ScreenVideo,
        On2VP6,
        On2VP6Alpha,
        ScreenVideo2,
        AVC
    }

    public enum FrameType {
        Unknown,
        KeyFrame,
        InterFrame,
        DisposableInterFrame,
        GeneratedKeyFrame,
        VideoInfo
    }

    public enum PacketType {
        Unknown,
        SequenceHeader,
        NALU,
        EndOfSequence
    }

    /**
     * Set by readHeader or by the caller; encodeHeader switches on codec and frameType, so either
     * being null throws NullPointerException there.
     */
    public CodecId codec;
    public FrameType frameType;
    public PacketType packetType;
    /**
     * Filled from the extra AVC header bytes and only encoded back when packetType is NALU.
     */
    public int compositionTime;

    public VideoTag2() {
    }

    public VideoTag2(PushbackEntryStream s) throws IOException {
        super(s);
    }

    /**
     * Gives the same result as copy, the base copy cast to VideoTag2.
     */
    @Override
    public final Object clone() {
        return (VideoTag2) super.copy();
    }

    @Override
    public final FlvTag copy() {
        return (VideoTag2) super.copy();
    }

    @Override
    public final byte[] encodeBody() {
        return new byte[0];
    }

    @Override
    public final byte[] encodeHeader() {
        // AVC needs five bytes: the codec/frame byte, the packet type byte, and space for the
        // composition time; other codecs need one.
        byte[] bytes = new byte[codec == CodecId.AVC ? 5 : 1];

        // Unknown codec and frame type are written as -1
        int i = -1;
        switch (codec) {
            case SorensenH263:  i=2;  break;
            case ScreenVideo:   i=3;  break;
            case On2VP6:        i=4;  break;
            case On2VP6Alpha:   i=5;  break;
            case ScreenVideo2:  i=6;  break;
            case AVC:           i=7;  break;
        }
        int j = -1;
        switch (frameType) {
            case KeyFrame:              j=1;  break;
            case InterFrame:            j=2;  break;
            case DisposableInterFrame:  j=3;  break;
            case GeneratedKeyFrame:     j=4;  break;
            case VideoInfo:             j=5;  break;
        }
        // Codec goes in the low nibble and frame type in the high one, so an AVC key frame gives 7
        // | 1 << 4 = 0x17. A -1 from either switch sets every bit, giving 0xFF whatever the other
        // value is.
        bytes[0] = (byte)(i | j << 4);
        if (codec == CodecId.AVC) {
            // Unknown packet type is written as NALU
            int k = 1;
            switch (packetType) {
                case SequenceHeader:  k=0;  break;
                case NALU:            k=1;  break;
                case EndOfSequence:   k=2;  break;
            }
            bytes[1] = (byte)k;
            // Other AVC packet types leave the remaining bytes at their default zero.
            if (packetType == PacketType.NALU) {
                ng0.t(bytes, compositionTime, 2);
            }
        }
        return bytes;
    }

    @Override
    public final byte getTagType() {
        // Type 9 marks a video tag in the FLV format.
        return 9;
    }

    @Override
    public final int hashCode() {
        int prime = 31;
        // Mixes in the same four fields that equals compares, keeping the two consistent.
        int result = super.hashCode();
        result = prime * result + compositionTime;
        result = prime * result + (packetType == null? 0 : packetType.hashCode());
        result = prime * result + (codec == null? 0 : codec.hashCode());
        result = prime * result + (frameType == null? 0 : frameType.hashCode());
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!super.equals(obj)) return false;
        // Runs after the base comparison, so the cast below only happens for another VideoTag2.
        if (!(obj instanceof VideoTag2)) return false;
        VideoTag2 objAsVideoTag2 = (VideoTag2)obj;
        if (compositionTime != objAsVideoTag2.compositionTime) return false;
        if (packetType == null) {
            if (objAsVideoTag2.packetType != null) return false;
        } else if (!packetType.equals(objAsVideoTag2.packetType)) return false;
        if (codec == null) {
            if (objAsVideoTag2.codec != null) return false;
        } else if (!codec.equals(objAsVideoTag2.codec)) return false;
        if (frameType == null) {
            if (objAsVideoTag2.frameType != null) return false;
         } else if (!frameType.equals(objAsVideoTag2.frameType)) return false;
        return true;
    }

    @Override
    public final byte[] readHeader(PushbackEntryStream s) throws IOException {
        // Any nibble value outside the listed cases decodes as Unknown, so 0x27 becomes AVC with
        // an inter frame while 0x08 becomes an Unknown codec with an Unknown frame type.
        int i = s.read();
        CodecId localCodecId = CodecId.Unknown;
        switch (i & 0xF) {
            case 2:  localCodecId = CodecId.SorensenH263;  break;
            case 3:  localCodecId = CodecId.ScreenVideo;   break;
            case 4:  localCodecId = CodecId.On2VP6;        break;
            case 5:  localCodecId = CodecId.On2VP6Alpha;   break;
            case 6:  localCodecId = CodecId.ScreenVideo2;  break;
            case 7:  localCodecId = CodecId.AVC;           break;
        }
        codec = localCodecId;

        FrameType localFrameType = FrameType.Unknown;
        int j = (i & 0xF0) >> 4;
        switch (j) {
            case 1:  localFrameType = FrameType.KeyFrame;             break;
            case 2:  localFrameType = FrameType.InterFrame;           break;
            case 3:  localFrameType = FrameType.DisposableInterFrame; break;
            case 4:  localFrameType = FrameType.GeneratedKeyFrame;    break;
            case 5:  localFrameType = FrameType.VideoInfo;            break;
        }
        frameType = localFrameType;

        byte[] localBytes;
        // Non-AVC tags consume only one byte and leave packetType and compositionTime as they
        // were.
        if (codec != CodecId.AVC) {
            localBytes = new byte[]{(byte)i};
        } else {
            byte[] localBytes1 = new byte[4];
            s.readFully(4, localBytes1);

            PacketType localPacketType = PacketType.Unknown;
            // The first extra byte is the packet type; values other than 0 to 2 decode as Unknown.
            byte k = localBytes1[0];
            switch (k) {
                case 0:  localPacketType = PacketType.SequenceHeader; break;
                case 1:  localPacketType = PacketType.NALU;           break;
                case 2:  localPacketType = PacketType.EndOfSequence;  break;
            }
            packetType = localPacketType;
            compositionTime = ng0.h(localBytes1);
            // Returns the header exactly as read, five bytes for AVC, rather than re-encoding it
            // from the decoded fields.
            localBytes = new byte[]{(byte)i, localBytes1[0], localBytes1[1], localBytes1[2], localBytes1[3]};
        }
        return localBytes;
    }
}
