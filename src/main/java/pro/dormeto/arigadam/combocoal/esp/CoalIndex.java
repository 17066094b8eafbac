/*
 * Keeps per-chunk sets of packed coal ore positions near the player on the client, plus the size
 * of the 26-connected vein each position belongs to. tick drives the work in a fixed order. Every
 * 10 ticks refill queues loaded chunks that are unscanned or stale, nearest first, and drops
 * distant ones. Up to two queued chunks are scanned per tick. Every 20 ticks validate removes
 * positions that are no longer coal ore. rebuildVeins then recomputes vein sizes across chunk
 * borders when anything changed, at most once per 10 ticks. forEachWithin and nearest only read
 * the shared static maps.
 */
package pro.dormeto.arigadam.combocoal.esp;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.LongPredicate;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_310;
import net.minecraft.class_638;

import pro.dormeto.arigadam.combocoal.combo.CoalBlocks;
import pro.dormeto.arigadam.combocoal.config.ComboCoalConfig;

/**
 * Client-side, cross-chunk index of nearby coal ore: positions and vein sizes.
 * <ul>
 *   <li>Chunks in radius are scanned at most {@link #CHUNKS_PER_TICK} per tick, so
 *       a full scan is spread over several ticks.</li>
 *   <li>A chunk is re-scanned only when it loads or every
 *       {@link #RESCAN_INTERVAL_TICKS} &mdash; in between, positions that are no
 *       longer coal ore are dropped.</li>
 * </ul>
 * Populated only while {@link #request()} is called every tick and a player exists;
 * {@link #clear()} empties everything.
 */
public final class CoalIndex {
    private static final int CHUNKS_PER_TICK = 2;
    private static final int REFILL_INTERVAL_TICKS = 10;
    private static final int VEIN_REBUILD_INTERVAL_TICKS = 10;
    private static final int VALIDATE_INTERVAL_TICKS = 20;
    private static final int RESCAN_INTERVAL_TICKS = 300;

    /**
     * Maps a chunk key to the set of packed positions of coal ore found in that chunk. It is the
     * source for every query and every vein rebuild.
     */
    private static final Long2ObjectOpenHashMap<LongOpenHashSet> CHUNKS = new Long2ObjectOpenHashMap<>();
    /**
     * Maps a packed position to its vein size as of the last rebuild. Positions scanned since then
     * are absent and read as 1 in forEachWithin.
     */
    private static final Long2IntOpenHashMap VEIN_SIZE = new Long2IntOpenHashMap();
    /**
     * Maps a chunk key to the value of ticks at its last scan. Entries are written alongside
     * CHUNKS in scan and removed with the same predicate in refill.
     */
    private static final Long2IntOpenHashMap SCANNED_AT = new Long2IntOpenHashMap();
    /**
     * Chunks waiting to be scanned, rebuilt from scratch by every refill.
     */
    private static final ArrayDeque<class_1923> PENDING = new ArrayDeque<>();

    private static int ticks;
    /**
     * Starts far in the past, so tick does nothing until request is first called.
     */
    private static int requestedAt = Integer.MIN_VALUE;
    private static int maxVein;
    private static boolean veinsDirty;
    /**
     * Together with veinsDirty, limits rebuilds to one per VEIN_REBUILD_INTERVAL_TICKS, even when
     * chunks change every tick.
     */
    private static int lastVeinRebuild;

    private CoalIndex() {
    }

    /** Call every tick while the index should be kept up to date. */
    public static void request() {
        requestedAt = ticks;
    }

    /**
     * Leaves ticks, requestedAt and lastVeinRebuild unchanged, so a following request resumes
     * scanning at once.
     */
    public static void clear() {
        CHUNKS.clear();
        SCANNED_AT.clear();
        VEIN_SIZE.clear();
        PENDING.clear();
        maxVein = 0;
        veinsDirty = false;
    }

    public static void forget(class_1923 pos) {
        SCANNED_AT.remove(pos.method_8324());
        // Vein sizes go stale only if the chunk actually had an indexed set.
        if (CHUNKS.remove(pos.method_8324()) != null) veinsDirty = true;
    }

