package net.minecraft.nbt;

/** Remplaçant (stand-in) de la classe du jeu : limite de taille à la lecture, ici sans limite. */
public class NbtAccounter {

    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(); }
}
