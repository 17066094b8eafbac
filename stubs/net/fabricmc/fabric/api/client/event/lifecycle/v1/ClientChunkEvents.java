// Stand-in for Fabric API's ClientChunkEvents.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2818;
import net.minecraft.class_638;

public final class ClientChunkEvents {
    public static final Event<Chunk> CHUNK_LOAD = new Event<>();
    public static final Event<Chunk> CHUNK_UNLOAD = new Event<>();

    /**
     * This one type serves both events here; Fabric API has separate Load and Unload types.
     */
    public interface Chunk {
        void onChunk(class_638 world, class_2818 chunk);
    }
}
