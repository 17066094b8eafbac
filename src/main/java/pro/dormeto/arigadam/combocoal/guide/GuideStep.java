/*
 * Lists the guide's steps in order; each gives its translated text, decides from the player's
 * inventory whether it is finished, and names the step after it. GuideHud stores ordinal() and
 * walks forward with next() while isDone holds, so the order of the constants defines both
 * progression and the meaning of the stored index.
 */
package pro.dormeto.arigadam.combocoal.guide;

import java.util.function.Predicate;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3489;

import pro.dormeto.arigadam.combocoal.combo.ComboManager;

public enum GuideStep {
    LOGS("logs"),
    CRAFTING_TABLE("crafting_table"),
    WOODEN_PICKAXE("wooden_pickaxe"),
    STONE_PICKAXE("stone_pickaxe"),
    FIND_COAL("find_coal"),
    MINE_VEIN("mine_vein"),
    CRAFT_TORCHES("craft_torches"),
    DONE("done");

    /**
     * Coal count at which MINE_VEIN counts as finished.
     */
    public static final int VEIN_COAL = 8;

    private final String key;

    GuideStep(String key) {
        this.key = key;
    }

    /**
     * MINE_VEIN text gets progress and goal as arguments, with progress capped at the goal, so 11
     * coal shows as 8 of 8.
     */
    public class_2561 text(class_1657 player) {
        if (this == MINE_VEIN) {
            return class_2561.method_43469("combocoal.guide.step." + key, Math.min(VEIN_COAL, coalProgress(player.method_31548())), VEIN_COAL);
        }
        return class_2561.method_43471("combocoal.guide.step." + key);
    }

    public GuideStep next() {
        // The index is capped at the last constant, so DONE.next() returns DONE.
        return values()[Math.min(ordinal() + 1, values().length - 1)];
    }

    public boolean isDone(class_1657 player) {
        class_1661 inventory = player.method_31548();
        // A pickaxe-tagged item finishes LOGS, CRAFTING_TABLE and WOODEN_PICKAXE, so a player who
        // skips ahead is not sent back for earlier materials.
        boolean anyPickaxe = has(inventory, s -> s.method_31573(class_3489.field_42614));
        return switch (this) {
            case LOGS -> anyPickaxe
                    || has(inventory, s -> s.method_31573(class_3489.field_15539)
                    || s.method_31573(class_3489.field_15537)
                    || s.method_31574(class_1802.field_8465));
            case CRAFTING_TABLE -> anyPickaxe
                    || has(inventory, s -> s.method_31574(class_1802.field_8465));
            case WOODEN_PICKAXE -> anyPickaxe;
            case STONE_PICKAXE -> has(inventory, s -> s.method_31573(class_3489.field_42614) && !s.method_31574(class_1802.field_8647));
            case FIND_COAL -> ComboManager.sessionCoal() > 0
                    || has(inventory, s -> s.method_31574(class_1802.field_8713));
            case MINE_VEIN -> coalProgress(inventory) >= VEIN_COAL;
            case CRAFT_TORCHES -> has(inventory, s -> s.method_31574(class_1802.field_8810));
            // Always false so GuideHud's advance loop stops at DONE.
            case DONE -> false;
        };
    }

    /**
     * Takes the larger of the session coal count and the carried count; with 5 in the session and
     * 7 carried the result is 7, and using up carried coal does not drop progress below the
     * session count.
     */
    private static int coalProgress(class_1661 inventory) {
        int carried = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_31574(class_1802.field_8713)) {
                carried += stack.method_7947();
            }
        }
        return Math.max(ComboManager.sessionCoal(), carried);
    }

    /**
     * Stops at the first match; stacks for which method_7960 returns true are never tested.
     */
    private static boolean has(class_1661 inventory, Predicate<class_1799> test) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960() && test.test(stack)) {
                return true;
            }
        }
        return false;
    }
}
