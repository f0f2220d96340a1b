package streaming;

import app.proxy.ProxySession;
import app.session.StreamSession;
import streaming2.AudioInfo;

import java.util.Objects;

/*
 * 将 AAC 格式编码字节打包为 RTP 数据包
 * */
public final class AacEncoder extends BaseEncoder {
    public String configHex;

    @Override
    public final String getSdpLine() {
        // onFormat must run first, since this reads format and configHex; sizeLength and
        // indexLength match the 13+3-bit AU header from writeHeader.
        return "a=rtpmap:97 mpeg4-generic/" + format.sampleRate.getValueHz() //
                + "/" + format.channels.getValue() + "\r\n" //
                + "a=fmtp:97 streamtype=5;profile-level-id=1" //
                + ";mode=AAC-hbr;config=" + configHex //
                + ";sizeLength=13;indexLength=3" //
                + ";indexDeltaLength=3" + "\r\n";
    }

    @Override
    public final void onFormat(AudioInfo audioInfo) {
        // A non-AAC format is reported and returns before super.onFormat, so format and started
        // stay unchanged.
        if (audioInfo.codec != AudioInfo.Codec.AAC) {
            Objects.toString(audioInfo.codec);
            Objects.toString(AudioInfo.Codec.AAC);
            Callback.ErrorCode error = Callback.ErrorCode.WRONG_MEDIA_TYPE;
            if (callback != null) {
                StreamSession session = ((ProxySession.EncoderCallback) callback).this$0;
                switch (error) {
                    case WRONG_MEDIA_TYPE:
                        session.reportError(StreamSession.Failure.Cause.WRONG_MEDIA_TYPE);
                        break;
                    default:
                        session.reportError(StreamSession.Failure.Cause.CREATE_PACKET);
                        break;
                }
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Each byte becomes two uppercase hex digits; a negative byte such as -1 gains 256 and
        // gives FF.
        for (byte byt : audioInfo.data) {
            int intBuf = byt;
            if (intBuf < 0) {
                intBuf += 256;
            }
            String hexBuf = Integer.toHexString(intBuf).toUpperCase();
            while (hexBuf.length() < 2) {
                hexBuf = "0" + hexBuf;
            }
            builder.append(hexBuf);
        }
        configHex = builder.toString();

        super.onFormat(audioInfo);
    }

    @Override
    public final void writeHeader(byte[] data, int size, byte[] packet) {
        // Size fills the top 13 bits with index 0 below, e.g. 300 << 3 = 2400 = 0x0960. Sizes of
        // 8192 or more do not fit.
        short payloadHeader = (short) (size << 3);
        packet[12] = 0;
        // Bytes 12-13 give the AU-headers length in bits: 0x0010 = 16, one header.
        packet[13] = (byte) 0x10;
        packet[14] = (byte) ((payloadHeader >> 8) & 0xFF);
        packet[15] = (byte) (payloadHeader & 0xFF);
        System.arraycopy(data, 0, packet, 16, size);
    }

    @Override
    public final int headerSize(int numBytes) {
        // Payload follows the 4-byte AU header section.
        return 4 + numBytes;
    }
}
