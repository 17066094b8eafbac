// Stand-in for the game's ParticleTypes: the three kinds the mod adds, named by their field.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11211 = new class_2394("field_11211");
    public static final class_2394 field_11203 = new class_2394("field_11203");
    public static final class_2394 field_11237 = new class_2394("field_11237");
}
