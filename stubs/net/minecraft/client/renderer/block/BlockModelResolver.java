package net.minecraft.client.renderer.block;

import java.util.Arrays;

import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

/** Remplaçant (stand-in) de la classe du jeu : un cube, une partie et un quad par face, pour tout état non vide. */
public class BlockModelResolver {

    public void update(BlockModelRenderState renderState, BlockState state, BlockDisplayContext context) {
        renderState.clear();
        if (!state.isAir()) {
            renderState.add(new BlockStateModelPart(Arrays.stream(Direction.values()).map(BakedQuad::new).toList()));
        }
    }
}
