// Stand-in for the game's Entity: an id and a name.
package net.minecraft;

public class class_1297 {
    private final int id;
    private final String name;

    public class_1297(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int method_5628() {
        return id;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }
}
