/*
 * Draws a schematic preview in the world on the client. It shows translucent copies of schematic
 * blocks where the world is still air, red boxes where the world holds a different block, and
 * markers for the two selection corners and the box between them. Both handlers read the shared
 * SchematicManager and do schematic work only while it is rendering with a schematic and origin
 * set. They filter blocks by layer and by a 48-block sphere around the player.
 * onSubmitCustomGeometry submits block models through the frame's node collector, and
 * onExtractLevelRenderState registers gizmo boxes. The selection gizmos are drawn whether or not a
 * schematic is shown.
 */
package com.galrovan.holomatica.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.QuadInstance;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.galrovan.holomatica.schematic.SchematicData;
import com.galrovan.holomatica.schematic.SchematicManager;
import com.galrovan.holomatica.schematic.SelectionManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;

@EventBusSubscriber(
        modid = "holomatica",
        value = Dist.CLIENT
)
public class GhostRenderer {

    /**
     * ARGB tint applied to every ghost quad; alpha 0x66 leaves the ghosts see-through.
     */
    private static final int GHOST_COLOR = 0x66FFFFFF;
    private static final int COLOR_WRONG =  0x44FF2200; // rouge
    private static final int CULL_RADIUS = 48;
    /**
     * Distances are compared squared, with no square root. For example, an offset of (40, 20, 10)
     * gives 2100 and is drawn, while (40, 30, 0) gives 2500, which exceeds 2304.
     */
    private static final int CULL_RADIUS_SQ = CULL_RADIUS * CULL_RADIUS;

    /**
     * Set on the first successful lookup and reused afterwards; it stays null after a failed
     * lookup, so the next call tries again.
     */
    private static Field MODEL_PARTS_FIELD;

    // ---- Blocs fantômes aux emplacements encore vides ----
    @SubscribeEvent
    public static void onSubmitCustomGeometry(SubmitCustomGeometryEvent event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;
        SchematicManager mgr = SchematicManager.INSTANCE;
        if (!mgr.isRendering()) return;
        SchematicData schematic = mgr.getSchematic();
        BlockPos origin = mgr.getOrigin();
        if (schematic == null || origin == null) return;

        PoseStack poseStack = event.getPoseStack();
        Vec3 camera = event.getLevelRenderState().cameraRenderState.pos;
        BlockPos playerPos = mc.player.blockPosition();
        for (Map.Entry<BlockPos, BlockState> entry : schematic.getAllBlocks().entrySet()) {
            BlockPos localPos = entry.getKey();
            BlockState expectedState = entry.getValue();
            // The layer test uses the schematic-local Y, not the world Y.
            if (expectedState.isAir() || !mgr.shouldRenderLayer(localPos.getY())) continue;
            BlockPos worldPos = origin.offset(localPos);
            int dx = worldPos.getX() - playerPos.getX();
            int dy = worldPos.getY() - playerPos.getY();
            int dz = worldPos.getZ() - playerPos.getZ();
            if (dx * dx + dy * dy + dz * dz > CULL_RADIUS_SQ) continue;
            BlockState worldState = mc.level.getBlockState(worldPos);
            // Only empty spots get a ghost; occupied spots are left to the wrong-block check in
            // onExtractLevelRenderState.
            if (!worldState.isAir()) continue;

            BlockModelRenderState renderState = new BlockModelRenderState();
            mc.getBlockModelResolver().update(renderState, expectedState, BlockDisplayContext.create());
            // The copy is taken before clear(), so the drawing lambda keeps its own list whatever
            // clear() does to renderState.
            List<BlockStateModelPart> parts = copyModelParts(renderState);
            renderState.clear();
            if (parts.isEmpty()) continue;

            poseStack.pushPose();
            // Positions are made relative to the camera; popPose below undoes the translation
            // before the next block.
            poseStack.translate(worldPos.getX() - camera.x(), worldPos.getY() - camera.y(),
                    worldPos.getZ() - camera.z());
            event.getSubmitNodeCollector()
                    .submitCustomGeometry(poseStack, Sheets.translucentBlockSheet(), (pose, buffer) -> {
                        QuadInstance quadInstance = new QuadInstance();
                        quadInstance.setColor(GHOST_COLOR);
                        // Éclairage maximal
                        quadInstance.setLightCoords(0xF000F0);
                        quadInstance.setOverlayCoords(OverlayTexture.NO_OVERLAY);
                        for (BlockStateModelPart part : parts) {
                            // Quads with no cull face come from getQuads(null), then each
                            // direction's quads follow, so every face is drawn regardless of
                            // neighbouring blocks.
                            renderQuads(part.getQuads(null), pose, buffer, quadInstance);
                            for (Direction direction : Direction.values()) {
                                renderQuads(part.getQuads(direction), pose, buffer, quadInstance);
                            }
                        }
                    });
            poseStack.popPose();
        }
    }

