/*
 * Reads and writes tags whose extra header byte packs sound format, rate, sample size and channel
 * layout, plus a packet-type byte for AAC. FlvTag's stream constructor calls readHeader right
 * after the 11-byte tag header, appends the returned bytes to headerBytes and takes their length
 * off the body size. When serialize has to build a new header, encodeHeader rebuilds the same
 * bytes from the enum fields. The body stays as raw bytes.
 */
package flv;

import java.io.IOException;

import media.archive.PushbackEntryStream;

/**
 * The Class VideoTag.
 */
public final class VideoTag extends FlvTag {

	/** The Enum SoundFormat. */
	public enum SoundFormat {
		/**
		 * readHeader sets Unknown for format codes it does not list; encodeHeader has no case for
		 * it, so it writes code 0, the same as Uncompressed.
		 */
		Unknown,
		Uncompressed,
		ADPCM,
		MP3,
		NellymoserMono,
		Nellymoser,
		AAC
	}

	/** The Enum SoundRate. */
	public enum SoundRate {
		/**
		 * readHeader never yields Unknown, since two rate bits only give 0 to 3; encodeHeader
		 * writes both Unknown and R55KHz as 0.
		 */
		Unknown,
		R55KHz,
		R11KHz,
		R22KHz,
		R44KHz
	}

	/** The Enum SoundSize. */
	public enum SoundSize {
		S8Bit,
		S16bit
	}

	/** The Enum SoundType. */
	public enum SoundType {
		Mono,
		Stereo
	}

	/** The Enum AacPacketType. */
	public enum AacPacketType {

		/** The Sequence header. */
		SequenceHeader,

		/** The Raw data. */
		RawData
	}

	/** The aac packet type. */
	public AacPacketType aacPacketType;

	/** The sound format. */
	public SoundFormat soundFormat;

	/** The sound rate. */
	public SoundRate soundRate;

	/** The sound size. */
	public SoundSize soundSize;

	/** The sound type. */
	public SoundType soundType;

	/**
	 * Instantiates a new video tag.
	 */
	public VideoTag() {
	}

