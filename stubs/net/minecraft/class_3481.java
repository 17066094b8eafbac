// Stand-in for the game's BlockTags.
package net.minecraft;

public final class class_3481 {
    public static final class_6862 field_15475 = new class_6862(class_2246.OAK_LOG);
}
