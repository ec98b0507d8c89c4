/*
 * Registers Holomatica's key mappings and runs the client tick. At the end of each tick, once a
 * player exists, every queued press of every key is drained. Its action is applied to the shared
 * SchematicManager, SelectionManager, PositionSave or AutoBuilder, and the outcome is reported in
 * chat. AutoBuilder then advances one step. The mappings are created by static field initializers,
 * which also fill the list that onRegisterKeyMappings hands to the registration event. Actions
 * that need a loaded schematic go through requireSchematic, which reports the missing schematic
 * and drops that press.
 */
package com.galrovan.holomatica.client;

import com.galrovan.holomatica.schematic.PositionSave;
import com.galrovan.holomatica.schematic.SchematicManager;
import com.galrovan.holomatica.schematic.SelectionManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

/**
 * Raccourcis clavier de Holomatica, et tick client : chaque appui déclenche son action, puis
 * l'AutoBuilder avance d'un tick.
 */
@EventBusSubscriber(
        modid = "holomatica",
        value = Dist.CLIENT
)
public class KeyBindings {

    private static final String CATEGORY = "key.categories.holomatica";
    /**
     * Filled by key() while the fields below initialize, in declaration order. It must be declared
     * above them: static initializers run top to bottom, and key() would otherwise add to a null
     * list.
     */
    private static final List<KeyMapping> ALL = new ArrayList<>();

    // Codes de touches GLFW
    public static final KeyMapping OPEN_PICKER     = key("open_picker", 79);     // O
    public static final KeyMapping TOGGLE_RENDER   = key("toggle_render", 72);   // H
    public static final KeyMapping LAYER_MODE      = key("layer_mode", 76);      // L
    public static final KeyMapping LAYER_UP        = key("layer_up", 266);       // Page haut
    public static final KeyMapping LAYER_DOWN      = key("layer_down", 267);     // Page bas
    public static final KeyMapping ROTATE_CW       = key("rotate_cw", 82);       // R
    public static final KeyMapping ROTATE_CCW      = key("rotate_ccw", 86);      // V
    public static final KeyMapping MOVE_HERE       = key("move_here", 77);       // M
    public static final KeyMapping FORGET_POSITION = key("forget_position", 78); // N
    public static final KeyMapping UNLOAD          = key("unload", 85);          // U
    public static final KeyMapping BLOCK_LIST      = key("block_list", 66);      // B
    public static final KeyMapping AUTO_BUILD      = key("auto_build", 74);      // J
    public static final KeyMapping SELECT_POINT1   = key("select_point1", 91);   // [
    public static final KeyMapping SELECT_POINT2   = key("select_point2", 93);   // ]

    /**
     * Prefixes the translation key, so "auto_build" becomes "key.holomatica.auto_build", the name
     * JobsTest looks up, and records the mapping for registration.
     */
    private static KeyMapping key(String name, int keyCode) {
        KeyMapping mapping = new KeyMapping("key.holomatica." + name, keyCode, CATEGORY);
        ALL.add(mapping);
        return mapping;
    }

    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        for (KeyMapping mapping : ALL) event.register(mapping);
    }

    // ------------------------------------------------------------------ //
    //  Tick client
    // ------------------------------------------------------------------ //

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Without a player nothing below runs, not even AutoBuilder, so say() never reaches a null
        // player; presses made meanwhile are not consumed here.
        if (mc.player == null) return;
        SchematicManager mgr = SchematicManager.INSTANCE;
        // Read once, before any key is handled, so every press handled in this tick uses the same
        // position.
        BlockPos here = mc.player.blockPosition();

        while (OPEN_PICKER.consumeClick()) mc.setScreen(new SchematicPickerScreen());
        while (BLOCK_LIST.consumeClick()) mc.setScreen(new BlockListScreen());

        // consumeClick returns true once per queued press, so two presses in one tick toggle
        // twice, end where they began and print both messages.
        while (TOGGLE_RENDER.consumeClick()) {
            say(mgr.toggleRendering() ? "Rendu activé" : "Rendu désactivé");
        }

        while (LAYER_MODE.consumeClick()) {
            mgr.cycleLayerMode();
            sayLayer();
        }
        while (LAYER_UP.consumeClick()) {
            mgr.layerUp();
            sayLayer();
        }
        while (LAYER_DOWN.consumeClick()) {
            mgr.layerDown();
            sayLayer();
        }

        while (ROTATE_CW.consumeClick()) {
            // A failed check skips only this press; the loop keeps draining the rest.
            if (!requireSchematic()) continue;
            mgr.getSchematic().rotateClockwise();
            say("Rotation : " + mgr.getSchematic().getRotation() + "°");
        }
        while (ROTATE_CCW.consumeClick()) {
            if (!requireSchematic()) continue;
            mgr.getSchematic().rotateCounterClockwise();
            say("Rotation : " + mgr.getSchematic().getRotation() + "°");
        }

        while (MOVE_HERE.consumeClick()) {
            if (!requireSchematic()) continue;
            // Origin and saved position both take the player's block. The save is keyed by
            // schematic name, which a later load from the picker uses to restore it.
            mgr.setOrigin(here);
            PositionSave.save(mgr.getSchematic().getName(), here);
            say("Origine déplacée : " + here.toShortString());
        }
        while (FORGET_POSITION.consumeClick()) {
            if (!requireSchematic()) continue;
            PositionSave.delete(mgr.getSchematic().getName());
            say("Position oubliée pour " + mgr.getSchematic().getName());
        }

        while (UNLOAD.consumeClick()) {
            if (!requireSchematic()) continue;
            // AutoBuilder is reset before the unload so the onTick call at the end of this method
            // places nothing for the unloaded schematic.
            AutoBuilder.INSTANCE.reset();
            mgr.unload();
            say("Schematic déchargé.");
        }

        while (AUTO_BUILD.consumeClick()) {
            if (!requireSchematic()) continue;
            // toggle returns the new state; the total to place is read only once it is on.
            if (AutoBuilder.INSTANCE.toggle()) {
                say("Auto-build activé : " + AutoBuilder.INSTANCE.getTotal() + " blocs à placer");
            } else {
                say("Auto-build désactivé");
            }
        }

        while (SELECT_POINT1.consumeClick()) {
            SelectionManager.INSTANCE.setPoint1(here);
            say("Point 1 : " + here.toShortString());
        }
        while (SELECT_POINT2.consumeClick()) {
            SelectionManager.INSTANCE.setPoint2(here);
            say("Point 2 : " + here.toShortString());
        }

        // Runs after every key, so an unload or auto-build press in this tick already applies to
        // this step.
        AutoBuilder.INSTANCE.onTick();
    }

    // ------------------------------------------------------------------ //
    //  Messages
    // ------------------------------------------------------------------ //

    private static void say(String message) {
        // Dereferences the player without a check; onClientTick has already returned when it is
        // null.
        Minecraft.getInstance().player.sendSystemMessage(Component.literal("[Holomatica] " + message));
    }

    private static void sayLayer() {
        SchematicManager mgr = SchematicManager.INSTANCE;
        say("Couches : " + mgr.getLayerMode() + " — couche " + mgr.getCurrentLayer());
    }

    /**
     * Dit en chat qu'aucun schematic n'est chargé, et retourne false dans ce cas.
     */
    private static boolean requireSchematic() {
        if (SchematicManager.INSTANCE.isLoaded()) return true;
        say("Aucun schematic chargé.");
        return false;
    }
}
