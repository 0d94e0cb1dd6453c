// Stand-in for the game's slider: a click or drag sets the 0-1 value from the mouse x.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        setValueFromMouse(click.comp_4798());
    }

    @Override
    protected void method_25349(class_11909 click, double deltaX, double deltaY) {
        setValueFromMouse(click.comp_4798());
    }

    private void setValueFromMouse(double mouseX) {
        // Unlike the game's slider, which insets the track by 4 px on each side, this maps the
        // full widget width to 0-1.
        field_22753 = Math.max(0.0, Math.min(1.0, (mouseX - method_46426()) / method_25368()));
        method_25344();
        method_25346();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int handleX = method_46426() + (int) (field_22753 * (method_25368() - 8));
        context.method_25294(handleX, method_46427(), handleX + 8, method_46427() + method_25364(), 0x80FFFFFF);
    }
}
