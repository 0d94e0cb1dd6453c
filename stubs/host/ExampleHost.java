// Example that does the host's part: creates the mod's entrypoints from fabric.mod.json, calls the
// mixin handlers as the woven game would, and saves a HUD frame and a settings screen frame as PNG.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;

import com.example.hithud.mixin.ClientPlayNetworkHandlerMixin;
import com.example.hithud.mixin.ClientPlayerInteractionManagerMixin;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_8143;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class ExampleHost {
    public static void main(String[] args) throws Exception {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(
                ExampleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        ((ClientModInitializer) entrypoint(entrypoints, "client")).onInitializeClient();
        ModMenuApi modMenu = (ModMenuApi) entrypoint(entrypoints, "modmenu");

        class_310 client = class_310.method_1551();
        class_1657 steve = new class_1657(2, "Steve");
        class_1297 zombie = new class_1297(3, "Zombie");
        client.field_1724 = new class_1657(1, "You");
        client.field_1687 = new class_638(client.field_1724, steve, zombie);

        // The local player hits a zombie (not shown), then Steve hits the local player.
        callHandler(new ClientPlayerInteractionManagerMixin(), "method_2918", client.field_1724, zombie);
        callHandler(new ClientPlayNetworkHandlerMixin(), "method_49034", new class_8143(1, 2));
        Thread.sleep(500);

        class_332 hud = frame(0xFF7BA4D9);
        HudRenderCallback.EVENT.invoker().onHudRender(hud, new class_9779());
        save(hud, "hud.png");

        client.method_1507(modMenu.getModConfigScreenFactory().create(null));
        class_332 settings = frame(0xFF202020);
        client.field_1755.method_25394(settings, 0, 0, 0f);
        save(settings, "settings.png");

        click(client.field_1755, "Done", 0);
        System.out.println("Settings saved to " + FabricLoader.getInstance().getConfigDir().resolve("hithud.json"));
    }

    private static Object entrypoint(JsonObject entrypoints, String key) throws Exception {
        // Only the first class listed under the key is created, through its no-argument
        // constructor; Fabric Loader creates every listed entry and also accepts object entries
        // with an adapter.
        String className = entrypoints.getAsJsonArray(key).get(0).getAsString();
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /** Calls the mixin's @Inject handlers for the target method with these arguments. */
    public static void callHandler(Object mixin, String target, Object... args) throws Exception {
        for (Method handler : mixin.getClass().getDeclaredMethods()) {
            Inject inject = handler.getAnnotation(Inject.class);
            // Only the first name in @Inject's method list is matched, and the handler is called
            // directly with a non-cancellable CallbackInfo rather than being woven into the game
            // method as Mixin does.
            if (inject != null && inject.method()[0].equals(target)) {
                Object[] withInfo = Arrays.copyOf(args, args.length + 1);
                withInfo[args.length] = new CallbackInfo(target, false);
                handler.setAccessible(true);
                handler.invoke(mixin, withInfo);
            }
        }
    }

    /** Clicks the middle of the screen's widget whose message starts with the label. */
    public static void click(class_437 screen, String label, int button) {
        for (class_339 widget : screen.method_25396()) {
            if (widget.method_25369().getString().startsWith(label)) {
                screen.method_25402(new class_11909(widget.method_46426() + widget.method_25368() / 2.0,
                        widget.method_46427() + widget.method_25364() / 2.0, button), false);
                return;
            }
        }
        throw new IllegalArgumentException("No widget " + label);
    }

    /** A window-sized frame filled with what the game would have drawn below. */
    private static class_332 frame(int backdrop) {
        class_332 context = new class_332(class_310.WINDOW_WIDTH, class_310.WINDOW_HEIGHT);
        context.method_25294(0, 0, class_310.WINDOW_WIDTH, class_310.WINDOW_HEIGHT, backdrop);
        return context;
    }

    private static void save(class_332 context, String name) throws Exception {
        File file = new File("target", name);
        file.getParentFile().mkdirs();
        ImageIO.write(context.image, "png", file);
        System.out.println("Frame saved to " + file.getAbsolutePath());
    }
}
