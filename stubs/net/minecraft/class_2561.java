// Stand-in for the game's Text: a plain string.
package net.minecraft;

public interface class_2561 extends class_5348 {
    static class_2561 method_43470(String string) {
        return () -> string;
    }

    static class_2561 method_43473() {
        return method_43470("");
    }
}
