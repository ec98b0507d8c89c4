package net.minecraft.world;

/** Remplaçant (stand-in) de l'énumération du jeu : la main qui utilise l'objet. */
public enum InteractionHand { MAIN_HAND, OFF_HAND }
