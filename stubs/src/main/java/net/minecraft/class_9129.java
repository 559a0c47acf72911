// Stand-in for Minecraft's payload byte buffer (class_9129): a growable byte array written and read in order.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_9129 {
	private byte[] bytes;
	private int writeIndex, readIndex;

	public class_9129() {
		this.bytes = new byte[32];
	}

	/** A buffer to read the given bytes from. */
	public class_9129(byte[] data) {
		this.bytes = data.clone();
		this.writeIndex = data.length;
	}

	public byte[] toByteArray() {
		return Arrays.copyOf(bytes, writeIndex);
	}

	public void writeByte(int b) {
		if (writeIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
		bytes[writeIndex++] = (byte) b;
	}

	public int readByte() {
		if (readIndex >= writeIndex) throw new IndexOutOfBoundsException("read past the end of the buffer");
		return bytes[readIndex++];
	}

	public class_9129 method_52964(boolean value) {
		writeByte(value ? 1 : 0);
		return this;
	}

	public boolean readBoolean() {
		return readByte() != 0;
	}

	/** Seven bits a byte, low first, as the game writes its var-ints. */
	public void writeVarInt(int value) {
		while ((value & ~0x7F) != 0) {
			writeByte((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		writeByte(value);
	}

	/**
	 * The game rejects a var-int longer than five bytes, but this stub keeps reading continuation
	 * bytes with no limit.
	 */
	public int readVarInt() {
		int value = 0;
		for (int shift = 0; ; shift += 7) {
			int b = readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) return value;
		}
	}

	public void writeLong(long value) {
		for (int i = 7; i >= 0; i--) writeByte((int) (value >>> (i * 8)));
	}

	public long readLong() {
		long value = 0;
		for (int i = 0; i < 8; i++) value = value << 8 | (readByte() & 0xFF);
		return value;
	}

	public void writeString(String value) {
		byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
		writeVarInt(utf8.length);
		for (byte b : utf8) writeByte(b);
	}

	/**
	 * The game refuses a string over its maximum length, but this stub reads whatever length the
	 * var-int gives.
	 */
	public String readString() {
		byte[] utf8 = new byte[readVarInt()];
		for (int i = 0; i < utf8.length; i++) utf8[i] = (byte) readByte();
		return new String(utf8, StandardCharsets.UTF_8);
	}
}
