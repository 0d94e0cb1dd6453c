// Stand-in for the game's entity damage packet: the damaged entity's id and the cause's id.
package net.minecraft;

public record class_8143(int comp_1267, int comp_1269) {
}
