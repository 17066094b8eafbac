// Stand-in for the game's ClientWorld: loaded chunks, entities and the particles added; it is its
// own chunk manager.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_638 extends class_1937 {
    public final Map<Long, class_2818> chunks = new LinkedHashMap<>();
    public final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    public final List<String> particles = new ArrayList<>();

    public class_638() {
        super(true);
    }

    public void tickTime() {
        time++;
    }

    public class_638 method_2935() {
        return this;
    }

    public class_2818 method_21730(int chunkX, int chunkZ) {
        return chunks.get(new class_1923(chunkX, chunkZ).method_8324());
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2818 chunk = method_21730(pos.method_10263() >> 4, pos.method_10260() >> 4);
        return chunk == null ? class_2246.AIR.method_9564() : chunk.get(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    public void setBlockState(class_2338 pos, class_2680 state) {
        class_2818 chunk = method_21730(pos.method_10263() >> 4, pos.method_10260() >> 4);
        if (chunk != null) {
            chunk.set(pos.method_10263(), pos.method_10264(), pos.method_10260(), state);
        }
    }

    public void method_53875(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
    }

    public void method_2945(int id, class_1297.class_5529 reason) {
        entities.remove(id);
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        // Only the name is kept here, whereas the game spawns a particle that moves from that
        // position with that velocity.
        particles.add(particle.name());
    }
}
