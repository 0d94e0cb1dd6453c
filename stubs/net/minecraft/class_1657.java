// Stand-in for the game's PlayerEntity.
package net.minecraft;

public class class_1657 extends class_1297 {
    public class_1657(int id, String name) {
        super(id, name);
    }
}
