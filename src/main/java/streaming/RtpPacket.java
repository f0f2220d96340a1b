package streaming;

import transport.Packet;

/**
 * RTP 数据包。
 */
public final class RtpPacket implements Packet {

    /**
     * 默认的 RTP 头部块。
     * 包含版本号、标记位、负载类型和同步源 (SSRC) 标识符。
     */
    public static final byte[] HEADER;

    static {
        // init must be false here: HEADER is still null while this block runs.
        final RtpPacket default_packet = new RtpPacket(0, false);
        default_packet.version(2);
        default_packet.padding(false);
        default_packet.extension(false);
        default_packet.csrcCount(0);
        default_packet.marker(true);
        default_packet.payloadType(97);
        default_packet.setSsrc(0);
        // Keeps only the 12 fixed header bytes: byte 0 becomes 0x80 (version 2), byte 1 becomes
        // 0xE1 (marker 0x80 plus type 97).
        HEADER = new byte[12];
        System.arraycopy(default_packet.data, 0, HEADER, 0, HEADER.length);
    }

    public int length;

    public byte[] data;

    public RtpPacket(int payloadSize, boolean init) {
        if (data == null || data.length < payloadSize + 12) {
            byte[] old = this.data;
            // The buffer holds the 12-byte header plus the payload, and length counts both.
            this.data = new byte[payloadSize + 12];
            if (old != null) {
                System.arraycopy(old, 0, this.data, 0, 12);
            }
        }
        length = payloadSize + 12;
        // With init, the header starts as a copy of HEADER.
        if (init) {
            System.arraycopy(HEADER, 0, this.data, 0, 12);
        }
    }

    void version(int version) {
        data[0] = (byte) ((data[0] & 0b00111111) | (version << 6));
    }

    void padding(boolean padding) {
        data[0] = (byte) ((data[0] & 0b11011111) | (padding ? 32 : 0));
    }

    void extension(boolean extension) {
        data[0] = (byte) ((data[0] & 0b11101111) | (extension ? 16 : 0));
    }

    void csrcCount(int csrcCount) {
        data[0] = (byte) ((data[0] & 0b11110000) | (csrcCount & 15));
    }

    void marker(boolean marker) {
        data[1] = (byte) ((data[1] & 0b01111111) | (marker ? 0b10000000 : 0));
    }

    void payloadType(int type) {
        // type must fit in 7 bits; it is not masked, so a larger value would overwrite the marker
        // bit.
        data[1] = (byte) ((data[1] & 0b10000000) | type);
    }

    public final int getTimestamp() {
        return ((data[4] & 0xFF) << 24) | ((data[5] & 0xFF) << 16) | ((data[6] & 0xFF) << 8) | (data[7] & 0xFF);
    }

    void setSsrc(int ssrc) {
        for (int i = 0; i < 4; i++) {
            // Big-endian: the most significant byte of ssrc lands in data[8].
            data[i + 8] = (byte) ((ssrc >> (24 - i * 8)) & 0xFF);
        }
    }

    @Override
    public final byte[] getData() {
        return this.data;
    }

    @Override
    public final int getLength() {
        return this.length;
    }
}
