package com.example.hithud;

import com.example.hithud.config.HitHudConfig;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.joml.Matrix3x2fStack;

/**
 * Draws the Hit HUD: a box near the top of the screen with the target's name and the
 * countdown beneath it, styled from the live {@link HitHudConfig}.
 */
public final class HitHudRenderer {
    private static final String PREVIEW_NAME = "YourUsername";
    /** Space between the text and the edge of the box, in pixels. */
    private static final int PADDING = 6;
    /** Gap between the name line and the countdown line, before scaling. */
    private static final int LINE_GAP = 2;
    /** Distance of the resting box from the top of the screen, before the offset. */
    private static final int TOP_MARGIN = 10;

    private HitHudRenderer() {}

    /** HUD callback: draws the current target, sliding in and out, and forgets it once shown. */
    public static void render(class_332 context, class_9779 tickCounter) {
        String name = HitTargetManager.getTargetName();
        if (name == null) return;

        double elapsed = HitTargetManager.getElapsedSeconds();
        // Clearing happens here, on the first frame past the lifetime, so the target is forgotten
        // only while the HUD is being drawn.
        if (elapsed >= HitTargetManager.getTotalLifetimeSeconds()) {
            HitTargetManager.clear();
            return;
        }

        double hold = HitTargetManager.getHoldSeconds();
        // Clamped so the countdown reads 0.0, never a negative number, while the box slides out.
        String countdown = String.format("%.1f", Math.max(0.0, hold - elapsed));
        // 0 is fully above the top edge, 1 is at rest: rises over the first ANIM_SECONDS and
        // falls over the ANIM_SECONDS after the hold time.
        double shown = Math.min(1.0, Math.min(elapsed, hold + HitTargetManager.ANIM_SECONDS - elapsed)
                / HitTargetManager.ANIM_SECONDS);
        drawBox(context, name, countdown, shown);
    }

    /** The box at rest with sample text, as the move screen shows it. */
    public static void renderPreview(class_332 context) {
        drawBox(context, PREVIEW_NAME, String.format("%.1f", HitHudConfig.get().timerSeconds), 1.0);
    }

    /** Left, top, width and height of the box at rest for these texts. */
    public static int[] getRestingBounds(class_332 context, String name, String countdown) {
        // Example with 9-pixel lines and scale 1.25: height is round((2 * 9 + 2) * 1.25) + 12 =
        // 37.
        HitHudConfig config = HitHudConfig.get();
        class_327 textRenderer = class_310.method_1551().field_1772;
        int textWidth = Math.max(textRenderer.method_1727(name), textRenderer.method_1727(countdown));
        int width = Math.round(textWidth * config.fontScale) + 2 * PADDING;
        int height = Math.round((2 * textRenderer.field_2000 + LINE_GAP) * config.fontScale) + 2 * PADDING;
        // Centred horizontally, then shifted; the top does not depend on the screen height.
        int left = (context.method_51421() - width) / 2 + config.offsetX;
        int top = TOP_MARGIN + config.offsetY;
        return new int[] { left, top, width, height };
    }

    private static void drawBox(class_332 context, String name, String countdown, double shown) {
        HitHudConfig config = HitHudConfig.get();
        class_327 textRenderer = class_310.method_1551().field_1772;
        int[] bounds = getRestingBounds(context, name, countdown);
        int left = bounds[0];
        int right = left + bounds[2];
        // At shown = 0 the bottom edge sits exactly on the top of the screen.
        int top = bounds[1] - (int) Math.round((1.0 - shown) * (bounds[1] + bounds[3]));
        // Example: resting top 10 and height 37 give top -37 at shown 0 and 10 - 24 = -14 at 0.5.
        int bottom = top + bounds[3];

        // Alpha 0.5 rounds to 128, so colour 0x3366CC fills as 0x803366CC; the mask drops any top
        // byte of the colour.
        int fill = (Math.round(config.backgroundAlpha * 255) << 24) | (config.backgroundColor & 0xFFFFFF);
        // Capped at half the height so the top and bottom corner rows never overlap.
        int radius = Math.min(Math.round(config.cornerRadius), bounds[3] / 2);
        context.method_25294(left, top + radius, right, bottom - radius, fill);
        // Each pixel row of the corners is inset to follow a circle of the given radius.
        for (int row = 0; row < radius; row++) {
            // Measured at the middle of the pixel row: with radius 4, row 0 is inset by 2 and row
            // 3 by 0.
            double dy = radius - row - 0.5;
            int inset = radius - (int) Math.round(Math.sqrt(radius * radius - dy * dy));
            context.method_25294(left + inset, top + row, right - inset, top + row + 1, fill);
            context.method_25294(left + inset, bottom - row - 1, right - inset, bottom - row, fill);
        }

        // Text is laid out in unscaled units inside the padding, then scaled as a whole.
        int textWidth = Math.max(textRenderer.method_1727(name), textRenderer.method_1727(countdown));
        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();
        // Translate before scale, so the padding stays in screen pixels while only the text is
        // scaled.
        matrices.translate(left + PADDING, top + PADDING);
        matrices.scale(config.fontScale);
        // Both lines are centred on the wider text and always drawn opaque, whatever top byte the
        // colours hold.
        context.method_51439(textRenderer, class_2561.method_43470(name),
                (textWidth - textRenderer.method_1727(name)) / 2, 0, 0xFF000000 | config.nameColor, false);
        context.method_51439(textRenderer, class_2561.method_43470(countdown),
                (textWidth - textRenderer.method_1727(countdown)) / 2, textRenderer.field_2000 + LINE_GAP,
                0xFF000000 | config.timerColor, false);
        matrices.popMatrix();
    }
}
