package com.mojang.blaze3d.vertex;

import net.minecraft.client.resources.model.geometry.BakedQuad;

/** Remplaçant (stand-in) de la classe du jeu : aucun rendu, compte les quads reçus et garde leur couleur. */
public class VertexConsumer {

    public int quads = 0;
    public int color = 0;

    public void putBakedQuad(PoseStack.Pose pose, BakedQuad quad, QuadInstance instance) {
        quads++;
        color = instance.getColor();
    }
}