    public static void tick(class_310 client) {
        ticks++;
        class_638 world = client.field_1687;
        // The long cast avoids int overflow. With requestedAt still at MIN_VALUE and ticks = 1,
        // the int difference would wrap negative and pass, but the long difference is
        // 2,147,483,649 > 1. A request made in the same or the preceding tick keeps the index
        // running.
        if (world == null || client.field_1724 == null || (long) ticks - requestedAt > 1) return;
        int radius = ComboCoalConfig.get().espRadius;

        // Refill runs before the scan loop, so the queue reflects the player's current chunk.
        if (ticks % REFILL_INTERVAL_TICKS == 0) refill(client, radius);
        for (int i = 0; i < CHUNKS_PER_TICK && !PENDING.isEmpty(); i++) {
            scan(world, PENDING.poll());
        }
        if (ticks % VALIDATE_INTERVAL_TICKS == 0) validate(world);
        if (veinsDirty && ticks - lastVeinRebuild >= VEIN_REBUILD_INTERVAL_TICKS) rebuildVeins();
    }

    /**
     * Queue loaded chunks near the player that are unscanned or overdue, closest first,
     * and forget chunks well outside the radius.
     */
    private static void refill(class_310 client, int radius) {
        class_1923 center = client.field_1724.method_31476();
        // Converts the block radius to chunks and widens it by one. Radius 40 gives 40 >> 4 = 2,
        // plus 1 = 3, which is a 7 × 7 square of 49 chunks.
        int chunkRadius = (radius >> 4) + 1;
        // Cleared first, so chunks left from the previous refill are queued again only if they are
        // still in range and still need a scan.
        PENDING.clear();
        List<class_1923> missing = new ArrayList<>();
        for (int dx = -chunkRadius; dx <= chunkRadius; dx++) {
            for (int dz = -chunkRadius; dz <= chunkRadius; dz++) {
                class_1923 pos = new class_1923(center.field_9181 + dx, center.field_9180 + dz);
                if (!needsScan(pos.method_8324())) continue;
                // Only chunks that method_21730 returns are queued. The others are retried at the
                // next refill.
                if (client.field_1687.method_2935().method_21730(pos.field_9181, pos.field_9180) != null) {
                    missing.add(pos);
                }
            }
        }
        // Sorts by squared chunk distance from the player's chunk, so near chunks are scanned
        // first.
        missing.sort(Comparator.comparingInt(p -> (p.field_9181 - center.field_9181) * (p.field_9181 - center.field_9181)
                + (p.field_9180 - center.field_9180) * (p.field_9180 - center.field_9180)));
        PENDING.addAll(missing);

        // Keeps two chunks of slack. With chunkRadius 3, a chunk 5 away on both axes is kept, and
        // one 6 away on either axis is dropped.
        int keep = chunkRadius + 2;
        LongPredicate tooFar = key -> Math.abs(class_1923.method_8325(key) - center.field_9181) > keep
                || Math.abs(class_1923.method_8332(key) - center.field_9180) > keep;
        SCANNED_AT.keySet().removeIf(tooFar);
        if (CHUNKS.keySet().removeIf(tooFar)) veinsDirty = true;
    }

    private static boolean needsScan(long chunk) {
        // A key missing from SCANNED_AT reads as 0. For example, a chunk scanned at tick 100
        // becomes due again from tick 400 on.
        return !CHUNKS.containsKey(chunk) || ticks - SCANNED_AT.get(chunk) >= RESCAN_INTERVAL_TICKS;
    }

