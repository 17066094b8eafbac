// Stand-in for the game's Blocks: the few blocks the stand-in world places.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 AIR = new class_2248("air", false);
    public static final class_2248 STONE = new class_2248("stone", true);
    public static final class_2248 field_10418 = new class_2248("coal_ore", true);
    public static final class_2248 field_29219 = new class_2248("deepslate_coal_ore", true);
    public static final class_2248 IRON_ORE = new class_2248("iron_ore", true);
    public static final class_2248 OAK_LOG = new class_2248("oak_log", true);
}
