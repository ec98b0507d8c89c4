/*
 * Holds the shared state for one active schematic: which schematic is loaded, where it is
 * anchored, whether it is drawn and which layers are visible. load turns rendering on and resets
 * layer state, while unload clears the schematic, so isRendering stays false until another load
 * even if the flag is toggled. Layer navigation keeps currentLayer within the schematic height,
 * and shouldRenderLayer combines the mode with currentLayer to filter layers by y.
 */
package com.galrovan.holomatica.schematic;

import com.galrovan.holomatica.Holomatica;

import net.minecraft.core.BlockPos;

/**
 * Gestionnaire global de l'état Holomatica.
 * Singleton — stocke le schematic actif et les paramètres de rendu.
 */
public class SchematicManager {

    /**
     * Created eagerly once; the private constructor keeps it the only instance.
     */
    public static final SchematicManager INSTANCE = new SchematicManager();

    private SchematicData activeSchematic = null;
    /**
     * Not reset by load or unload, so the anchor carries over to the next schematic.
     */
    private BlockPos origin = BlockPos.ZERO;
    private boolean rendering = false;
    private LayerMode layerMode = LayerMode.ALL;
    private int currentLayer = 0;

    private SchematicManager() {
    }

    // ------------------------------------------------------------------ //
    //  Chargement / déchargement
    // ------------------------------------------------------------------ //

    public void load(SchematicData schematic) {
        this.activeSchematic = schematic;
        // The mode and layer are reset so each newly loaded schematic starts fully visible from
        // layer 0.
        this.rendering = true;
        this.currentLayer = 0;
        this.layerMode = LayerMode.ALL;
        Holomatica.LOGGER.info("[Holomatica] Schematic activé : {}", schematic.getName());
    }

    public void unload() {
        this.activeSchematic = null;
        this.rendering = false;
        Holomatica.LOGGER.info("[Holomatica] Schematic déchargé.");
    }

    // ------------------------------------------------------------------ //
    //  Getters
    // ------------------------------------------------------------------ //

    public boolean isLoaded() {
        return activeSchematic != null;
    }

    public boolean isRendering() {
        // The flag alone can be true with nothing loaded after toggleRendering, so the schematic
        // is checked too.
        return rendering && activeSchematic != null;
    }

    public SchematicData getSchematic() {
        return activeSchematic;
    }

    public BlockPos getOrigin() {
        return origin;
    }

    public LayerMode getLayerMode() {
        return layerMode;
    }

    public int getCurrentLayer() {
        return currentLayer;
    }

    // ------------------------------------------------------------------ //
    //  Setters / contrôles
    // ------------------------------------------------------------------ //

    public void setOrigin(BlockPos pos) {
        this.origin = pos;
        Holomatica.LOGGER.info("[Holomatica] Origine déplacée : {}", pos);
    }

    public boolean toggleRendering() {
        rendering = !rendering;
        return rendering;
    }

    public void disableRendering() {
        this.rendering = false;
        Holomatica.LOGGER.info("[Holomatica] Rendu désactivé.");
    }

    public LayerMode cycleLayerMode() {
        // Cycles ALL to SINGLE to BELOW and back to ALL.
        layerMode = switch (layerMode) {
            case ALL    -> LayerMode.SINGLE;
            case SINGLE -> LayerMode.BELOW;
            case BELOW  -> LayerMode.ALL;
        };
        return layerMode;
    }

    public void layerUp() {
        if (activeSchematic == null) return;
        // With height 10, layer 9 stays at 9, the top valid index.
        currentLayer = Math.min(currentLayer + 1, activeSchematic.getHeight() - 1);
    }

    public void layerDown() {
        // Only the lower bound matters here, so no schematic is needed.
        currentLayer = Math.max(0, currentLayer - 1);
    }

    /**
     * Retourne true si la couche y doit être affichée selon le mode actif.
     */
    public boolean shouldRenderLayer(int y) {
        return switch (layerMode) {
            case ALL    -> true;
            case SINGLE -> y == currentLayer;
            // BELOW includes the current layer: with currentLayer 3, layers 0 to 3 are drawn.
            case BELOW  -> y <= currentLayer;
        };
    }

    // ------------------------------------------------------------------ //
    //  Enum interne
    // ------------------------------------------------------------------ //

    public enum LayerMode {
        ALL, SINGLE, BELOW
    }
}
