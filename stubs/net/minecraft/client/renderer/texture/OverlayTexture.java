package net.minecraft.client.renderer.texture;

/** Remplaçant (stand-in) de la classe du jeu : aucun overlay. */
public class OverlayTexture {

    public static final int NO_OVERLAY = 0;
}
