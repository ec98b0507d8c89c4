package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** Remplaçant (stand-in) de la classe du jeu : le registre des blocs. */
public class BuiltInRegistries {

    public static final Registry<Block> BLOCK = new Registry<>();

    static {
        // Les blocs s'inscrivent au chargement de Blocks.
        Blocks.bootstrap();
    }
}
