package net.minecraft.client.renderer;

/** Remplaçant (stand-in) de la classe du jeu : la feuille des blocs translucides. */
public class Sheets {

    public static RenderType translucentBlockSheet() { return new RenderType("translucent_block_sheet"); }
}
