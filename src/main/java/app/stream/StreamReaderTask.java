/*
 * Reader loop for AudioStreamPlayer. It reads FLV tags from the player's buffer until it is
 * interrupted, running turns false, no tag is returned or end of file is reached, then closes and
 * clears the buffer. Audio tags (type 8) first yield the stream's AudioInfo, reported once to the
 * listener; after that, each audio body goes to onDataDecoded with its size and timestamp. Script
 * tags (type 18) become a map keyed by script name and are sent through sendMetadata.
 */
package app.stream;

import flv.FlvTag;
import flv.FlvTagReader;
import flv.ScriptTag;
import flv.VideoTag;

import app.amf.AmfEcmaArray;

import app.logging.CommonUtil;

import streaming2.AudioInfo;
import streaming2.StreamContainerDecoder;

import java.io.EOFException;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class StreamReaderTask implements Runnable {

    public final AudioStreamPlayer player;

    public StreamReaderTask(AudioStreamPlayer player2) {
        this.player = player2;
    }

    @Override
    public final void run() {
        AudioStreamPlayer player2 = this.player;
        FlvTagReader flvTagReader = new FlvTagReader(player2.buffer);
        // Clearing this makes the first audio tag of this run be treated as the format header
        // again.
        player2.pendingFrame = null;
        try {
            flvTagReader.init(new CommonUtil());
            while (!Thread.interrupted() && player2.running) {
                FlvTag readTag = flvTagReader.readTag();
                // A null tag ends the loop the same way as end of stream.
                if (readTag != null) {
                    if (readTag.getTagType() == 8) {
                        // Until a header converts, every audio tag goes to convertAudioTag and
                        // none is passed on as data.
                        if (player2.pendingFrame == null) {
                            // The first audio tag describes the stream format
                            if (player2.convertAudioTag((VideoTag) readTag)) {
                                AudioInfo audioInfo = player2.pendingFrame;
                                StreamContainerDecoder.DecoderListener decoderListener = player2.listener;
                                if (decoderListener != null) {
                                    decoderListener.onAudioInfo(audioInfo);
                                }
                            }
                        } else {
                            // Tags without cached bytes are encoded here, so the size and bytes
                            // sent below match.
                            if (readTag.bodyBytes == null) {
                                readTag.bodySize = (readTag.bodyBytes = readTag.encodeBody()).length;
                            }
                            byte[] bodyBytes = readTag.bodyBytes;
                            if (bodyBytes == null) {
                                readTag.bodySize = (readTag.bodyBytes = readTag.encodeBody()).length;
                            }
                            int bodySize = readTag.bodySize;
                            int timeStamp = readTag.timeStamp;
                            StreamContainerDecoder.DecoderListener decoderListener = player2.listener;
                            if (decoderListener != null) {
                                decoderListener.onDataDecoded(bodySize, timeStamp, bodyBytes);
                            }
                        }
                    } else if (readTag.getTagType() == 18) {
                        ScriptTag scriptTag = (ScriptTag) readTag;
                        // The script value is cast to AmfEcmaArray, so any other value type throws
                        // ClassCastException. The generic catch prints it, ending the loop.
                        LinkedHashMap linkedHashMap = ((AmfEcmaArray) scriptTag.scriptValue).entries;
                        HashMap hashMap = new HashMap();
                        AudioStreamPlayer.copyToPlainMap(linkedHashMap, hashMap);
                        HashMap hashMap2 = new HashMap();
                        // For example, a script named onMetaData with duration 12.5 is sent as
                        // {onMetaData={duration=12.5}}.
                        hashMap2.put(scriptTag.scriptName, hashMap);
                        player2.sendMetadata(readTag.timeStamp, hashMap2);
                    }
                } else {
                    break;
                }
            }
        } catch (EOFException unused) {
            // end of stream
        } catch (Exception e) {
            // Any other exception is printed and ends the loop; the buffer is still closed below.
            e.toString();
            e.printStackTrace();
        } catch (Throwable th) {
            // Throwables that are not Exceptions close the buffer before being rethrown.
            if (player2.buffer != null) {
                player2.buffer.close();
                player2.buffer = null;
            }
            throw th;
        }
        // A normal exit and caught exceptions both reach this close. Nulling the field keeps a
        // later check from closing the buffer twice.
        if (player2.buffer != null) {
            player2.buffer.close();
            player2.buffer = null;
        }
        Thread.currentThread().getName();
    }
}
