package net.minecraft.client.multiplayer;

/** Remplaçant (stand-in) de la classe du jeu : aucun serveur n'est refait, la commande est affichée. */
public class ClientPacketListener {

    public void sendCommand(String command) {
        System.out.println("[Commande] /" + command);
    }
}
