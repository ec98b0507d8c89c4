package net.minecraft.world.item;

/** Remplaçant (stand-in) de la classe du jeu : un objet. */
public class Item {
}
