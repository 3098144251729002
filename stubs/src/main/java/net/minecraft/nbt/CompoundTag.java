// Stand-in for the host.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
	private final Map<String, Object> tags = new HashMap<>();
	public void putString(String key, String value) { tags.put(key, value); }
	public String getString(String key) { return tags.get(key) instanceof String s ? s : ""; }
	public void putInt(String key, int value) { tags.put(key, value); }
	/**
	 * Gives 0 for a value stored by putByte; Minecraft reads any numeric tag as an int.
	 */
	public int getInt(String key) { return tags.get(key) instanceof Integer i ? i : 0; }
	public void putByte(String key, byte value) { tags.put(key, value); }
	public byte getByte(String key) { return tags.get(key) instanceof Byte b ? b : 0; }
	public void putBoolean(String key, boolean value) { putByte(key, (byte) (value ? 1 : 0)); }
	public boolean getBoolean(String key) { return getByte(key) != 0; }
}
