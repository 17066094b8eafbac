// Stand-in for the game's NbtCompound.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    /**
     * Only bytes are held here, unlike the game's NbtCompound, which holds any kind of NBT
     * element.
     */
    private final Map<String, Byte> bytes = new HashMap<>();

    public void method_10567(String key, byte value) {
        bytes.put(key, value);
    }

    public byte getByte(String key) {
        return bytes.getOrDefault(key, (byte) 0);
    }
}