    /**
     * Sends each quad to the buffer with the same pose and colour, light and overlay settings; an
     * empty list sends nothing.
     */
    private static void renderQuads(List<BakedQuad> quads, PoseStack.Pose pose, VertexConsumer buffer,
                                    QuadInstance quadInstance) {
        for (BakedQuad quad : quads) {
            buffer.putBakedQuad(pose, quad, quadInstance);
        }
    }

    // Lit le champ privé "modelParts" par réflexion ; liste vide en cas d'échec
    @SuppressWarnings("unchecked")
    private static List<BlockStateModelPart> copyModelParts(BlockModelRenderState renderState) {
        try {
            if (MODEL_PARTS_FIELD == null) {
                MODEL_PARTS_FIELD = BlockModelRenderState.class.getDeclaredField("modelParts");
                MODEL_PARTS_FIELD.setAccessible(true);
            }
            Object value = MODEL_PARTS_FIELD.get(renderState);
            if (value instanceof List<?> list) {
                // A new ArrayList, so callers hold their own list rather than the render state's.
                return new ArrayList<>((List<BlockStateModelPart>) list);
            }
        } catch (Exception e) {
            // champ introuvable ou inaccessible : rien à dessiner
        }
        return List.of();
    }

    // ---- Sélection coloration — Gizmos ----
    @SubscribeEvent
    public static void onExtractLevelRenderState(ExtractLevelRenderStateEvent event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;
        BlockPos playerPos = mc.player.blockPosition();
        SchematicManager mgr = SchematicManager.INSTANCE;
        if (mgr.isRendering()) {
            SchematicData schematic = mgr.getSchematic();
            BlockPos origin = mgr.getOrigin();
            if (schematic != null && origin != null) {
                // try-with-resources closes the collection when the loop ends, even if an
                // exception is thrown.
                try (Gizmos.TemporaryCollection collection = event.getLevelRenderer().collectPerFrameGizmos()) {
                    for (Map.Entry<BlockPos, BlockState> entry : schematic.getAllBlocks().entrySet()) {
                        BlockPos localPos = entry.getKey();
                        BlockState expectedState = entry.getValue();
                        if (!expectedState.isAir() && mgr.shouldRenderLayer(localPos.getY())) {
                            BlockPos worldPos = origin.offset(localPos);
                            int dx = worldPos.getX() - playerPos.getX();
                            int dy = worldPos.getY() - playerPos.getY();
                            int dz = worldPos.getZ() - playerPos.getZ();
                            if (dx * dx + dy * dy + dz * dz <= CULL_RADIUS_SQ) {
                                BlockState worldState = mc.level.getBlockState(worldPos);
                                // Only block types are compared, so the right block in another
                                // orientation or with other properties is not flagged; air is left
                                // to the ghost pass.
                                if (!worldState.isAir() && !worldState.getBlock().equals(expectedState.getBlock())) {
                                    AABB box = new AABB(worldPos);
                                    Gizmos.cuboid(box, GizmoStyle.strokeAndFill(0x88FF2200, 1.0F, COLOR_WRONG));
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs on every frame that has a level and a player, whatever the schematic state above.
        SelectionManager sel = SelectionManager.INSTANCE;
        try (Gizmos.TemporaryCollection collection = event.getLevelRenderer().collectPerFrameGizmos()) {
            if (sel.getPoint1() != null) {
                // inflate(0.02) grows each side so the marker sits just outside the block's own
                // faces.
                AABB box1 = new AABB(sel.getPoint1()).inflate(0.02);
                Gizmos.cuboid(box1, GizmoStyle.strokeAndFill(0xFF00FF00, 2.0F, 0x4400FF00));
            }

            if (sel.getPoint2() != null) {
                AABB box2 = new AABB(sel.getPoint2()).inflate(0.02);
                Gizmos.cuboid(box2, GizmoStyle.strokeAndFill(0xFFFF0000, 2.0F, 0x44FF0000));
            }

            if (sel.isComplete()) {
                BlockPos min = sel.getMin();
                BlockPos max = sel.getMax();
                // AABB takes corner coordinates, so 1 is added to each max to include the max
                // block. For example, min (0,0,0) and max (2,1,0) give a box covering 3 by 2 by 1
                // blocks.
                AABB zone = new AABB(min.getX(), min.getY(), min.getZ(), max.getX() + 1, max.getY() + 1, max.getZ() + 1);
                Gizmos.cuboid(zone, GizmoStyle.stroke(0xFFFFFF00, 1.5F));
            }
        }
    }

}
