package net.minecraft.client.renderer.block.model;

/** Remplaçant (stand-in) de la classe du jeu : le contexte d'affichage d'un modèle. */
public class BlockDisplayContext {

    public static BlockDisplayContext create() { return new BlockDisplayContext(); }
}