	/**
	 * Constructs the video tag from input stream.
	 * 
	 * @param in the in
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public VideoTag(PushbackEntryStream in) throws IOException {
		super(in);
	}

	@Override
	public final FlvTag copy() {

		// super.copy clones this object, so the result is already a VideoTag carrying the same
		// enum values, and enums need no deep copy.
		return (VideoTag) super.copy();
	}

	@Override
	public final byte[] encodeBody() {
		// serialize calls this only when bodyBytes is null, and then the tag gets an empty body.
		return new byte[0];
	}

	@Override
	public final Object clone() {
		return super.copy();
	}

	@Override
	public final byte getTagType() {
		// 8 is the type code that FlvTagReader.readTag sends to VideoTag.
		return 8;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof VideoTag))
			return false;
		VideoTag other = (VideoTag) obj;
		if (aacPacketType == null) {
			if (other.aacPacketType != null)
				return false;
		} else if (!aacPacketType.equals(other.aacPacketType))
			return false;
		if (soundFormat == null) {
			if (other.soundFormat != null)
				return false;
		} else if (!soundFormat.equals(other.soundFormat))
			return false;
		if (soundRate == null) {
			if (other.soundRate != null)
				return false;
		} else if (!soundRate.equals(other.soundRate))
			return false;
		if (soundSize == null) {
			if (other.soundSize != null)
				return false;
		} else if (!soundSize.equals(other.soundSize))
			return false;
		if (soundType == null) {
			if (other.soundType != null)
				return false;
		} else if (!soundType.equals(other.soundType))
			return false;
		return true;
	}

	@Override
	public final byte[] encodeHeader() {
		// Each switch needs a non-null field, since a switch on a null enum throws
		// NullPointerException; all four sound fields must be set before serialize builds a
		// header.
		int extBody = 0;
		switch (soundFormat) {
		case Uncompressed:
			extBody = 0;
			break;
		case ADPCM:
			extBody = 1;
			break;
		case MP3:
			extBody = 2;
			break;
		case Nellymoser:
			extBody = 6;
			break;
		case NellymoserMono:
			extBody = 5;
			break;
		case AAC:
			extBody = 10;
			break;
		}

		int extRate = 0;
		switch (soundRate) {
		case Unknown:
			extRate = 0;
			break;
		case R11KHz:
			extRate = 1;
			break;
		case R22KHz:
			extRate = 2;
			break;
		case R44KHz:
			extRate = 3;
			break;
		}

		int extSize = 0;
		switch (soundSize) {
		case S8Bit:
			extSize = 0;
			break;
		case S16bit:
			extSize = 1;
			break;
		}

		int extType = 0;
		switch (soundType) {
		case Mono:
			extType = 0;
			break;
		case Stereo:
			extType = 1;
			break;
		}

		// Type goes in bit 0, size in bit 1, rate in bits 2-3 and format in bits 4-7. Example:
		// AAC, R44KHz, S16bit, Stereo gives 1 | 1<<1 | 3<<2 | 10<<4 = 0xAF, which is above 127 and
		// so is stored as -81.
		byte soundInfo = (byte) (extType | (extSize << 1) | (extRate << 2) | (extBody << 4));
		if (soundFormat == SoundFormat.AAC) {
			// Any packet type other than SequenceHeader, null included, is written as 1.
			byte pType = (byte) (aacPacketType == AacPacketType.SequenceHeader ? 0 : 1);
			return new byte[] { soundInfo, pType };
		}
		return new byte[] { soundInfo };
	}

	@Override
	public final byte[] readHeader(PushbackEntryStream stream) throws IOException {

		// Example byte 0x2E: the upper bits give 2 (MP3), bits 3-2 give 3 (R44KHz), bit 1 is 1
		// (S16bit) and bit 0 is 0 (Mono).
		int typeFlags = stream.read();
		int extBody = (typeFlags & 0xF0) >> 4;
		switch (extBody) {
		case 0:
			soundFormat = SoundFormat.Uncompressed;
			break;
		case 1:
			soundFormat = SoundFormat.ADPCM;
			break;
		case 2:
			soundFormat = SoundFormat.MP3;
			break;
		case 5:
			soundFormat = SoundFormat.NellymoserMono;
			break;
		case 6:
			soundFormat = SoundFormat.Nellymoser;
			break;
		case 10:
			soundFormat = SoundFormat.AAC;
			break;
		default:
			soundFormat = SoundFormat.Unknown;
		}

		int extRate = (typeFlags & 0xC) >> 2;
		switch (extRate) {
		case 0:
			soundRate = SoundRate.R55KHz;
			break;
		case 1:
			soundRate = SoundRate.R11KHz;
			break;
		case 2:
			soundRate = SoundRate.R22KHz;
			break;
		case 3:
			soundRate = SoundRate.R44KHz;
			break;
		default:
			soundRate = SoundRate.Unknown;
		}

		int extSize = (typeFlags & 2) >> 1;
		if (extSize == 0)
			soundSize = SoundSize.S8Bit;
		else
			soundSize = SoundSize.S16bit;

		int extType = typeFlags & 1;
		if (extType == 0)
			soundType = SoundType.Mono;
		else
			soundType = SoundType.Stereo;

		// AAC tags carry a second byte, where 0 means sequence header and any other value means
		// raw data. Returning both bytes makes FlvTag take 2 off the body size.
		if (soundFormat == SoundFormat.AAC) {
			int packetType = stream.read();
			aacPacketType = packetType == 0 ? AacPacketType.SequenceHeader : AacPacketType.RawData;

			return new byte[] { (byte) typeFlags, (byte) packetType };
		}

		return new byte[] { (byte) typeFlags };
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Mixes in the five fields that equals compares, after the base hash, so tags that are
		// equal also hash alike.
		result = prime * result + ((aacPacketType == null) ? 0 : aacPacketType.hashCode());
		result = prime * result + ((soundFormat == null) ? 0 : soundFormat.hashCode());
		result = prime * result + ((soundRate == null) ? 0 : soundRate.hashCode());
		result = prime * result + ((soundSize == null) ? 0 : soundSize.hashCode());
		result = prime * result + ((soundType == null) ? 0 : soundType.hashCode());
		return result;
	}
}
