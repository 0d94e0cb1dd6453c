/*
 * Gives Mod Menu a factory that builds a HitHudConfigScreen, which Mod Menu calls to open this
 * mod's settings screen.
 */
package com.example.hithud.integration;

import com.example.hithud.gui.HitHudConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class HitHudModMenuApi implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return HitHudConfigScreen::new;
    }
}
