package net.minecraft.client.gui;

/** Remplaçant (stand-in) de l'énumération du jeu : où un texte s'aligne sur son x. */
public enum TextAlignment { LEFT, CENTER, RIGHT }
