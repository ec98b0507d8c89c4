package net.minecraft.client.resources.model.geometry;

import net.minecraft.core.Direction;

/** Remplaçant (stand-in) de la classe du jeu : une face de modèle. */
public record BakedQuad(Direction direction) {
}
