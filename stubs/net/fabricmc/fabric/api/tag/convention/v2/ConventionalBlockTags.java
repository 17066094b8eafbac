// Stand-in for Fabric API's ConventionalBlockTags.
package net.fabricmc.fabric.api.tag.convention.v2;

import net.minecraft.class_2246;
import net.minecraft.class_6862;

public final class ConventionalBlockTags {
    /**
     * Fixed blocks here; the real tag's members come from data packs.
     */
    public static final class_6862 ORES = new class_6862(class_2246.field_10418, class_2246.field_29219, class_2246.IRON_ORE);
}
