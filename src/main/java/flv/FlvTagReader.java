package flv;

import java.io.IOException;

import app.logging.CommonUtil;
import buffer.ByteRingBuffer;
import media.archive.DecodingEntryStream;

/**
 * The Class FlvTagReader.
 */
public final class FlvTagReader extends DecodingEntryStream {

	/** The flv header. */
	public FlvHeader header;

	/**
	 * Instantiates a new flv tag reader.
	 * 
	 * @param data
	 *            the data
	 */
	public FlvTagReader(ByteRingBuffer data) {
		super(data);
	}

	/**
	 * Reads the header bytes.
	 * 
	 * @param util
	 *            the util
	 * @return the int
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */

	@Override
	public final int readHeader(CommonUtil util) throws IOException {
		try {
			// The header can be read only once. A second call throws IllegalStateException.
			if (header == null) {
				header = new FlvHeader(this);
			} else {
				throw new IllegalStateException("Attempted to read header twice");
			}
			byte[] bytes = header.headerBytes;
			byte[] ret = new byte[bytes.length + 4];
			System.arraycopy(bytes, 0, ret, 0, bytes.length);
			// Returns the header length (9 bytes), not counting the 4-byte size field.
			return bytes.length;
		} catch (FlvFormatException e) {
			throw new IOException("Error reading FLV header: " + e.getMessage());
		}
	}

	/**
	 * Read tag.
	 * 
	 * @return the flv tag
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws EOFException
	 *             the eOF exception
	 */
	public final FlvTag readTag() throws IOException {
		byte[] header = new byte[11];
		FlvTag tag = null;
		int read = readFully(header.length, header);
		// A read of zero or fewer bytes returns null, meaning no tag.
		if (read > 0) {
			byte type = header[0];
			// A first byte of 'D' is rewritten to 0x12 before the push-back, so the tag is parsed
			// as ScriptTag and re-serializes as 0x12.
			if (type == 'D') {
				type = 0x12;
				header[0] = type;
			}
			// The 11 bytes are pushed back because each tag constructor rereads the header from
			// its start.
			this.input.unread(header, 0, header.length);

			switch (type) {
			case 0x09:
				tag = new VideoTag2(this);
				break;
			case 0x12:
				tag = new ScriptTag(this);
				break;
			case 0x08:
				tag = new VideoTag(this);
				break;
			default:
				tag = new FlvTag(this);
			}

			// Skips the previous-tag-size field that follows every tag.
			readFully(4, new byte[4]);
		}
		return tag;
	}

	@Override
	public final int readData(CommonUtil util) throws IOException {
		// Marks 8*1024*4 = 32768 bytes so that reset() can return to the start of this tag.
		mark(8 * 1024 * 4);
		try {
			FlvTag tag = readTag();
			if (tag == null) {
				return 0;
			}
			// A tag with an empty body is rewound and reported as 0 bytes.
			if (tag.bodySize == 0) {
				reset();
				return 0;
			}

			byte[] serialize = tag.serialize();
			byte[] ret = new byte[serialize.length + 4];
			System.arraycopy(serialize, 0, ret, 0, serialize.length);
			int size = serialize.length;
			// The size goes big-endian into the last 3 of 4 trailing bytes, and the first stays 0.
			// Example: size 300 gives 00 00 01 2C.
			ret[ret.length - 3] = (byte) (size >>> 16 & 0xFF);
			ret[ret.length - 2] = (byte) (size >>> 8 & 0xFF);
			ret[ret.length - 1] = (byte) (size & 0xFF);

			if (ret[0] == 9 && ret[11] == 23 && ret[12] == 1) {
			}
			if (ret[0] == 8 && ret[11] == (byte) 0xAF && ret[12] == 0) {
			}
			if (ret[0] == 9) {
			}
			return serialize.length;
		} catch (FlvFormatException e) {
			// On a format error the stream is rewound to the mark and 0 is returned.
			reset();
		}
		return 0;
	}
}
