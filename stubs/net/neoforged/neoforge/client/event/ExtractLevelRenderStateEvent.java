package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.LevelRenderer;
import net.neoforged.bus.api.Event;

/** Remplaçant (stand-in) de l'événement du chargeur : l'extraction de l'état de rendu d'une image. */
public class ExtractLevelRenderStateEvent extends Event {

    private final LevelRenderer levelRenderer;

    public ExtractLevelRenderStateEvent(LevelRenderer levelRenderer) { this.levelRenderer = levelRenderer; }

    public LevelRenderer getLevelRenderer() { return levelRenderer; }
}
