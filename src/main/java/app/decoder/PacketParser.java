/*
 * Walks a run of payload messages in data and copies byte triplets to every given track output at
 * timeUs. Each message starts with a type and a size, each coded as any number of 255 bytes plus a
 * final byte that are summed. Messages of type 4 whose first eight bytes match fixed values carry
 * the triplets; any other message is skipped by its size.
 */
package app.decoder;

import extractor.SampleOutput;

import parsing.ByteReader;

public final class PacketParser {
    public static void parsePackets(long timeUs, ByteReader data, SampleOutput[] trackOutputs) {
        // Stops once one byte or fewer remain.
        while (data.limit - data.position > 1) {
            int payloadType = 0;
            while (true) {
                int remaining = data.limit - data.position;
                if (remaining == 0) {
                    // Running out of bytes marks the value as -1.
                    payloadType = -1;
                    break;
                }
                // Bytes 255, 255, 10 sum to 520.
                int payloadByte = data.readUnsignedByte();
                payloadType += payloadByte;
                if (payloadByte != 255) {
                    break;
                }
            }
            int payloadSize = 0;
            while (true) {
                int remaining = data.limit - data.position;
                if (remaining == 0) {
                    payloadSize = -1;
                    break;
                }
                int payloadByte = data.readUnsignedByte();
                payloadSize += payloadByte;
                if (payloadByte != 255) {
                    break;
                }
            }

            boolean foundCCData = false;
            int currentPosition = data.position;
            // A size of -1 or one larger than what remains moves the position to the limit, which
            // ends the outer loop.
            if (payloadSize != -1 && payloadSize <= data.limit - currentPosition) {
                if (payloadType == 4) {
                    // At least eight bytes are needed for the header reads below.
                    if (payloadSize >= 8) {
                        int countryCode = data.readUnsignedByte();
                        int providerCode = data.readUnsignedShort();
                        int userData = data.readInt();
                        int userDataType = data.readUnsignedByte();
                        // Restores the position so the header is skipped again by skipBytes(8).
                        data.setPosition(currentPosition);
                        if (countryCode == 181
                                && providerCode == 49
                                && userData == 1195456820
                                && userDataType == 3) {
                            foundCCData = true;
                        }
                    }
                }

                if (foundCCData) {
                    data.skipBytes(8);
                    // The low five bits give the triplet count, so at most 31 triplets.
                    int ccCount = data.readUnsignedByte() & 0x1f;
                    data.skipBytes(1);
                    int sampleSize = ccCount * 3;
                    int sampleOffset = data.position;
                    int length = trackOutputs.length;
                    for (int i = 0; i < length; i++) {
                        SampleOutput trackOutput = trackOutputs[i];
                        // Reset for each output so every one receives the same bytes.
                        data.setPosition(sampleOffset);
                        trackOutput.writeSampleData(sampleSize, data);
                        trackOutput.writeSampleMetadata(timeUs, 1, sampleSize, 0, null);
                    }
                    // Removes the 8 header bytes, the 2 count bytes and the triplets; size 20 with
                    // 3 triplets leaves 1 byte to skip.
                    payloadSize -= sampleSize + 10;
                }
                data.skipBytes(payloadSize);
            } else {
                data.setPosition(data.limit);
            }
        }
    }
}
