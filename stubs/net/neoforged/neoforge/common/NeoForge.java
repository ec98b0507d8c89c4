package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

/** Remplaçant (stand-in) de la classe du chargeur : le bus d'événements du jeu. */
public class NeoForge {

    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
