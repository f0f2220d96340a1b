/*
 * Reads a script tag through FlvTag's stream constructor, then parses the body into a name and a
 * value. When serialize finds no body bytes, encodeBody rebuilds the body from those two fields.
 * Copies duplicate the parsed value as well as the byte arrays, and equality adds the name and
 * value to the base comparison.
 */
package flv;

import com.google.android.gms.internal.measurement.w7_2;

import app.amf.AmfString;
import app.amf.AmfValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import media.archive.PushbackEntryStream;

/**
 * The Class ScriptTag.
 */
public final class ScriptTag extends FlvTag {

	/** The script name. */
	public String scriptName;

	/** The script value. */
	public AmfValue scriptValue;

	/**
	 * Instantiates a new script tag.
	 * 
	 * @param in
	 *            the in
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public ScriptTag(PushbackEntryStream in) throws IOException {
		super(in);
		DataInputStream data = null;
		try {
			ByteArrayInputStream bytes = new ByteArrayInputStream(bodyBytes);
			data = new DataInputStream(bytes);
			// The body holds two objects one after the other: the first must be an AmfString, or
			// the cast throws ClassCastException, and its text becomes the name; the second is
			// kept whole as the value.
			scriptName = ((AmfString) w7_2.f(data)).value;
			scriptValue = w7_2.f(data);
		} finally {
			if (data != null)
				data.close();
		}
	}

	@Override
	public final byte[] encodeBody() {
		DataOutputStream data = null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		data = new DataOutputStream(bytes);
		try {
			// Writes the name, then the value, in the same order the constructor reads them.
			data.write(new AmfString(scriptName).serialize());
			data.write(scriptValue.serialize());
		} catch (IOException e) {
			// Not expected
		}
		return bytes.toByteArray();
	}

	@Override
	public final FlvTag copy() {
		// super.copy already clones the header and body arrays; the value is copied separately so
		// the two tags don't share it, while the String name can be shared.
		ScriptTag result = (ScriptTag) super.copy();
		result.scriptValue = scriptValue.copy();
		return result;
	}

	@Override
	public final Object clone() {
		ScriptTag result = (ScriptTag) super.copy();
		result.scriptValue = scriptValue.copy();
		return result;
	}

	@Override
	public final byte getTagType() {
		// 18 is 0x12, the type that FlvTagReader.readTag sends to ScriptTag.
		return 18;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		// super.equals already compares the bytes, size, time stamp and type, so the checks below
		// only add the name and value.
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof ScriptTag))
			return false;
		ScriptTag other = (ScriptTag) obj;
		if (scriptValue == null) {
			if (other.scriptValue != null)
				return false;
		} else if (!scriptValue.equals(other.scriptValue))
			return false;
		if (scriptName == null) {
			if (other.scriptName != null)
				return false;
		} else if (!scriptName.equals(other.scriptName))
			return false;
		return true;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((scriptValue == null) ? 0 : scriptValue.hashCode());
		result = prime * result + ((scriptName == null) ? 0 : scriptName.hashCode());
		return result;
	}
}
