package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.neoforged.bus.api.Event;

/** Remplaçant (stand-in) de l'événement du chargeur : le moment de soumettre sa géométrie pour une image. */
public class SubmitCustomGeometryEvent extends Event {

    private final PoseStack poseStack;
    private final LevelRenderState levelRenderState;
    private final SubmitNodeCollector submitNodeCollector;

    public SubmitCustomGeometryEvent(PoseStack poseStack, LevelRenderState levelRenderState, SubmitNodeCollector collector) {
        this.poseStack = poseStack;
        this.levelRenderState = levelRenderState;
        this.submitNodeCollector = collector;
    }

    public PoseStack getPoseStack() { return poseStack; }

    public LevelRenderState getLevelRenderState() { return levelRenderState; }

    public SubmitNodeCollector getSubmitNodeCollector() { return submitNodeCollector; }
}
