// Stand-in for the game's SoundEvent; it also serves as its own registry entry (comp_349).
package net.minecraft;

public record class_3414(String id) {
    public class_3414 comp_349() {
        return this;
    }
}
