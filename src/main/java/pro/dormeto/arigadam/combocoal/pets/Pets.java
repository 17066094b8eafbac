/*
 * Keeps a client-only list of fake pets in step with the combo counter. Each client tick, tick()
 * first checks the world, player and config. It then calls sync() to spawn or remove pets at the
 * end of the list, and finally moves every pet to its place on a rotating ring around the player.
 * Pets are added to the client world and later removed by id, and only the list remembers them. A
 * pet's slot index picks its species, its collar and its place on the ring.
 */
package pro.dormeto.arigadam.combocoal.pets;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1297;
import net.minecraft.class_1321;
import net.minecraft.class_1767;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

import pro.dormeto.arigadam.combocoal.combo.ComboManager;
import pro.dormeto.arigadam.combocoal.config.ComboCoalConfig;

/**
 * Client-side only combo pets: every 5 combo brings one pet (up to twelve), alternating
 * wolves and cats with dyed collars, that orbits the player and hops to the beat.
 */
public final class Pets {
    private static final int MAX_PETS = 12;
    private static final int COMBO_PER_PET = 5;
    private static final int TICKS_PER_BEAT = 10;
    private static final double ORBIT_RADIUS = 2.5;
    private static final double HOP_HEIGHT = 0.35;
    /**
     * Twelve colours for at most twelve pets, so each slot gets its own collar.
     */
    private static final class_1767[] COLLARS = {
            class_1767.field_7964, class_1767.field_7946, class_1767.field_7947, class_1767.field_7961,
            class_1767.field_7951, class_1767.field_7955, class_1767.field_7966, class_1767.field_7945,
            class_1767.field_7958, class_1767.field_7954, class_1767.field_7952, class_1767.field_7942
    };

    /**
     * List order is ring order. Slot i sits at angle 2πi/n, and the slot also fixes the species
     * and collar.
     */
    private static final List<class_1321> PETS = new ArrayList<>();
    // Negative ids keep local pets clear of server-assigned entity ids.
    private static int nextEntityId = -1000000;

    private Pets() {
    }

    public static void sync(int combo) {
        class_638 world = class_310.method_1551().field_1687;
        class_746 player = class_310.method_1551().field_1724;
        if (world == null || player == null || !ComboCoalConfig.get().pets) {
            return;
        }
        // A combo of 23 gives 4 pets; a combo of 80 is capped at 12.
        int wanted = Math.min(MAX_PETS, combo / COMBO_PER_PET);
        while (PETS.size() < wanted) {
            spawn(world, player);
        }
        while (PETS.size() > wanted) {
            // Pets are removed from the end, so the rest keep their slots, species and collars.
            class_1321 pet = PETS.remove(PETS.size() - 1);
            burst(world, pet, class_2398.field_11211, 6);
            remove(world, pet);
        }
    }

    /** Combo ended: every pet vanishes in a puff of smoke. */
    public static void poof() {
        class_638 world = class_310.method_1551().field_1687;
        if (world != null) {
            for (class_1321 pet : PETS) {
                burst(world, pet, class_2398.field_11203, 4);
                burst(world, pet, class_2398.field_11237, 6);
            }
        }
        // The particles are spawned first, while the pets still have positions, and then the
        // entities are removed.
        clear();
    }

    public static void clear() {
        class_638 world = class_310.method_1551().field_1687;
        if (world != null) {
            for (class_1321 pet : PETS) {
                remove(world, pet);
            }
        }
        PETS.clear();
    }

