// Stand-in for the game's EntityType.
package net.minecraft;

/**
 * As a record, two entity types with the same name are equal here, while the game compares its
 * entity types as single instances.
 */
public record class_1299(String name) {
    public static final class_1299 field_6055 = new class_1299("wolf");
    public static final class_1299 field_16281 = new class_1299("cat");
    public static final class_1299 PLAYER = new class_1299("player");
}
