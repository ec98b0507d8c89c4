package net.minecraft.client.renderer.state;

import net.minecraft.world.phys.Vec3;

/** Remplaçant (stand-in) de la classe du jeu : l'état de la caméra pour une image. */
public class LevelRenderState {

    public final CameraRenderState cameraRenderState;

    public LevelRenderState(Vec3 cameraPos) { this.cameraRenderState = new CameraRenderState(cameraPos); }

    public static class CameraRenderState {
        public final Vec3 pos;

        CameraRenderState(Vec3 pos) { this.pos = pos; }
    }
}
