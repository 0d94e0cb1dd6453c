// Stand-in for the game's client interaction manager, target of ClientPlayerInteractionManagerMixin.
package net.minecraft;

public class class_636 {
}
