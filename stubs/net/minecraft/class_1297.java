// Stand-in for the game's Entity: position, facing and flags; no physics.
package net.minecraft;

public class class_1297 {
    public enum class_5529 { field_26999 }

    public final class_1299 type;
    private final class_1937 world;
    private int id;
    private double x;
    private double y;
    private double z;
    private float yaw;
    public boolean field_5960;

    public class_1297(class_1299 type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public int method_5628() {
        return id;
    }

    public void method_5838(int id) {
        this.id = id;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    /**
     * Eye height is 1.62 for every type here; the game uses each entity's own eye height.
     */
    public class_243 method_33571() {
        return new class_243(x, y + 1.62, z);
    }

    public class_1923 method_31476() {
        return new class_1923((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4);
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public class_1937 method_37908() {
        return world;
    }

    /**
     * These three setters drop their flags here; the game's entity stores them.
     */
    public void method_5875(boolean noGravity) {
    }

    public void method_5803(boolean silent) {
    }

    public void method_5684(boolean invulnerable) {
    }

    protected void method_5749(class_2487 nbt) {
    }

    /**
     * Plays nothing here; the game's entity plays the sound unless it is silent.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {
    }

    public boolean method_5863() {
        return true;
    }

    public boolean method_5732() {
        return true;
    }

    public boolean method_5810() {
        return true;
    }

    public void method_5697(class_1297 entity) {
    }

    public boolean method_5931() {
        return true;
    }

    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    public void method_43077(class_3414 sound) {
    }
}
