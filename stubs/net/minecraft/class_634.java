// Stand-in for the game's client play network handler, target of ClientPlayNetworkHandlerMixin.
package net.minecraft;

public class class_634 {
}
