/*
 * Draws a translucent, colour-graded box each frame over the indexed coal ore positions within the
 * configured radius. register wires the pieces together. The end-of-tick hook keeps CoalIndex
 * requested and sends a one-time chat warning when method_1542 is false. Chunk load and unload
 * events drop that chunk's indexed data, and a disconnect empties the index. render reads
 * positions from CoalIndex.forEachWithin, re-checks each block against the world, and fills one
 * vertex buffer through addBox and quad. It then draws that buffer with depth testing off, so the
 * boxes show through terrain.
 */
package pro.dormeto.arigadam.combocoal.esp;

import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientChunkEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_10142;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;

import pro.dormeto.arigadam.combocoal.combo.CoalBlocks;
import pro.dormeto.arigadam.combocoal.config.ComboCoalConfig;

/** Highlights coal ore that is within the configured radius with translucent boxes. */
public final class CoalEsp {
    /**
     * Cap on boxes per frame. Positions past it are skipped in whatever order CoalIndex iterates
     * its hash sets, not nearest first.
     */
    private static final int MAX_BOXES = 500;

    /**
     * Never cleared in this class, so the warning in tick is sent at most once while the class is
     * loaded.
     */
    private static boolean multiplayerWarned;

    private CoalEsp() {
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(CoalEsp::tick);
        WorldRenderEvents.LAST.register(CoalEsp::render);
        // Load and unload both forget the chunk, so a chunk that reloads keeps no stale entries
        // and needsScan treats it as unscanned at the next refill.
        ClientChunkEvents.CHUNK_LOAD.register((world, chunk) -> CoalIndex.forget(chunk.method_12004()));
        ClientChunkEvents.CHUNK_UNLOAD.register((world, chunk) -> CoalIndex.forget(chunk.method_12004()));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> CoalIndex.clear());
    }

    private static void tick(class_310 client) {
        if (client.field_1724 == null || !ComboCoalConfig.get().espActive()) return;
        // The early return above skips this when ESP is off or field_1724 is null. CoalIndex.tick
        // then sees requestedAt fall behind and stops all scanning.
        CoalIndex.request();
        if (!multiplayerWarned && !client.method_1542()) {
            multiplayerWarned = true;
            client.field_1724.method_7353(class_2561.method_43471("combocoal.warning.esp_multiplayer"), false);
        }
    }

    private static void render(WorldRenderContext context) {
        class_310 client = class_310.method_1551();
        ComboCoalConfig config = ComboCoalConfig.get();
        if (client.field_1724 == null || client.field_1687 == null || !config.espActive()) return;
        class_243 camera = context.camera().method_19326();

        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        // Oscillates between 0.2 and 1.0, with a period of about 1.57 seconds (2π × 250 ms).
        float pulse = 0.6f + 0.4f * (float) Math.sin(System.currentTimeMillis() / 250.0);
        // A one-element array, so the lambda can increment the count.
        int[] boxes = {0};
        CoalIndex.forEachWithin(client.field_1724.method_19538(), config.espRadius, (pos, size, biggest) -> {
            class_2338 blockPos = class_2338.method_10092(pos);
            // Re-checks the live block state, because the index can trail mining by up to
            // CoalIndex's validate interval.
            if (boxes[0] >= MAX_BOXES || !CoalBlocks.isCoalOre(client.field_1687.method_8320(blockPos))) return;
            boxes[0]++;
            // Blue for single blocks, shading to orange for veins of 13 or more blocks
            float t = Math.min(1f, (size - 1) / 12f);
            // t = 0 (size 1) gives hue 0.60, saturation 0.85 and brightness 0.60. t = 1 (size 13
            // or more) gives hue 0.12, saturation 0.50 and brightness 1.0. Size 7 gives t = 6/12 =
            // 0.5 and alpha 0.375.
            int rgb = Color.HSBtoRGB(0.60f - 0.48f * t, 0.85f - 0.35f * t, 0.60f + 0.40f * t);
            float alpha = 0.25f + 0.25f * t;
            // Every vein whose size equals the largest indexed vein pulses, even if that largest
            // vein lies outside the radius, but only when it has at least 3 blocks. The factor
            // runs from 0.6 to 1.4, so a size-13 vein's alpha of 0.5 swings between 0.3 and 0.7.
            if (size == biggest && size >= 3) {
                alpha *= pulse + 0.4f;
            }
            // Camera-relative coordinates keep the float values small near the viewer.
            addBox(buffer, (float) (blockPos.method_10263() - camera.field_1352),
                    (float) (blockPos.method_10264() - camera.field_1351),
                    (float) (blockPos.method_10260() - camera.field_1350),
                    rgb, Math.min(1f, alpha));
        });
        // Skips the draw and every render state change when no box was added.
        if (boxes[0] == 0) return;

        // With the depth test and depth writes off, boxes show through blocks and do not hide one
        // another. Culling off keeps faces visible from inside a box. Each change is undone after
        // the draw.
        RenderSystem.setShader(class_10142.field_53876);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);
        class_286.method_43433(buffer.method_60800());
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    private static void addBox(class_287 buffer, float x, float y, float z, int rgb, float alpha) {
        // Grows the unit cube by 0.003 on every side, so a block at x spans x − 0.003 to x +
        // 1.003.
        final float e = 0.003f;
        float x0 = x - e;
        float y0 = y - e;
        float z0 = z - e;
        float x1 = x + 1 + e;
        float y1 = y + 1 + e;
        float z1 = z + 1 + e;
        // Unpacks the 0xRRGGBB bits and ignores the top byte that HSBtoRGB fills. For example,
        // 0xFF8000 gives r = 1, g ≈ 0.502 and b = 0.
        float r = ((rgb >> 16) & 0xFF) / 255f;
        float g = ((rgb >> 8) & 0xFF) / 255f;
        float b = (rgb & 0xFF) / 255f;
        quad(buffer, r, g, b, alpha, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1); // bottom
        quad(buffer, r, g, b, alpha, x0, y1, z0, x0, y1, z1, x1, y1, z1, x1, y1, z0); // top
        quad(buffer, r, g, b, alpha, x0, y0, z0, x0, y1, z0, x1, y1, z0, x1, y0, z0); // north
        quad(buffer, r, g, b, alpha, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1); // south
        quad(buffer, r, g, b, alpha, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0); // west
        quad(buffer, r, g, b, alpha, x1, y0, z0, x1, y1, z0, x1, y1, z1, x1, y0, z1); // east
    }

    /**
     * Appends corners a, b, c and d in that order, each with the same colour and alpha, so every
     * face is flat-shaded.
     */
    private static void quad(class_287 buffer, float r, float g, float b, float a,
                             float ax, float ay, float az, float bx, float by, float bz,
                             float cx, float cy, float cz, float dx, float dy, float dz) {
        buffer.method_22912(ax, ay, az).method_22915(r, g, b, a);
        buffer.method_22912(bx, by, bz).method_22915(r, g, b, a);
        buffer.method_22912(cx, cy, cz).method_22915(r, g, b, a);
        buffer.method_22912(dx, dy, dz).method_22915(r, g, b, a);
    }
}
