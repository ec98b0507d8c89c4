package net.minecraft.client.input;

/** Remplaçant (stand-in) de la classe du jeu : un clic de souris. */
public record MouseButtonEvent(double x, double y, int button) {
}
