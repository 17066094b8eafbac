/*
 * Places coal ore in a live world and reads CoalIndex after the world ticks. Ore touching
 * diagonally across a chunk border forms one vein. Breaking the middle ore splits that vein and
 * moves the nearest ore. Leaving the world empties the index.
 */
package pro.dormeto.arigadam.combocoal.esp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static pro.dormeto.arigadam.combocoal.Game.*;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import org.junit.jupiter.api.Test;

class CoalIndexTest {
	private static final class_243 SPAWN = new class_243(0.5, 64, 0.5);

	private static Map<Integer, Integer> veins() {
		Map<Integer, Integer> sizes = new TreeMap<>();
		// Each ore is keyed by class_2338.method_10061 of its position, with the size of its vein
		// as the value.
		CoalIndex.forEachWithin(SPAWN, 64, (pos, size, biggest) -> sizes.put(class_2338.method_10061(pos), size));
		return sizes;
	}

	@Test
	void veinsJoinAcrossChunksAndMinedOreLeavesTheIndex() throws Exception {
		start("{\"statsConsentShown\": true}", null);
		// The ores at x -1, 0 and 1 touch only diagonally and straddle the border between chunks
		// -1 and 0, yet they form one vein of 3; the deepslate ore at x 6 is a vein of 1.
		run("join", "set -1 60 5 coal_ore", "set 0 61 5 coal_ore", "set 1 60 6 coal_ore", "set 6 63 0 deepslate_coal_ore",
			"tick 40");
		assertEquals(Map.of(-1, 3, 0, 3, 1, 3, 6, 1), veins());
		assertEquals(0, CoalIndex.nearest(SPAWN).method_10263());
		// Breaking the linking ore at x 0 leaves x -1 and x 1 as two separate veins of 1.
		run("break 6 63 0", "break 0 61 5", "tick 20");
		assertEquals(Map.of(-1, 1, 1, 1), veins());
		assertEquals(-1, CoalIndex.nearest(SPAWN).method_10263());
		run("leave");
		// After leave the index is empty, so nearest returns null.
		assertNull(CoalIndex.nearest(SPAWN));
	}
}
