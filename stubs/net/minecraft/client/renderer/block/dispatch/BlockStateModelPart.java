package net.minecraft.client.renderer.block.dispatch;

import java.util.List;

import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;

/** Remplaçant (stand-in) de la classe du jeu : une partie de modèle, ses quads par face. */
public class BlockStateModelPart {

    private final List<BakedQuad> quads;

    public BlockStateModelPart(List<BakedQuad> quads) { this.quads = quads; }

    /** Null : les quads liés à aucune face (aucun ici). */
    public List<BakedQuad> getQuads(Direction side) {
        return quads.stream().filter(q -> q.direction() == side).toList();
    }
}
