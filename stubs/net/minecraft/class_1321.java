// Stand-in for the game's TameableEntity, with the collar colour that wolves and cats read.
package net.minecraft;

public class class_1321 extends class_1297 {
    public boolean sitting;
    public int collarColor = -1;

    public class_1321(class_1299 type, class_1937 world) {
        super(type, world);
    }

    /**
     * These setters ignore their values here; the game's entity keeps them.
     */
    public void method_6173(boolean tamed, boolean updateAttributes) {
    }

    public void method_6179(boolean sitting) {
        this.sitting = sitting;
    }

    public void method_5977(boolean aiDisabled) {
    }

    public void method_5636(float bodyYaw) {
    }

    public void method_5847(float headYaw) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        collarColor = nbt.getByte("CollarColor");
    }
}
