package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockModelResolver;

/** Remplaçant (stand-in) de la classe du jeu : le client, son dossier, son monde, son joueur et l'écran ouvert. */
public class Minecraft {

    /** Taille de la fenêtre en unités d'interface. */
    public static final int WIDTH = 427, HEIGHT = 240;

    private static Minecraft instance;

    public final File gameDirectory;
    public ClientLevel level = new ClientLevel();
    public LocalPlayer player = new LocalPlayer();
    public MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public Screen screen;
    private final BlockModelResolver blockModelResolver = new BlockModelResolver();

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(WIDTH, HEIGHT);
    }

    public BlockModelResolver getBlockModelResolver() { return blockModelResolver; }
}
