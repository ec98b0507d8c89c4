package net.neoforged.fml;

/** Remplaçant (stand-in) de la classe du chargeur : le conteneur d'un mod chargé. */
public class ModContainer {

    private final String modId;

    public ModContainer(String modId) { this.modId = modId; }

}
