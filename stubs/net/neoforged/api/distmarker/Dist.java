package net.neoforged.api.distmarker;

/** Remplaçant (stand-in) de l'énumération du chargeur : client ou serveur dédié. */
public enum Dist { CLIENT, DEDICATED_SERVER }
