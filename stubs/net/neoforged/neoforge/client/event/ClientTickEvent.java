package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Remplaçant (stand-in) de l'événement du chargeur : un tick du client. */
public abstract class ClientTickEvent extends Event {

    /** Après le tick du jeu. */
    public static class Post extends ClientTickEvent {
    }
}
