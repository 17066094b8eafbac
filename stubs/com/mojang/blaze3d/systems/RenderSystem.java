// Stand-in for the game's RenderSystem: render state only, which the stand-in does not keep.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    /**
     * Ignores program here; the game makes it the active shader.
     */
    public static void setShader(Object program) {
    }

    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void disableDepthTest() {
    }

    public static void disableCull() {
    }

    public static void depthMask(boolean mask) {
    }

    public static void enableCull() {
    }

    public static void enableDepthTest() {
    }

    public static void disableBlend() {
    }
}
