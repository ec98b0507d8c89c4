package com.mojang.blaze3d.vertex;

/** Remplaçant (stand-in) de la classe du jeu : couleur, lumière et overlay d'un quad. */
public class QuadInstance {

    private int color = 0xFFFFFFFF;

    public void setColor(int color) { this.color = color; }

    public int getColor() { return color; }

    public void setLightCoords(int lightCoords) {
    }

    public void setOverlayCoords(int overlayCoords) {
    }
}
