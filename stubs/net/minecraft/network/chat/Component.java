package net.minecraft.network.chat;

/** Remplaçant (stand-in) de la classe du jeu : un texte affichable. */
public record Component(String getString) {

    public static Component literal(String text) {
        return new Component(text);
    }
}
