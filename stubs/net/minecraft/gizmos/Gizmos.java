/*
 * Cuboids are only recorded while a TemporaryCollection is open and are never drawn as in the
 * game, and the stroke width is left out when printed.
 */
package net.minecraft.gizmos;

import java.util.List;

import net.minecraft.world.phys.AABB;

/** Remplaçant (stand-in) de la classe du jeu : les gizmos vont dans la collection ouverte, sinon nulle part. */
public class Gizmos {

    private static List<Cuboid> open = null;

    public static void cuboid(AABB box, GizmoStyle style) {
        if (open != null) open.add(new Cuboid(box, style));
    }

    public record Cuboid(AABB box, GizmoStyle style) {
        @Override
        public String toString() {
            return String.format("gizmo %s %s %s -> %s %s %s stroke #%08X fill #%08X", box.minX(), box.minY(), box.minZ(),
                    box.maxX(), box.maxY(), box.maxZ(), style.stroke(), style.fill());
        }
    }

    public static class TemporaryCollection implements AutoCloseable {
        private final List<Cuboid> previous = open;

        public TemporaryCollection(List<Cuboid> target) { open = target; }

        @Override
        public void close() { open = previous; }
    }
}
