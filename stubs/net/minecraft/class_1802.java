// Stand-in for the game's Items: the items the stand-in game can give.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 OAK_LOG = new class_1792("oak_log", "Oak Log", 0);
    public static final class_1792 OAK_PLANKS = new class_1792("oak_planks", "Oak Planks", 0);
    public static final class_1792 field_8465 = new class_1792("crafting_table", "Crafting Table", 0);
    public static final class_1792 field_8647 = new class_1792("wooden_pickaxe", "Wooden Pickaxe", 59);
    public static final class_1792 STONE_PICKAXE = new class_1792("stone_pickaxe", "Stone Pickaxe", 131);
    public static final class_1792 IRON_PICKAXE = new class_1792("iron_pickaxe", "Iron Pickaxe", 250);
    public static final class_1792 field_8713 = new class_1792("coal", "Coal", 0);
    public static final class_1792 field_8810 = new class_1792("torch", "Torch", 0);
}
