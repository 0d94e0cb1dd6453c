package com.example.hithud;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

/**
 * Client-side mod entry point. Runs on the physical client and present only in client-side mods.
 *
 * Registers HitHudRenderer as a HUD render callback.
 */
public class HitHudClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // The callback runs on every HUD frame, so HitHudRenderer.render has to stay cheap and
        // must not block.
        HudRenderCallback.EVENT.register(HitHudRenderer::render);
    }
}
