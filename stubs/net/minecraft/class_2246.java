// Stand-in for the game's Blocks: the few blocks the stand-in world places.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2246 {
    /**
     * BY_NAME and each block's solid flag exist only in this stub; the game looks blocks up in its
     * block registry, and a block there can have many states, not just one.
     */
    public static final Map<String, class_2248> BY_NAME = new LinkedHashMap<>();
    public static final class_2248 AIR = block("air", false);
    public static final class_2248 STONE = block("stone", true);
    public static final class_2248 field_10418 = block("coal_ore", true);
    public static final class_2248 field_29219 = block("deepslate_coal_ore", true);
    public static final class_2248 IRON_ORE = block("iron_ore", true);
    public static final class_2248 OAK_LOG = block("oak_log", true);

    private static class_2248 block(String name, boolean solid) {
        class_2248 block = new class_2248(name, solid);
        BY_NAME.put(name, block);
        return block;
    }
}
