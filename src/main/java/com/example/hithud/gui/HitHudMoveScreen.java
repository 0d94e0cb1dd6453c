package com.example.hithud.gui;

import com.example.hithud.HitHudRenderer;
import com.example.hithud.config.HitHudConfig;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Dedicated editor for repositioning the Hit HUD.
 * <p>
 * Displays a preview of the HUD and lets you drag it anywhere on screen.
 * The entire HUD surface doubles as the drag handle.
 * <p>
 * Movement is delta-based: the HUD moves by exactly the same number of
 * pixels as the mouse, regardless of where on the HUD you started the drag.
 */
public class HitHudMoveScreen extends class_437 {
    private final class_437 parent;
    private final HitHudConfig config;

    /** Left, top, width, height of the HUD as last measured during render. */
    private int[] lastBounds = { 0, 0, 0, 0 };

    /**
     * A drag only begins inside the HUD bounds, so drags that start elsewhere fall through to the
     * buttons.
     */
    private boolean dragging = false;
    private double dragStartMouseX;
    private double dragStartMouseY;
    private int dragStartOffsetX;
    private int dragStartOffsetY;

    public HitHudMoveScreen(class_437 parent) {
        super(class_2561.method_43470("Move Hit HUD"));
        this.parent = parent;
        this.config = HitHudConfig.get();
    }

    @Override
    protected void method_25426() {
        // Done button
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> onDone())
                .method_46434(this.field_22789 / 2 - 60, this.field_22790 - 32, 120, 20)
                .method_46431());

        // Reset button
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset Position"), b -> {
                    // The new offset is not saved here. It is persisted by onDone, like every
                    // other change on this screen.
                    config.offsetX = 0;
                    config.offsetY = 0;
                })
                .method_46434(this.field_22789 / 2 - 190, this.field_22790 - 32, 120, 20)
                .method_46431());
    }

    private void onDone() {
        config.save();
        this.field_22787.method_1507(this.parent);
    }

    @Override
    public void method_25419() {
        onDone();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Dim the background
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x80000000);

        // Live preview via the dedicated renderer
        HitHudRenderer.renderPreview(context);

        // Measure so we know what surface area is draggable
        String previewCountdown = String.format("%.1f", config.timerSeconds);
        // The bounds are measured each frame after the preview is drawn, so click tests use the
        // size from the latest config and font scale.
        lastBounds = HitHudRenderer.getRestingBounds(context, "YourUsername", previewCountdown);

        // Light blue border around the HUD while it is being dragged
        if (dragging) {
            int[] b = lastBounds;
            int color = 0xFF55CCFF;
            // The four 1px strips are drawn just outside the HUD rectangle so they do not cover
            // its content.
            context.method_25294(b[0] - 1, b[1] - 1, b[0] + b[2] + 1, b[1], color);
            context.method_25294(b[0] - 1, b[1] + b[3], b[0] + b[2] + 1, b[1] + b[3] + 1, color);
            context.method_25294(b[0] - 1, b[1], b[0], b[1] + b[3], color);
            context.method_25294(b[0] + b[2], b[1], b[0] + b[2] + 1, b[1] + b[3], color);
        }

        class_2561 hint = class_2561.method_43470("Click and drag the HUD to reposition it. Press ESC or Done when finished.");
        int hintWidth = this.field_22793.method_27525(hint);
        context.method_51439(this.field_22793, hint, (this.field_22789 - hintWidth) / 2, 20, 0xFFFFFFFF, true);

        // Render the buttons
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean focused) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int button = click.method_74245();

        // Any left-click inside the measured HUD bounds starts a delta-based drag
        if (button == 0 && isInsideBounds(mouseX, mouseY, lastBounds)) {
            dragging = true;
            dragStartMouseX = mouseX;
            dragStartMouseY = mouseY;
            dragStartOffsetX = config.offsetX;
            dragStartOffsetY = config.offsetY;
            return true;
        }
        return super.method_25402(click, focused);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (dragging) {
            // Apply the exact cursor movement since the drag started (1:1 mapping)
            config.offsetX = dragStartOffsetX + (int) Math.round(click.comp_4798() - dragStartMouseX);
            config.offsetY = dragStartOffsetY + (int) Math.round(click.comp_4799() - dragStartMouseY);
            return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Only a left release ends a drag, matching the left-only start in method_25402.
        if (click.method_74245() == 0) {
            dragging = false;
        }
        return super.method_25406(click);
    }

    private static boolean isInsideBounds(double mouseX, double mouseY, int[] bounds) {
        // The edges are inclusive on both sides, so a click exactly on the right or bottom edge
        // still starts a drag.
        return mouseX >= bounds[0] && mouseX <= bounds[0] + bounds[2]
                && mouseY >= bounds[1] && mouseY <= bounds[1] + bounds[3];
    }

    @Override
    public boolean method_25421() {
        // Returning false means this screen does not pause the game while it is open.
        return false;
    }
}
