package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.gizmos.Gizmos;

/** Remplaçant (stand-in) de la classe du jeu : garde les gizmos d'une image. */
public class LevelRenderer {

    public final List<Gizmos.Cuboid> perFrameGizmos = new ArrayList<>();

    public Gizmos.TemporaryCollection collectPerFrameGizmos() {
        return new Gizmos.TemporaryCollection(perFrameGizmos);
    }
}
