/*
 * Decides whether a block, or a block state via its block, is one of the two coal ore blocks. This
 * test gates combo counting when blocks are broken.
 */
package pro.dormeto.arigadam.combocoal.combo;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2680;

public final class CoalBlocks {
    private CoalBlocks() {}

    public static boolean isCoalOre(class_2248 block) {
        return block == class_2246.field_10418 || block == class_2246.field_29219;
    }

    public static boolean isCoalOre(class_2680 state) {
        return isCoalOre(state.method_26204());
    }
}
