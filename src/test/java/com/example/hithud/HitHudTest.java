/*
 * Exercises the Hit HUD end to end against the game's client, draw context and widgets. Damage
 * packets and attack calls go to the mixin handlers through the host's callHandler. Frames are
 * drawn into an image by invoking the registered HUD callbacks, and the settings and move screens
 * are driven by clicks and drags. The mod is initialised once for the whole class. The client, the
 * config singleton and the current target are static and shared, so before each test the settings
 * file is deleted, the config is reloaded, the target is cleared and a world with the local
 * player, Steve and a zombie is installed.
 */
package com.example.hithud;

import static host.ExampleHost.callHandler;
import static host.ExampleHost.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.hithud.config.HitHudConfig;
import com.example.hithud.gui.HitHudConfigScreen;
import com.example.hithud.gui.HitHudMoveScreen;
import com.example.hithud.integration.HitHudModMenuApi;
import com.example.hithud.mixin.ClientPlayNetworkHandlerMixin;
import com.example.hithud.mixin.ClientPlayerInteractionManagerMixin;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_8143;
import net.minecraft.class_9779;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HitHudTest {
    /**
     * The same file HitHudConfig reads and writes, as the corrupt-file and restart tests show; it
     * lies in the config folder of the working directory.
     */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("hithud.json");
    private static final class_310 CLIENT = class_310.method_1551();
    /**
     * The ids 1, 2 and 3 are what damage() takes, so damage(1, 2) means Steve damaged the local
     * player.
     */
    private static final class_1657 LOCAL = new class_1657(1, "You");
    private static final class_1657 STEVE = new class_1657(2, "Steve");
    private static final class_1297 ZOMBIE = new class_1297(3, "Zombie");
    /**
     * The screen to return to; the tests use assertSame to check that Done and closing come back
     * to this exact instance.
     */
    private final class_437 parent = new class_437(class_2561.method_43470("Mods")) {};

    @BeforeAll
    static void startMod() {
        // Initialised once for the class, since hudFrame relies on the callbacks registered here
        // and the event's list only grows.
        new HitHudClient().onInitializeClient();
    }

    @BeforeEach
    void freshStart() throws Exception {
        // The file is deleted before restart() so the reloaded config takes its defaults, such as
        // timerSeconds 20.
        Files.deleteIfExists(FILE);
        restart();
        // The target is static and would otherwise carry over from the previous test.
        HitTargetManager.clear();
        CLIENT.field_1724 = LOCAL;
        CLIENT.field_1687 = new class_638(LOCAL, STEVE, ZOMBIE);
    }

    /** Forgets the loaded settings, as a new start of the game would. */
    private static HitHudConfig restart() throws Exception {
        // Dropping the private static singleton makes the next get() load from disk again; the
        // field name must stay in step with HitHudConfig.
        Field instance = HitHudConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return HitHudConfig.get();
    }

    private static void damage(int damaged, int cause) throws Exception {
        // Runs every @Inject handler aimed at method_49034, passing a packet built from the two
        // entity ids.
        callHandler(new ClientPlayNetworkHandlerMixin(), "method_49034", new class_8143(damaged, cause));
    }

    private static class_332 hudFrame() {
        // A new ARGB image starts fully transparent (0), so pixel checks see only this frame and
        // texts holds only its strings.
        class_332 frame = new class_332(class_310.WINDOW_WIDTH, class_310.WINDOW_HEIGHT);
        HudRenderCallback.EVENT.invoker().onHudRender(frame, new class_9779());
        return frame;
    }

    // Hit by another player

    @Test
    void hitByAnotherPlayerIsRecorded() throws Exception {
        damage(1, 2);
        assertEquals("Steve", HitTargetManager.getTargetName());
    }

    @Test
    void damageThatIsNotAnotherPlayersHitIsIgnored() throws Exception {
        // Five cases that must not set a target: the zombie as the cause, the local player as its
        // own cause, the zombie as the one damaged, no world, and no local player.
        damage(1, 3);
        damage(1, 1);
        damage(3, 2);
        CLIENT.field_1687 = null;
        damage(1, 2);
        CLIENT.field_1687 = new class_638(LOCAL, STEVE);
        CLIENT.field_1724 = null;
        damage(1, 2);
        assertNull(HitTargetManager.getTargetName());
    }

    // Hitting a player

    @Test
    void hittingAPlayerIsRecordedAndOtherEntitiesAreNot() throws Exception {
        // The arguments are the attacking player and the entity hit; hitting the zombie leaves no
        // target, while hitting Steve makes Steve the target.
        callHandler(new ClientPlayerInteractionManagerMixin(), "method_2918", LOCAL, ZOMBIE);
        assertNull(HitTargetManager.getTargetName());
        callHandler(new ClientPlayerInteractionManagerMixin(), "method_2918", LOCAL, STEVE);
        assertEquals("Steve", HitTargetManager.getTargetName());
    }

    // HUD

    @Test
    void hudSlidesInShowsTheTargetWithAFallingCountdownThenClears() throws Exception {
        HitHudConfig config = HitHudConfig.get();
        // A distinct colour at half opacity, so the pixel check below can tell the box from an
        // empty pixel.
        config.backgroundColor = 0x3366CC;
        config.backgroundAlpha = 0.5f;
        damage(1, 2);
        class_332 sliding = hudFrame();
        // edgeX is one pixel inside the resting left edge and lowY two pixels above the resting
        // bottom.
        int[] rest = HitHudRenderer.getRestingBounds(sliding, "Steve", "20.0");
        int edgeX = rest[0] + 1;
        int lowY = rest[1] + rest[3] - 2;
        // Just after the hit, the box is still near its start above the screen, so this pixel has
        // not been painted yet.
        assertEquals(0, sliding.image.getRGB(edgeX, lowY), "still above its resting place");

        // The test relies on the slide-in being over after 300 ms, so the box is at rest.
        Thread.sleep(300);
        class_332 first = hudFrame();
        assertEquals("Steve", first.texts.get(0));
        int pixel = first.image.getRGB(edgeX, rest[1] + rest[3] / 2);
        // Each of the four ARGB bytes must match 0x803366CC within 1; alpha 0.5 gives
        // Math.round(127.5f) = 128 = 0x80.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals((0x803366CC >>> shift) & 0xFF, (pixel >>> shift) & 0xFF, 1, "box colour and opacity");
        }
        Thread.sleep(200);
        class_332 second = hudFrame();
        // The countdown is the second string drawn; after about half a second it must be under 20,
        // and it must drop again in the frame taken 200 ms later.
        double countdown = Double.parseDouble(first.texts.get(1));
        assertTrue(countdown < 20 && Double.parseDouble(second.texts.get(1)) < countdown);

        // With a 0.2 s timer, the time already elapsed reaches the total lifetime, so the next
        // frame draws nothing and the target is cleared.
        config.timerSeconds = 0.2f;
        assertTrue(hudFrame().texts.isEmpty());
        assertNull(HitTargetManager.getTargetName());
    }

    // Settings file

    @Test
    void savedSettingsComeBackOnTheNextStart() throws Exception {
        HitHudConfig config = HitHudConfig.get();
        config.nameColor = 0x123456;
        config.offsetX = 7;
        // save() writes the file that restart() reads back, so both changed fields must survive a
        // reload.
        config.save();
        HitHudConfig loaded = restart();
        assertEquals(0x123456, loaded.nameColor);
        assertEquals(7, loaded.offsetX);
    }

    @Test
    void missingOrCorruptFileGivesDefaultsAndMissingFieldsKeepThem() throws Exception {
        assertEquals(20f, HitHudConfig.get().timerSeconds);
        // Unparsable content must fall back to the defaults instead of failing.
        Files.writeString(FILE, "{ not json");
        assertEquals(20f, restart().timerSeconds);
        // A file naming only timerSeconds changes that field, while nameColor keeps its default
        // 0xFFFFFF.
        Files.writeString(FILE, "{\"timerSeconds\": 5}");
        HitHudConfig partial = restart();
        assertEquals(5f, partial.timerSeconds);
        assertEquals(0xFFFFFF, partial.nameColor);
    }

    // Settings screen

    private HitHudConfigScreen openSettings() {
        CLIENT.method_1507(new HitHudModMenuApi().getModConfigScreenFactory().create(parent));
        return (HitHudConfigScreen) CLIENT.field_1755;
    }

    @Test
    void settingsScreenSlidersAndColorFieldsSetTheirFields() {
        HitHudConfigScreen screen = openSettings();
        // A click at the slider's middle gives the slider value 0.5, which must map to a font
        // scale of 1.25.
        click(screen, "Text Scale", 0);
        assertEquals(1.25f, HitHudConfig.get().fontScale);

        // The field is found by its exact message, so renaming the label breaks this lookup.
        class_342 field = (class_342) screen.method_25396().stream()
                .filter(w -> w.method_25369().getString().equals("Username Color")).findFirst().orElseThrow();
        field.method_1852("FF8800");
        assertEquals(0xFF8800, HitHudConfig.get().nameColor);
        // An invalid hex string leaves the previous colour in place.
        field.method_1852("FF88ZZ");
        assertEquals(0xFF8800, HitHudConfig.get().nameColor);
    }

    @Test
    void settingsScreenButtonsResetSaveAndMove() throws Exception {
        click(openSettings(), "Move HUD Position...", 0);
        assertInstanceOf(HitHudMoveScreen.class, CLIENT.field_1755);

        HitHudConfig.get().timerSeconds = 9f;
        // Reset must restore the defaults, stay on the settings screen and write the file.
        click(openSettings(), "Reset to Defaults", 0);
        assertInstanceOf(HitHudConfigScreen.class, CLIENT.field_1755);
        assertEquals(20f, HitHudConfig.get().timerSeconds);
        assertTrue(Files.exists(FILE));

        HitHudConfig.get().timerSeconds = 9f;
        // Done returns to parent; closing with method_25419 must also return there and save, since
        // the restart reads the 8 set just before closing.
        click(openSettings(), "Done", 0);
        assertSame(parent, CLIENT.field_1755);
        HitHudConfig.get().timerSeconds = 8f;
        openSettings().method_25419();
        assertSame(parent, CLIENT.field_1755);
        assertEquals(8f, restart().timerSeconds);
    }

    // Move screen

    @Test
    void dragOnThePreviewMovesItByTheMouseTravel() throws Exception {
        CLIENT.method_1507(new HitHudMoveScreen(parent));
        class_437 screen = CLIENT.field_1755;
        class_332 frame = new class_332(class_310.WINDOW_WIDTH, class_310.WINDOW_HEIGHT);
        // The preview should sit where getRestingBounds puts it for the preview name and the
        // default countdown of 20.0.
        screen.method_25394(frame, 0, 0, 0f);
        int[] box = HitHudRenderer.getRestingBounds(frame, "YourUsername", "20.0");
        assertNotEquals(0x80000000, frame.image.getRGB(box[0] + 1, box[1] + box[3] / 2), "preview drawn there");

        // Neither a left drag that starts outside the box nor a right-button drag on the box may
        // move it.
        drag(screen, 5, 200, 0);
        drag(screen, box[0] + 3, box[1] + 3, 1);
        assertEquals(0, HitHudConfig.get().offsetX + HitHudConfig.get().offsetY);
        // A left drag from inside the box moves it by the mouse travel: 30 right and 7 up give
        // offsetX 30 and offsetY -7.
        drag(screen, box[0] + 3, box[1] + 3, 0);
        assertEquals(30, HitHudConfig.get().offsetX);
        assertEquals(-7, HitHudConfig.get().offsetY);

        click(screen, "Done", 0);
        assertSame(parent, CLIENT.field_1755);
        // Done saves the offsets, so a restart reads offsetX 30 back.
        assertEquals(30, restart().offsetX);
        CLIENT.method_1507(new HitHudMoveScreen(parent));
        // Reset Position must put both offsets back to zero.
        click(CLIENT.field_1755, "Reset Position", 0);
        assertEquals(0, HitHudConfig.get().offsetX + HitHudConfig.get().offsetY);
    }

    /** Presses at (x, y), drags 30 right and 7 up, and releases. */
    private static void drag(class_437 screen, double x, double y, int button) {
        screen.method_25402(new class_11909(x, y, button), false);
        // The drag event carries both the new mouse position and the deltas 30 and -7.
        screen.method_25403(new class_11909(x + 30, y - 7, button), 30, -7);
        screen.method_25406(new class_11909(x + 30, y - 7, button));
    }
}
