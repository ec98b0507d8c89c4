package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

/**
 * Remplaçant (stand-in) de la classe du jeu : lance la géométrie soumise tout de suite et note, pour
 * chaque soumission, la position monde (translation + caméra), le nombre de quads et leur couleur.
 */
public class SubmitNodeCollector {

    private final Vec3 camera;
    public final List<String> submitted = new ArrayList<>();

    public SubmitNodeCollector(Vec3 camera) { this.camera = camera; }

    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        PoseStack.Pose pose = poseStack.last();
        VertexConsumer buffer = new VertexConsumer();
        renderer.render(pose, buffer);
        submitted.add(String.format("ghost %d %d %d quads %d color #%08X", Math.round(pose.x() + camera.x()),
                Math.round(pose.y() + camera.y()), Math.round(pose.z() + camera.z()), buffer.quads, buffer.color));
    }

    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }
}
