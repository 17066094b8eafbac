// Stand-in for the game's OrderedText: one wrapped line of text.
package net.minecraft;

public record class_5481(String text) {
}