    /** Per-client-tick: dance in formation around the player's current position. */
    public static void tick() {
        class_310 client = class_310.method_1551();
        class_638 world = client.field_1687;
        class_746 player = client.field_1724;
        if (world == null || player == null) {
            // With no world there is nothing to remove the entities from, so only the list is
            // dropped.
            PETS.clear();
            return;
        }
        if (!ComboCoalConfig.get().pets) {
            clear();
            return;
        }
        // Pets from a previous world are forgotten after a world change.
        if (!PETS.isEmpty() && PETS.get(0).method_37908() != world) {
            // Only the first pet is checked, because every pet is added to whichever world is
            // current at spawn time.
            PETS.clear();
        }
        // Match the pet count to the current combo.
        sync(ComboManager.combo());
        long time = world.method_8510();
        long beat = time / TICKS_PER_BEAT;
        // At tick 127: beat 12, phase 0.7, hop 4 × 0.7 × 0.3 × 0.35 = 0.294.
        double beatPhase = (time % TICKS_PER_BEAT) / (double) TICKS_PER_BEAT;
        // Parabolic hop: peaks mid-beat.
        double hop = 4.0 * beatPhase * (1.0 - beatPhase) * HOP_HEIGHT;
        for (int i = 0; i < PETS.size(); i++) {
            class_1321 pet = PETS.get(i);
            // The ring turns by 0.05 rad per tick, one lap in about 126 ticks.
            double angle = (Math.PI * 2.0 * i / PETS.size()) + time * 0.05;
            double x = player.method_23317() + Math.cos(angle) * ORBIT_RADIUS;
            double z = player.method_23321() + Math.sin(angle) * ORBIT_RADIUS;
            double y = groundY(world, x, player.method_23318(), z) + hop;
            pet.method_5814(x, y, z);
            // Face the player; neighbours alternate sitting on each beat.
            float yaw = (float) Math.toDegrees(Math.atan2(x - player.method_23317(), player.method_23321() - z));
            pet.method_36456(yaw);
            pet.method_5636(yaw);
            pet.method_5847(yaw);
            // A pet's sitting state flips on each beat, and neighbouring slots are always out of
            // step with each other.
            pet.method_6179((beat + i) % 2 == 0);
        }
    }

    private static void spawn(class_638 world, class_746 player) {
        int index = PETS.size();
        class_1767 collar = COLLARS[index % COLLARS.length];
        // Even slots get wolves and odd slots get cats.
        class_1321 pet = (index % 2 == 0) ? new PetWolf(world, collar) : new PetCat(world, collar);
        // The counter only goes down, so ids are never reused within a session.
        pet.method_5838(nextEntityId--);
        pet.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
        world.method_53875(pet);
        PETS.add(pet);
        burst(world, pet, class_2398.field_11211, 4);
    }

    private static void remove(class_638 world, class_1297 pet) {
        world.method_2945(pet.method_5628(), class_1297.class_5529.field_26999);
    }

    /** Top of the nearest collision shape up to three blocks below the orbit point, else the player's height. */
    private static double groundY(class_638 world, double x, double playerY, double z) {
        // Scans four blocks from the player's feet downwards. A slab-shaped block at y 63 with a
        // top of 0.5 gives 63.5.
        int startY = (int) Math.floor(playerY);
        for (int y = startY; y >= startY - 3; y--) {
            class_2338 pos = class_2338.method_49637(x, y, z);
            class_2680 state = world.method_8320(pos);
            class_265 shape = state.method_26220(world, pos);
            if (!shape.method_1110()) {
                // The maximum Y of the shape is added to the block's base, so the pet stands on
                // partial blocks.
                return y + shape.method_1105(class_2350.class_2351.field_11052);
            }
        }
        // If all four blocks have empty shapes, the pet hovers at the player's height.
        return playerY;
    }

    private static void burst(class_638 world, class_1297 pet, class_2394 particle, int count) {
        ThreadLocalRandom rng = ThreadLocalRandom.current();
        for (int i = 0; i < count; i++) {
            // Particles spread ±0.3 around the pet horizontally and 0.3 to 0.8 above it, each
            // drifting upward at 0.04.
            world.method_8406(particle,
                    pet.method_23317() + rng.nextDouble(-0.3, 0.3),
                    pet.method_23318() + 0.3 + rng.nextDouble(0.5),
                    pet.method_23321() + rng.nextDouble(-0.3, 0.3),
                    0.0, 0.04, 0.0);
        }
    }
}
