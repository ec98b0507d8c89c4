package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;

/** Remplaçant (stand-in) de la classe du jeu : les parties de modèle d'un bloc, dans un champ privé. */
public class BlockModelRenderState {

    private final List<BlockStateModelPart> modelParts = new ArrayList<>();

    void add(BlockStateModelPart part) { modelParts.add(part); }

    public void clear() { modelParts.clear(); }
}
