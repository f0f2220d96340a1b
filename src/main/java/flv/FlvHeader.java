package flv;

import java.io.IOException;
import java.util.Arrays;

import media.archive.PushbackEntryStream;

/**
 * The Class FlvHeader.
 */
public final class FlvHeader {

	/** The signature. */
	public final byte[] signature;

	/** The version. */
	public byte version;

	/** The flags. */
	public byte flags;

	/** The data offset. */
	public int dataOffset;

	/** The header bytes. */
	public final byte[] headerBytes;

	/**
	 * Instantiates a new flv header.
	 * 
	 * @param in
	 *            the in
	 * @throws FlvFormatException
	 *             the flv format exception
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public FlvHeader(PushbackEntryStream in) throws FlvFormatException, IOException {
		// Defaults are set first. On success every one of them is replaced by the bytes read.
		signature = new byte[] { 'F', 'L', 'V' };
		version = 1;
		flags = 0;
		dataOffset = 9;

		byte[] hdr = new byte[9];

		// Only a negative count is treated as end of stream here.
		int read = in.readFully(hdr.length, hdr);
		if (read < 0) {
			throw new IOException("EOF on FLV stream");
		}

		// The first three bytes must read "FLV", otherwise construction fails.
		if (hdr[0] != signature[0] || hdr[1] != signature[1] || hdr[2] != signature[2]) {
			throw new FlvFormatException("Invalid FLV signature: " + Arrays.toString(Arrays.copyOf(hdr, 3)));
		}

		signature[0] = hdr[0];
		signature[1] = hdr[1];
		signature[2] = hdr[2];
		version = hdr[3];
		flags = hdr[4];
		// Big-endian 32-bit value. hdr[5] needs no mask because the shift by 24 drops its sign
		// bits. Example: 00 00 00 09 gives 9.
		dataOffset = hdr[5] << 24 | (hdr[6] & 0xFF) << 16 | (hdr[7] & 0xFF) << 8 | hdr[8] & 0xFF;

		headerBytes = hdr;

		// Consumes the 4-byte previous-tag-size field after the header so the stream sits at the
		// first tag. The value is discarded.
		byte[] previousTagSize = new byte[4];
		in.readFully(previousTagSize.length, previousTagSize);
	}

	@Override
	public final String toString() {

		return "FlvHeader [signature=" + Arrays.toString(signature) + ", version=" + version + ", flags=" + flags + ", offset="
				+ dataOffset + ", headerBytes=" + Arrays.toString(headerBytes) + "]";
	}
}
