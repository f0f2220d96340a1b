package flv;

import com.google.android.gms.internal.ads.ng0;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

import media.archive.PushbackEntryStream;

/**
 * The Class FlvTag.
 */
public class FlvTag implements Cloneable {

	/** The tag type. */
	public byte tagType;

	/** The body size. */
	public int bodySize;

	/** The time stamp. */
	public int timeStamp;

	/** The header bytes. */
	public byte[] headerBytes;

	/** The body bytes. */
	public byte[] bodyBytes;

	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * Instantiates a new flv tag.
	 */
	public FlvTag() {
		tagType = 0;
		bodySize = 0;
		timeStamp = 0;
	}

	/**
	 * Instantiates a new flv tag.
	 * 
	 * @param in
	 *            the in
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws EOFException
	 *             the eOF exception
	 */
	public FlvTag(PushbackEntryStream in) throws IOException {
		tagType = 0;
		bodySize = 0;
		timeStamp = 0;

		byte[] tagHeader = new byte[11];
		int read = in.readFully(tagHeader.length, tagHeader);

		if (read < 0)
			throw new EOFException();

		tagType = tagHeader[0];
		bodySize = ng0.h(tagHeader);
		// Bytes 4-6 hold the low 24 bits and byte 7 the high 8 bits. Adding 256 turns signed bytes
		// unsigned. Example: bytes 4..7 = 01 02 03 04 give 0x04010203.
		timeStamp = (tagHeader[7] < 0 ? tagHeader[7] + 256 : tagHeader[7]) << 24
				| (tagHeader[4] < 0 ? tagHeader[4] + 256 : tagHeader[4]) << 16
				| (tagHeader[5] < 0 ? tagHeader[5] + 256 : tagHeader[5]) << 8
				| (tagHeader[6] < 0 ? tagHeader[6] + 256 : tagHeader[6]);
		// Subclass hook, called before the subclass constructor body runs.
		byte[] additional = readHeader(in);

		if (additional != null) {
			byte[] joined = new byte[11 + additional.length];
			System.arraycopy(tagHeader, 0, joined, 0, 11);
			System.arraycopy(additional, 0, joined, 11, additional.length);

			headerBytes = joined;
			// Extra header bytes are counted out of the body. Example: an AAC tag declaring 100
			// bytes with 2 extra leaves bodySize 98.
			bodySize -= additional.length;
		} else {
			headerBytes = tagHeader;
		}

		// A negative size is clamped to 0 and bodyBytes stays null.
		if (bodySize < 0) {
			bodySize = 0;
		} else {
			bodyBytes = new byte[bodySize];
			if (in.readFully(bodyBytes.length, bodyBytes) < 0)
				throw new EOFException();
		}
	}

	/**
	 * Creates a copy of this tag with its own byte arrays.
	 * 
	 * @return the flv tag
	 */
	public FlvTag copy() {
		try {
			// super.clone is shallow, so the arrays are cloned to keep the copy from sharing
			// buffers.
			FlvTag other = (FlvTag) super.clone();
			other.headerBytes = headerBytes == null ? null : headerBytes.clone();
			other.bodyBytes = bodyBytes == null ? null : bodyBytes.clone();
			return other;
		} catch (CloneNotSupportedException exception) {
			// Unreachable, because this class implements Cloneable.
			throw new AssertionError();
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof FlvTag))
			return false;
		FlvTag other = (FlvTag) obj;
		if (!Arrays.equals(bodyBytes, other.bodyBytes))
			return false;
		if (bodySize != other.bodySize)
			return false;
		if (!Arrays.equals(headerBytes, other.headerBytes))
			return false;
		if (timeStamp != other.timeStamp)
			return false;
		if (tagType != other.tagType)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(bodyBytes);
		result = prime * result + bodySize;
		result = prime * result + Arrays.hashCode(headerBytes);
		result = prime * result + timeStamp;
		result = prime * result + tagType;
		return result;
	}

	@Override
	public final String toString() {
		return "FlvTag [type=" + tagType + ", bodySize=" + bodySize + ", timeStamp=" + timeStamp + ", headerBytes="
				+ Arrays.toString(headerBytes) + ", bodyBytes=" + Arrays.toString(bodyBytes) + "]";
	}

	/**
	 * Read header.
	 * 
	 * @param in
	 *            the in
	 * @return the byte[]
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public byte[] readHeader(PushbackEntryStream in) throws IOException {
		// Default: no extra bytes, so the header is exactly the 11 bytes.
		return null;
	}

	/**
	 * Serializes the tag to byte array.
	 * 
	 * @return the byte[]
	 */
	public final byte[] serialize() {
		byte[] header = headerBytes;

		// A header is built only when none was read. A parsed tag re-serializes its original
		// header bytes.
		if (header == null) {
			byte[] additional = encodeHeader();

			int hlen = 11 + (additional != null ? additional.length : 0);
			header = new byte[hlen];
			header[0] = getTagType();

			int addLen = header.length - 11;

			// The body must be encoded before the size field, which counts the extra header bytes
			// plus the body.
			if (bodyBytes == null) {
				bodyBytes = encodeBody();
				bodySize = bodyBytes.length;
			}

			ng0.t(header, addLen + bodySize, 1);

			int time = timeStamp;
			// Same layout as the constructor: byte 7 holds the high 8 bits of the timestamp.
			header[7] = (byte) (time >>> 24 & 0xFF);
			header[4] = (byte) (time >>> 16 & 0xFF);
			header[5] = (byte) (time >>> 8 & 0xFF);
			header[6] = (byte) (time & 0xFF);

			if (additional != null) {
				System.arraycopy(additional, 0, header, 11, additional.length);
			}
		}

		int size = header.length;

		if (bodyBytes == null) {
			bodyBytes = encodeBody();
			bodySize = bodyBytes.length;
		}

		byte[] body = bodyBytes;

		if (body == null) {
			bodyBytes = encodeBody();
			bodySize = bodyBytes.length;
		}

		size += bodySize;

		byte[] output = new byte[size];

		int pos = 0;

		System.arraycopy(header, 0, output, pos, header.length);

		pos += header.length;

		// Copies bodySize bytes, so bodyBytes must hold at least that many.
		System.arraycopy(body, 0, output, pos, bodySize);

		return output;
	}

	/**
	 * Encode header.
	 * 
	 * @return the byte[]
	 */
	public byte[] encodeHeader() {
		return null;
	}

	/**
	 * Encode body.
	 * 
	 * @return the byte[]
	 */
	public byte[] encodeBody() {
		return new byte[0];
	}

	/**
	 * Returns the type of the tag.
	 * 
	 * @return the tag type
	 */
	public byte getTagType() {
		return tagType;
	}
}
