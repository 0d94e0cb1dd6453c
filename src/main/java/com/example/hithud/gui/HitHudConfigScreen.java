/*
 * Edits the shared HitHudConfig instance in place: each slider and hex field writes straight into
 * a config field through a setter lambda, so the HUD reflects edits before anything is saved.
 * method_25426 lays widgets out top to bottom with a running y coordinate, and addColorRow records
 * label positions that method_25394 later draws beside each hex field. Saving happens only in
 * onDone, which both the Done button and method_25419 go through before returning to parent.
 * RangeSlider converts between the widget's 0–1 fraction and each setting's real range.
 */
package com.example.hithud.gui;

import com.example.hithud.config.HitHudConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;
import java.util.function.IntConsumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Settings screen for customizing the Hit HUD.
 * <p>
 * Every change is applied to {@link HitHudConfig} immediately and persisted
 * when the screen closes.
 */
public class HitHudConfigScreen extends class_437 {
    private final class_437 parent;
    private final HitHudConfig config;
    /**
     * Filled by addColorRow during method_25426 and read every frame by method_25394.
     */
    private final List<ColorRowLabel> colorRowLabels = new ArrayList<>();

    private static final int ROW_HEIGHT = 24;
    private static final int FIELD_WIDTH = 240;

    public HitHudConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Hit HUD Settings"));
        this.parent = parent;
        this.config = HitHudConfig.get();
    }

    @Override
    protected void method_25426() {
        // Without this clear, a repeated layout pass would append a second copy of every label.
        colorRowLabels.clear();

        int centerX = this.field_22789 / 2;
        // Running cursor: the button sits at 40, sliders at 70, 94, 118 and 142, color rows at
        // 176, 200 and 224, and Reset at 258.
        int y = 40;

        // Move HUD button → opens the dedicated movement screen
        this.method_37063(class_4185.method_46430(
                        class_2561.method_43470("Move HUD Position..."),
                        b -> this.field_22787.method_1507(new HitHudMoveScreen(this)))
                .method_46434(centerX - FIELD_WIDTH / 2, y, FIELD_WIDTH, 20)
                .method_46431());
        y += 30;

        // Background Opacity: 0.0 – 1.0
        this.method_37063(new RangeSlider(
                centerX - FIELD_WIDTH / 2, y, FIELD_WIDTH, 20,
                0.0, 1.0, config.backgroundAlpha,
                v -> "Background Opacity: " + Math.round(v * 100) + "%",
                v -> config.backgroundAlpha = (float) v));
        y += ROW_HEIGHT;

        // Corner Radius: 0 – 16 px
        this.method_37063(new RangeSlider(
                centerX - FIELD_WIDTH / 2, y, FIELD_WIDTH, 20,
                0.0, 16.0, config.cornerRadius,
                v -> "Corner Radius: " + Math.round(v) + "px",
                v -> config.cornerRadius = (float) v));
        y += ROW_HEIGHT;

        // Text Scale: 0.5 – 2.0
        this.method_37063(new RangeSlider(
                centerX - FIELD_WIDTH / 2, y, FIELD_WIDTH, 20,
                0.5, 2.0, config.fontScale,
                v -> String.format("Text Scale: %.2fx", v),
                v -> config.fontScale = (float) v));
        y += ROW_HEIGHT;

        // Timer Duration: 1 – 60 seconds
        this.method_37063(new RangeSlider(
                centerX - FIELD_WIDTH / 2, y, FIELD_WIDTH, 20,
                1.0, 60.0, config.timerSeconds,
                v -> String.format("Timer Duration: %.1fs", v),
                v -> config.timerSeconds = (float) v));
        y += ROW_HEIGHT + 10;

        // Color hex fields (0xRRGGBB). Labels are drawn in render() to the left of each.
        y = addColorRow(y, "Background Color", config.backgroundColor, v -> config.backgroundColor = v);
        y = addColorRow(y, "Username Color", config.nameColor, v -> config.nameColor = v);
        y = addColorRow(y, "Countdown Color", config.timerColor, v -> config.timerColor = v);
        y += 10;

        // Reset to defaults
        this.method_37063(class_4185.method_46430(
                        class_2561.method_43470("Reset to Defaults"),
                        b -> {
                            // resetToDefaults already saves to disk; a fresh screen is then opened
                            // because the existing widgets still show the old values, and the
                            // original parent is passed on so Done still leads back there.
                            config.resetToDefaults();
                            this.field_22787.method_1507(new HitHudConfigScreen(parent));
                        })
                .method_46434(centerX - FIELD_WIDTH / 2, y, FIELD_WIDTH, 20)
                .method_46431());
        y += ROW_HEIGHT + 10;

        // Done
        this.method_37063(class_4185.method_46430(
                        class_2561.method_43470("Done"),
                        b -> this.onDone())
                .method_46434(centerX - 100, this.field_22790 - 32, 200, 20)
                .method_46431());
    }

    private int addColorRow(int y, String label, int currentColor, IntConsumer setter) {
        int centerX = this.field_22789 / 2;

        class_342 field = new class_342(
                this.field_22793,
                centerX + 10, y, 100, 20,
                class_2561.method_43470(label));
        // Six characters is exactly one RRGGBB value, so parsed colors cannot exceed 0xFFFFFF.
        field.method_1880(6);
        // Masking drops any bits above RGB, so the default 0x111111 shows as "111111".
        field.method_1852(String.format("%06X", currentColor & 0xFFFFFF));
        field.method_1863(text -> {
            try {
                // Partial input is still applied: typing "FF" sets the color to 0x0000FF until
                // more digits arrive.
                int parsed = Integer.parseInt(text.trim(), 16);
                setter.accept(parsed);
            } catch (NumberFormatException ignored) {
                // Ignore malformed intermediate input while typing
            }
        });
        this.method_37063(field);

        // The label starts at the sliders' left edge; y + 6 lowers the text into the middle of the
        // 20-pixel row.
        colorRowLabels.add(new ColorRowLabel(label, centerX - FIELD_WIDTH / 2, y + 6));
        return y + ROW_HEIGHT;
    }

    /** A text label drawn to the left of a color field. */
    private record ColorRowLabel(String text, int x, int y) {}

    private void onDone() {
        // The only place this screen persists changes; every edit before this lives in memory
        // only.
        config.save();
        this.field_22787.method_1507(this.parent);
    }

    @Override
    public void method_25419() {
        onDone();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFFFF);

        for (ColorRowLabel row : colorRowLabels) {
            context.method_51439(this.field_22793, class_2561.method_43470(row.text() + ":"),
                    row.x(), row.y(), 0xFFAAAAAA, false);
        }

        // Called last so the widgets are drawn after the title and labels.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * A {@link class_357} whose value maps linearly onto a caller-specified
     * {@code [min, max]} range, rather than the default hard-coded 0.0–1.0,
     * and whose display label is rewritten by a custom {@link DoubleFunction}.
     */
    private static class RangeSlider extends class_357 {
        private final double min;
        private final double max;
        private final DoubleFunction<String> formatter;
        private final DoubleConsumer setter;

        RangeSlider(int x, int y, int width, int height,
                    double min, double max, double initialValue,
                    DoubleFunction<String> formatter,
                    DoubleConsumer setter) {
            // The stored initial position is a fraction, so the real value is normalized first.
            super(x, y, width, height, class_2561.method_43473(), normalize(initialValue, min, max));
            this.min = min;
            this.max = max;
            this.formatter = formatter;
            this.setter = setter;
            // Runs after formatter, min and max are assigned, so the first label is built from
            // them.
            method_25346(); // method_25346: updateText
        }

        private static double normalize(double value, double min, double max) {
            // Example: timerSeconds 20 in [1, 60] gives 19 / 59 ≈ 0.322; a loaded value of 80
            // would clamp to 1.0. Needs max > min to avoid dividing by zero.
            return Math.max(0.0, Math.min(1.0, (value - min) / (max - min)));
        }

        private double actualValue() {
            // Inverse of normalize: fraction 0.5 on the 0.5–2.0 text scale gives 0.5 + 0.5 × 1.5 =
            // 1.25.
            return min + field_22753 * (max - min); // field_22753: sliderValue
        }

        @Override
        protected void method_25346() { // method_25346: updateText
            method_25355(class_2561.method_43470(formatter.apply(actualValue()))); // method_25355: setMessage
        }

        @Override
        protected void method_25344() { // method_25344: applyValue
            // The setter receives the mapped value, not the raw fraction.
            setter.accept(actualValue());
        }
    }
}
