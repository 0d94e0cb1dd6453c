package com.example.hithud.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * User-tunable settings for the Hit HUD, persisted as JSON in the Fabric config
 * directory ({@code config/hithud.json}).
 * <p>
 * After changing any field, call {@link #save()} to persist the change to disk.
 */
public class HitHudConfig {

    /** Pixel offset of the HUD from its resting position, set by dragging. */
    public int offsetX = 0;
    public int offsetY = 0;

    /** Box fill color as 0xRRGGBB. */
    public int backgroundColor = 0x111111;

    /**
     * Opacity ranges from 0.0 (transparent) to 1.0 (opaque) and is kept separate from
     * backgroundColor, which holds no alpha byte.
     */
    public float backgroundAlpha = 0.75f;

    /** Corner rounding radius in pixels; 0 for sharp rectangles. */
    public float cornerRadius = 9f;

    public int nameColor = 0xFFFFFF;

    public int timerColor = 0xC8C8C8;


    /** Multiplier applied to the text scale. */
    public float fontScale = 1.0f;

    /** How long the HUD stays visible, in seconds. */
    public float timerSeconds = 20f;


    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * This path is resolved once when the class loads, so FabricLoader must already be initialized
     * when HitHudConfig is first touched.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("hithud.json");

    /**
     * The instance is created lazily without synchronization, so get() assumes it is only ever
     * called from a single thread.
     */
    private static HitHudConfig instance;

    /** Single shared instance, loaded from disk on first access. */
    public static HitHudConfig get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    private static HitHudConfig load() {
        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
                // Fields that are missing from the JSON keep their initializer defaults. A file
                // holding only "null" or nothing yields null here, which falls through to the
                // defaults.
                HitHudConfig loaded = GSON.fromJson(reader, HitHudConfig.class);
                if (loaded != null) {
                    return loaded;
                }
            } catch (IOException | RuntimeException e) {
                // Corrupt or unreadable file: fall back to defaults rather than crashing the client.
                System.err.println("[Hit HUD] Failed to load config, using defaults: " + e.getMessage());
            }
        }
        // A default config built here is not written to disk. The file is only created when save()
        // is called.
        return new HitHudConfig();
    }

    /** Persist the current settings to {@code config/hithud.json}. */
    public void save() {
        try {
            // The config directory may not exist yet on a fresh install, and newBufferedWriter
            // would fail without it.
            Files.createDirectories(CONFIG_PATH.getParent());
            // The file is truncated and rewritten in place, so a crash partway through can leave
            // invalid JSON, which load() then treats as corrupt.
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            System.err.println("[Hit HUD] Failed to save config: " + e.getMessage());
        }
    }

    /** Reset every field back to its default value and save. */
    public void resetToDefaults() {
        // Defaults are taken from a fresh instance, so the field initializers remain the single
        // source of default values. Any new field must also be copied here.
        HitHudConfig defaults = new HitHudConfig();
        this.offsetX = defaults.offsetX;
        this.offsetY = defaults.offsetY;
        this.backgroundColor = defaults.backgroundColor;
        this.backgroundAlpha = defaults.backgroundAlpha;
        this.cornerRadius = defaults.cornerRadius;
        this.nameColor = defaults.nameColor;
        this.timerColor = defaults.timerColor;
        this.fontScale = defaults.fontScale;
        this.timerSeconds = defaults.timerSeconds;
        save();
    }
}
