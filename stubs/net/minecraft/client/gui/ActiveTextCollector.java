package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Remplaçant (stand-in) de l'interface du jeu : reçoit les textes d'un écran. */
public interface ActiveTextCollector {

    void accept(TextAlignment alignment, int x, int y, Component text);

    default void accept(int x, int y, Component text) {
        accept(TextAlignment.LEFT, x, y, text);
    }
}
