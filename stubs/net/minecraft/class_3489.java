// Stand-in for the game's ItemTags.
package net.minecraft;

/**
 * These tags are fixed sets here; the game fills tags from data packs, so in the game LOGS, for
 * example, holds every kind of log.
 */
public final class class_3489 {
    public static final class_6862 field_42614 = new class_6862(class_1802.field_8647, class_1802.STONE_PICKAXE, class_1802.IRON_PICKAXE);
    public static final class_6862 field_15539 = new class_6862(class_1802.OAK_LOG);
    public static final class_6862 field_15537 = new class_6862(class_1802.OAK_PLANKS);
}
