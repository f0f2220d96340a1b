package streaming;

import app.proxy.ProxySession;
import app.session.StreamSession;
import streaming2.AudioInfo;
import transport.Packet;
import transport.Packetizer;

import java.util.concurrent.TimeUnit;

public abstract class BaseEncoder extends Packetizer {
    public AudioInfo format;
    public Callback callback;
    public boolean started = false;
    public final Object lock = new Object();
    public volatile boolean running = true;
    public short sequence = 0;


    @Override
    public final void flush() {
        // Queued packets go back to the pool; an interrupt during the 10-second wait leaves that
        // packet in neither.
        while (!sendQueue.isEmpty()) {
            Packet packet = sendQueue.poll();
            if (packet != null) {
                try {
                    pool.offer(packet, 10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
        }
        // running is cleared under the lock, and notify wakes one thread waiting on it.
        synchronized (lock) {
            running = false;
            lock.notify();
        }
        synchronized (lock) {
            started = false;
        }
    }

    /*
     * 编码字节
     * */
    @Override
    public final void encode(int size, int timestamp, byte[] data) {
        // 复用或创建 RTP 数据包
        Packet polled = pool.poll();
        RtpPacket packet = (RtpPacket) (polled == null ? createPacket() : polled);

        // Total size is the 12-byte RTP header plus whatever headerSize reports for the payload.
        int length = headerSize(size) + 12;
        byte[] old = packet.data;
        // A pooled buffer that is too small is replaced, and its 12 header bytes are carried over.
        if (old == null || old.length < length) {
            packet.data = new byte[length];
            if (old != null) {
                System.arraycopy(old, 0, packet.data, 0, 12);
            }
        }
        packet.length = length;
        // 写入序列号
        short current = sequence;
        // Short arithmetic wraps 32767 to -32768, written as 0x8000, so the sequence rolls over in
        // 16 bits.
        sequence = (short) (current + 1);
        byte[] header = packet.data;
        header[2] = (byte) (current >> 8);
        header[3] = (byte) (current & 0xff);
        // 写入时间戳
        int rtpTimestamp = (int) (format.sampleRate.getValueKHz() * timestamp);
        header[4] = (byte) (rtpTimestamp >> 24);
        header[5] = (byte) (rtpTimestamp >> 16);
        header[6] = (byte) (rtpTimestamp >> 8);
        header[7] = (byte) (rtpTimestamp & 0xff);
        writeHeader(data, size, header);
        // 排队传输。

        try {
            // If the queue stays full for 10 seconds, the result is ignored and the packet is not
            // queued.
            sendQueue.offer(packet, 10, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }

    }

    @Override
    public void onFormat(AudioInfo format) {
        // format is set before started flips, so a thread woken by notify sees it.
        this.format = format;
        synchronized (lock) {
            started = true;
            lock.notify();
        }
        if (callback != null) {
            // Any callback other than ProxySession.EncoderCallback fails this cast.
            ProxySession.EncoderCallback proxyCallback = (ProxySession.EncoderCallback) callback;
            if (proxyCallback.this$0.state == StreamSession.State.NOTREADY
                    || proxyCallback.this$0.state == StreamSession.State.ERROR) {
                proxyCallback.this$0.prepare();
            }
        }
    }

    public final Packet createPacket() {
        return new RtpPacket(512, true);
    }

    public abstract void writeHeader(byte[] data, int size, byte[] packet);

    public abstract int headerSize(int numBytes);

    public abstract String getSdpLine();

    public interface Callback {
        enum ErrorCode {
            UNKNOWN, WRONG_MEDIA_TYPE
        }
    }
}