    private static void scan(class_638 world, class_1923 pos) {
        class_2818 chunk = world.method_2935().method_21730(pos.field_9181, pos.field_9180);
        // The chunk may be gone by the time it is scanned. It then stays unscanned, and refill can
        // queue it again.
        if (chunk == null) return;
        LongOpenHashSet found = new LongOpenHashSet();
        class_2826[] sections = chunk.method_12006();
        for (int i = 0; i < sections.length; i++) {
            class_2826 section = sections[i];
            // A section is skipped when method_38292 holds or when method_19523 with isCoalOre is
            // false, so the 4096-block loop runs only in the remaining sections.
            if (section.method_38292() || !section.method_19523(CoalBlocks::isCoalOre)) continue;
            // Shifts the section coordinate from method_31604 into a block Y. A value of -4 gives
            // baseY -64.
            int baseY = chunk.method_31604(i) << 4;
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    for (int z = 0; z < 16; z++) {
                        if (CoalBlocks.isCoalOre(section.method_12254(x, y, z))) {
                            found.add(class_2338.method_10064(pos.method_8326() + x, baseY + y, pos.method_8328() + z));
                        }
                    }
                }
            }
        }
        // Replaces the chunk's whole set, so ore that vanished since the last scan drops out.
        CHUNKS.put(pos.method_8324(), found);
        SCANNED_AT.put(pos.method_8324(), ticks);
        veinsDirty = true;
    }

    /** Drop indexed positions that are no longer coal ore, e.g. because they were mined. */
    private static void validate(class_638 world) {
        class_2338.class_2339 mutable = new class_2338.class_2339();
        // Checks every indexed position, removing through the iterator so each set can shrink
        // during the loop. The cost grows with the size of the index.
        for (LongOpenHashSet set : CHUNKS.values()) {
            LongIterator it = set.iterator();
            while (it.hasNext()) {
                mutable.method_16363(it.nextLong());
                if (!CoalBlocks.isCoalOre(world.method_8320(mutable))) {
                    it.remove();
                    veinsDirty = true;
                }
            }
        }
    }

    /** Flood-fill the indexed coal into 26-connected veins and store each one's size per position. */
    private static void rebuildVeins() {
        // Reset first, so any change made afterwards marks the veins dirty again.
        lastVeinRebuild = ticks;
        veinsDirty = false;
        VEIN_SIZE.clear();
        maxVein = 0;
        LongOpenHashSet all = new LongOpenHashSet();
        // Merging every chunk's set lets a vein span chunk borders.
        CHUNKS.values().forEach(all::addAll);
        LongOpenHashSet visited = new LongOpenHashSet();
        for (long start : all) {
            // A position is marked visited before it is pushed, so each one is pushed and counted
            // exactly once.
            if (!visited.add(start)) continue;
            LongArrayList component = new LongArrayList();
            // Uses an explicit stack rather than recursion, so a huge vein cannot overflow the
            // call stack.
            LongArrayList stack = new LongArrayList();
            stack.add(start);
            while (!stack.isEmpty()) {
                long current = stack.removeLong(stack.size() - 1);
                component.add(current);
                int cx = class_2338.method_10061(current);
                int cy = class_2338.method_10071(current);
                int cz = class_2338.method_10083(current);
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dz = -1; dz <= 1; dz++) {
                            // The 27 offsets include the current position itself, which is already
                            // visited and so skipped. Diagonals count, so ores at (0,0,0) and
                            // (1,1,1) form one vein of size 2.
                            long next = class_2338.method_10064(cx + dx, cy + dy, cz + dz);
                            if (all.contains(next) && visited.add(next)) stack.add(next);
                        }
                    }
                }
            }
            int size = component.size();
            maxVein = Math.max(maxVein, size);
            for (long pos : component) VEIN_SIZE.put(pos, size);
        }
    }

    /** Visit every indexed coal position within {@code radius} of {@code center}, with its vein size and the biggest indexed vein. */
    public static void forEachWithin(class_243 center, double radius, PosConsumer consumer) {
        // Compares squared distances, measured to block centres (+0.5), to avoid a square root.
        // Radius 8 gives radiusSq 64.
        double radiusSq = radius * radius;
        for (LongOpenHashSet set : CHUNKS.values()) {
            LongIterator it = set.iterator();
            while (it.hasNext()) {
                long pos = it.nextLong();
                double dx = class_2338.method_10061(pos) + 0.5 - center.field_1352;
                double dy = class_2338.method_10071(pos) + 0.5 - center.field_1351;
                double dz = class_2338.method_10083(pos) + 0.5 - center.field_1350;
                if (dx * dx + dy * dy + dz * dz <= radiusSq) {
                    // Every call receives the same maxVein, the largest vein across all indexed
                    // chunks rather than only those within the radius.
                    consumer.accept(pos, VEIN_SIZE.getOrDefault(pos, 1), maxVein);
                }
            }
        }
    }

    /** The nearest indexed coal ore position to {@code from}, or null if none are known. */
    public static class_2338 nearest(class_243 from) {
        // 0 is only a placeholder. bestDistSq left at MAX_VALUE is what signals that nothing was
        // found.
        long best = 0;
        double bestDistSq = Double.MAX_VALUE;
        for (LongOpenHashSet set : CHUNKS.values()) {
            LongIterator it = set.iterator();
            while (it.hasNext()) {
                long pos = it.nextLong();
                double dx = class_2338.method_10061(pos) + 0.5 - from.field_1352;
                double dy = class_2338.method_10071(pos) + 0.5 - from.field_1351;
                double dz = class_2338.method_10083(pos) + 0.5 - from.field_1350;
                double distSq = dx * dx + dy * dy + dz * dz;
                // The strict comparison keeps the first position seen on a tie. No distance limit
                // applies.
                if (distSq < bestDistSq) {
                    bestDistSq = distSq;
                    best = pos;
                }
            }
        }
        return bestDistSq == Double.MAX_VALUE ? null : class_2338.method_10092(best);
    }

    @FunctionalInterface
    public interface PosConsumer {
        /**
         * Receives the packed position as a primitive long, which callers unpack themselves, as
         * render does with method_10092.
         */
        void accept(long pos, int veinSize, int biggestVein);
    }
}
