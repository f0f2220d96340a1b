/*
 * Decodes the audio side of an FLV stream. StreamReaderTask reads tags while running is true and
 * hands audio tags to convertAudioTag until one yields an AudioInfo. That AudioInfo is kept in
 * pendingFrame, and a non-null pendingFrame tells the reader to pass later audio tags on as data.
 * copyToPlainMap turns script-tag AMF metadata into plain Java maps.
 */
package app.stream;

import flv.VideoTag;

import app.amf.AmfBoolean;
import app.amf.AmfEcmaArray;
import app.amf.AmfNumber;
import app.amf.AmfString;
import app.amf.AmfValue;

import streaming2.AudioInfo;
import streaming2.StreamContainerDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class AudioStreamPlayer extends StreamContainerDecoder {
    /**
     * Checked by the reader loop before each tag; volatile so that a write from another thread is
     * seen there.
     */
    public volatile boolean running;
    /**
     * Null until an audio tag converts; the reader resets it to null at the start of each run.
     */
    public AudioInfo pendingFrame;
    public Thread workerThread;

    // Converts AMF values into plain Java values, recursing into nested arrays
    public static void copyToPlainMap(Map map, HashMap hashMap) {
        // The target is cleared first, so earlier contents are dropped.
        hashMap.clear();
        for (String key : (Set<String>) map.keySet()) {
            AmfValue amfValue = (AmfValue) map.get(key);
            Object value;
            switch (amfValue.getType()) {
                // Type codes are 0 number, 1 boolean, 2 string, 5 null and 8 ECMA array, which is
                // copied into a nested HashMap. Every other type maps to null but still keeps its
                // key.
                case 0:
                    value = ((AmfNumber) amfValue).value;
                    break;
                case 1:
                    value = ((AmfBoolean) amfValue).value;
                    break;
                case 2:
                    value = String.valueOf(((AmfString) amfValue).value);
                    break;
                case 5:
                    value = null;
                    break;
                case 8:
                    HashMap nested = new HashMap();
                    value = nested;
                    copyToPlainMap(((AmfEcmaArray) amfValue).entries, nested);
                    break;
                default:
                    amfValue.getType();
                    value = null;
                    break;
            }
            hashMap.put(key, value);
        }
    }

    public final boolean convertAudioTag(VideoTag videoTag) {
        byte[] aacConfig = null;

        AudioInfo.Codec codec;
        AudioInfo.SampleRate sampleRate;
        AudioInfo.ChannelMode channelMode;

        // Only AAC carries config bytes. An AAC tag that is not a sequence header returns false
        // and leaves pendingFrame unset, so the reader tries again with the next audio tag.
        if (videoTag.soundFormat == VideoTag.SoundFormat.AAC) {
            if (videoTag.soundFormat != VideoTag.SoundFormat.AAC)
                throw new IllegalStateException("Tag is not in AAC format");
            if (videoTag.aacPacketType != VideoTag.AacPacketType.SequenceHeader)
                return false;
            // The body is encoded on demand and cached together with its size.
            if (videoTag.bodyBytes == null) {
                videoTag.bodyBytes = videoTag.encodeBody();
                videoTag.bodySize = videoTag.bodyBytes.length;
            }
            aacConfig = videoTag.bodyBytes;
        }

        switch (videoTag.soundFormat) {
            case AAC:
                codec = AudioInfo.Codec.AAC;
                break;
            case MP3:
                codec = AudioInfo.Codec.MP3;
                break;
            // A format other than AAC or MP3, a rate other than 22 or 44 kHz, or a mode other than
            // mono or stereo maps to UNKNOWN rather than failing.
            default:
                codec = AudioInfo.Codec.UNKNOWN;
        }

        switch (videoTag.soundRate) {
            case R22KHz:
                sampleRate = AudioInfo.SampleRate.RATE_22K;
                break;
            case R44KHz:
                sampleRate = AudioInfo.SampleRate.RATE_44K;
                break;
            default:
                sampleRate = AudioInfo.SampleRate.UNKNOWN;
        }

        switch (videoTag.soundType) {
            case Mono:
                channelMode = AudioInfo.ChannelMode.MONO;
                break;
            case Stereo:
                channelMode = AudioInfo.ChannelMode.STEREO;
                break;
            default:
                channelMode = AudioInfo.ChannelMode.UNKNOWN;
        }

        // aacConfig stays null for MP3 and other non-AAC formats.
        pendingFrame = new AudioInfo(codec, sampleRate, channelMode, aacConfig);
        return true;
    }
}
