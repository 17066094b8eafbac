package pro.dormeto.arigadam.combocoal.maniac;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.tag.convention.v2.ConventionalBlockTags;
import net.minecraft.class_1269;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3481;

import pro.dormeto.arigadam.combocoal.combo.CoalBlocks;
import pro.dormeto.arigadam.combocoal.config.ComboCoalConfig;

/**
 * The coal maniac's oath. When enabled, client-side attacks on forbidden blocks are
 * cancelled and a rate-limited oath message is shown on the action bar.
 *
 * <p>Coal ores are never forbidden. In strict mode every other block is forbidden;
 * otherwise only blocks in the conventional ores tag are.</p>
 */
public final class ManiacMode {
    private static final int MESSAGE_COOLDOWN_TICKS = 30;

    /**
     * Long.MIN_VALUE marks that no message has been shown yet. It is tested on its own because now
     * - Long.MIN_VALUE would overflow.
     */
    private static long lastMessageTick = Long.MIN_VALUE;

    private ManiacMode() {
    }

    public static void register() {
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            ComboCoalConfig config = ComboCoalConfig.get();
            // Server-side calls and a disabled mode return early and never cancel the attack.
            if (!world.field_9236 || !config.maniacMode) {
                return class_1269.field_5811;
            }
            if (!isForbidden(world.method_8320(pos), config.strictMode)) {
                return class_1269.field_5811;
            }
            // Show the oath at most once per cooldown, then cancel the attack.
            long now = world.method_8510();
            // A message at tick 100 blocks the next one until tick 130. Attacks in between are
            // still cancelled. An earlier time means another world, so the cooldown starts over.
            if (lastMessageTick == Long.MIN_VALUE || now < lastMessageTick
                    || now - lastMessageTick >= MESSAGE_COOLDOWN_TICKS) {
                lastMessageTick = now;
                player.method_7353(class_2561.method_43471("combocoal.maniac.oath"), true);
            }
            return class_1269.field_5814;
        });
    }

    /**
     * The coal check runs first, so coal ore stays allowed even when it is in the ores tag.
     */
    private static boolean isForbidden(class_2680 state, boolean strict) {
        if (CoalBlocks.isCoalOre(state)) {
            return false;
        }
        // In strict mode only blocks in class_3481.field_15475 stay allowed. Otherwise only
        // conventional ores are forbidden.
        return strict ? !state.method_26164(class_3481.field_15475) : state.method_26164(ConventionalBlockTags.ORES);
    }
}
