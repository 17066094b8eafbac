// Stand-in for the game's SoundEvents: the sounds the mod plays, named by their field.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14627 = new class_3414("field_14627");
    public static final class_3414 field_15195 = new class_3414("field_15195");
    public static final class_3414 field_14709 = new class_3414("field_14709");
    public static final class_3414 field_14559 = new class_3414("field_14559");
    public static final class_3414 field_14793 = new class_3414("field_14793");
    public static final class_3414 field_14624 = new class_3414("field_14624");
    public static final class_3414 field_14622 = new class_3414("field_14622");
}
