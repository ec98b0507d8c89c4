package net.minecraft.world.level.material;

/** Remplaçant (stand-in) de la classe du jeu : le fluide d'un état de bloc. */
public record FluidState(boolean isEmpty, boolean isSource) {

    public static final FluidState EMPTY = new FluidState(true, false);
}
