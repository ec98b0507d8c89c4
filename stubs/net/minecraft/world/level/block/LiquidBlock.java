package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** Remplaçant (stand-in) de la classe du jeu : eau et lave, avec leur niveau (0 = source). */
public class LiquidBlock extends Block {

    public LiquidBlock() {
        super(BlockStateProperties.LEVEL);
    }
}
