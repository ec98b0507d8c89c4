package net.minecraft.client.renderer;

/** Remplaçant (stand-in) de la classe du jeu : le nom d'une passe de rendu. */
public record RenderType(String name) {
}
