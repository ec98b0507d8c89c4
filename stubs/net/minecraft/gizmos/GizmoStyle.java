package net.minecraft.gizmos;

/** Remplaçant (stand-in) de la classe du jeu : couleur et épaisseur du trait, couleur du remplissage (0 : aucun). */
public record GizmoStyle(int stroke, float width, int fill) {

    public static GizmoStyle strokeAndFill(int stroke, float width, int fill) {
        return new GizmoStyle(stroke, width, fill);
    }

    public static GizmoStyle stroke(int stroke, float width) {
        return new GizmoStyle(stroke, width, 0);
    }
}
