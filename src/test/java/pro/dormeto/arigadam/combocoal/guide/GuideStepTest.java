/*
 * Checks GuideStep.isDone against a player's inventory and the order of the steps. Each step is
 * satisfied by holding the item it asks for or something made later from it: a pickaxe covers logs
 * and the crafting table, and only a better pickaxe covers the stone pickaxe step. The last step,
 * DONE, is its own successor and never reports done.
 */
package pro.dormeto.arigadam.combocoal.guide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_638;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

class GuideStepTest {
	/**
	 * Every item is inserted once, except field_8713, which gets a stack of 8.
	 */
	private static class_746 holding(class_1792... items) {
		class_746 player = new class_746(new class_638());
		for (class_1792 item : items) {
			player.method_31548().insert(new class_1799(item, item == class_1802.field_8713 ? 8 : 1));
		}
		return player;
	}

	@Test
	void anyPickaxeCompletesTheEarlyStepsButOnlyABetterOneTheStonePickaxe() {
		class_746 wooden = holding(class_1802.field_8647);
		// Holding one field_8647 completes the first three steps but not STONE_PICKAXE.
		assertTrue(GuideStep.LOGS.isDone(wooden) && GuideStep.CRAFTING_TABLE.isDone(wooden)
			&& GuideStep.WOODEN_PICKAXE.isDone(wooden));
		assertFalse(GuideStep.STONE_PICKAXE.isDone(wooden));
		assertTrue(GuideStep.STONE_PICKAXE.isDone(holding(class_1802.IRON_PICKAXE)));
		// Planks count for the LOGS step, but a log alone does not complete the crafting table
		// step.
		assertTrue(GuideStep.LOGS.isDone(holding(class_1802.OAK_PLANKS)));
		assertFalse(GuideStep.CRAFTING_TABLE.isDone(holding(class_1802.OAK_LOG)));
	}

	@Test
	void laterStepsFollowCoalAndTorchesAndDoneStays() {
		class_746 coal = holding(class_1802.field_8713);
		// Eight field_8713 complete both coal steps but not CRAFT_TORCHES, which needs field_8810.
		assertTrue(GuideStep.FIND_COAL.isDone(coal) && GuideStep.MINE_VEIN.isDone(coal));
		assertFalse(GuideStep.FIND_COAL.isDone(holding()));
		assertFalse(GuideStep.CRAFT_TORCHES.isDone(coal));
		assertTrue(GuideStep.CRAFT_TORCHES.isDone(holding(class_1802.field_8810)));
		assertEquals(GuideStep.DONE, GuideStep.CRAFT_TORCHES.next());
		// DONE returns itself from next, and since isDone is false for it, the guide stays on
		// DONE.
		assertEquals(GuideStep.DONE, GuideStep.DONE.next());
		assertFalse(GuideStep.DONE.isDone(coal));
	}
}
