// Stand-in for the game's client: world, local player, current screen and a 640x360 scaled window.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public static final int WINDOW_WIDTH = 640;
    public static final int WINDOW_HEIGHT = 360;

    public class_638 field_1687;
    public class_1657 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        // Unlike the game, the replaced screen is not told it is removed.
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, WINDOW_WIDTH, WINDOW_HEIGHT);
        }
    }
}
