// Stand-in for the game's Camera: at the player's eyes.
package net.minecraft;

public record class_4184(class_243 method_19326) {
}
