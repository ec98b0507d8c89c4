package net.minecraft.world.level.block;

/** Remplaçant (stand-in) de la classe du jeu : les feuilles. */
public class LeavesBlock extends Block {
}
