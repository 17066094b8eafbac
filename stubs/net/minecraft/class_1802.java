// Stand-in for the game's Items: the items the stand-in game can give.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1802 {
    /**
     * BY_NAME exists only in this stub and is filled by item() as each field is set; the game
     * finds items through its item registry instead.
     */
    public static final Map<String, class_1792> BY_NAME = new LinkedHashMap<>();
    public static final class_1792 OAK_LOG = item("oak_log", "Oak Log", 0);
    public static final class_1792 OAK_PLANKS = item("oak_planks", "Oak Planks", 0);
    public static final class_1792 field_8465 = item("crafting_table", "Crafting Table", 0);
    public static final class_1792 field_8647 = item("wooden_pickaxe", "Wooden Pickaxe", 59);
    public static final class_1792 STONE_PICKAXE = item("stone_pickaxe", "Stone Pickaxe", 131);
    public static final class_1792 IRON_PICKAXE = item("iron_pickaxe", "Iron Pickaxe", 250);
    public static final class_1792 field_8713 = item("coal", "Coal", 0);
    public static final class_1792 field_8810 = item("torch", "Torch", 0);

    private static class_1792 item(String id, String displayName, int maxDamage) {
        class_1792 item = new class_1792(id, displayName, maxDamage);
        BY_NAME.put(id, item);
        return item;
    }
}
