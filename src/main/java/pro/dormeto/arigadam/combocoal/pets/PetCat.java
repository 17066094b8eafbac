/*
 * Builds the cat used on odd pet slots by the combo pets. The constructor switches off the
 * entity's own behaviour and sets its collar, and the overrides answer each hit, push, interaction
 * and sound call with false, nothing or a fixed result. Instances are only created client-side
 * with made-up ids.
 */
package pro.dormeto.arigadam.combocoal.pets;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1451;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3414;

/** A decorative tamed cat with a dyed collar that ignores hits, pushes, interaction and sound. */
public class PetCat extends class_1451 {
    public PetCat(class_1937 world, class_1767 collar) {
        super(class_1299.field_16281, world);
        // Inert decoration: no AI, no gravity, silent, invulnerable, no clipping, tamed without an owner.
        this.method_5977(true);
        this.method_5875(true);
        this.method_5803(true);
        this.method_5684(true);
        this.field_5960 = true;
        this.method_6173(true, false);
        // The collar is set by building a compound with a single CollarColor byte and reading it
        // back through the entity's own data reader.
        class_2487 nbt = new class_2487();
        // The dye id is narrowed to a byte to fit the tag type.
        nbt.method_10567("CollarColor", (byte) collar.method_7789());
        this.method_5749(nbt);
    }

    @Override public boolean method_5863() { return false; }
    @Override public boolean method_5732() { return false; }
    @Override public boolean method_5810() { return false; }
    @Override public void method_5697(class_1297 entity) { }
    @Override public boolean method_5931() { return false; }
    /**
     * Interaction gets a fixed result whatever the player or hand, so the pet never reacts to use
     * clicks.
     */
    @Override public class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; }
    @Override public void method_5783(class_3414 sound, float volume, float pitch) { }
    @Override public void method_43077(class_3414 event) { }
}
