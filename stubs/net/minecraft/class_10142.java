// Stand-in for the game's ShaderProgramKeys.
package net.minecraft;

public final class class_10142 {
    public static final Object field_53876 = new Object();
}
