/*
 * Checks the lower-level rules the jobs rely on. These are SchematicLoader.load called directly on
 * .schem layouts, non-NBT files and litematic regions lacking data. Also covered are
 * PositionSave's handling of its JSON file and, through game commands, which cells auto-build
 * skips. Each test boots a fresh client on its own temporary folder.
 */
package com.galrovan.holomatica;

import static com.galrovan.holomatica.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.galrovan.holomatica.schematic.PositionSave;
import com.galrovan.holomatica.schematic.SchematicData;
import com.galrovan.holomatica.schematic.SchematicLoader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Les règles sur lesquelles reposent les tâches : lecteurs, positions sauvegardées, auto-build. */
class RulesTest {

    @TempDir
    Path tmp;

    @BeforeEach
    void boot() throws Exception {
        Game.boot(tmp);
    }

    private static String at(SchematicData data, int x, int y, int z) {
        // String.valueOf turns an empty cell's null into "null", so absent cells compare as text.
        return String.valueOf(data.getBlock(new BlockPos(x, y, z)));
    }

    @Test
    void schemBlocksCompoundLayouts() throws Exception {
        // Dimensions are ints, with Palette and Data inside a Blocks compound under a root
        // Schematic tag; Data 0 then 1 puts stone at x 0 and the log at x 1.
        CompoundBinaryTag v3 = CompoundBinaryTag.builder().put("Schematic", CompoundBinaryTag.builder()
                .putInt("Width", 2).putInt("Height", 1).putInt("Length", 1)
                .put("Blocks", CompoundBinaryTag.builder()
                        .put("Palette", CompoundBinaryTag.builder().putInt("minecraft:stone", 0).putInt("minecraft:oak_log[axis=z]", 1).build())
                        .putByteArray("Data", new byte[]{0, 1}).build()).build()).build();
        SchematicData data = SchematicLoader.load(write("v3.schem", v3));
        assertEquals(2, data.getWidth());
        assertEquals("minecraft:stone", at(data, 0, 0, 0));
        assertEquals("minecraft:oak_log[axis=z]", at(data, 1, 0, 0));

        // One builder is reused: the second put of Blocks replaces the first.
        CompoundBinaryTag.Builder listed = CompoundBinaryTag.builder().putShort("Width", (short) 1).putShort("Height", (short) 1).putShort("Length", (short) 1);
        // Here Palette is a list of Name and Properties entries, the single entry taking index 0,
        // instead of a name-to-index compound.
        CompoundBinaryTag blocks = CompoundBinaryTag.builder()
                .put("Palette", ListBinaryTag.from(List.of(entry("minecraft:furnace[facing=west]"))))
                .putByteArray("BlockData", new byte[]{0}).build();
        data = SchematicLoader.load(write("list.schem", listed.put("Blocks", blocks).build()));
        assertEquals("minecraft:furnace[facing=west]", at(data, 0, 0, 0));

        // Without a palette the file still loads, with no blocks.
        data = SchematicLoader.load(write("empty.schem", listed.put("Blocks", blocks.remove("Palette")).build()));
        assertEquals(0, data.getAllBlocks().size());
    }

    @Test
    void rejectedFilesAndEmptyRegions() throws Exception {
        Path text = tmp.resolve("schematics/plan.txt");
        Files.writeString(text, "plan");
        // A non-NBT file yields null rather than an exception.
        assertNull(SchematicLoader.load(text.toFile()));

        CompoundBinaryTag region = CompoundBinaryTag.builder().put("Size", JobsTest.xyz(1, 1, 1))
                .put("BlockStatePalette", ListBinaryTag.from(List.of(entry("minecraft:air"), entry("minecraft:stone")))).build();
        CompoundBinaryTag root = CompoundBinaryTag.builder().put("Regions", CompoundBinaryTag.builder()
                .put("empty", region).put("full", region.putLongArray("BlockStates", new long[]{1})).build()).build();
        // The first region has no BlockStates; the second has one long of value 1, a single cell
        // of index 1, stone. The empty region adds nothing and does not stop the load.
        assertEquals(1, SchematicLoader.load(write("regions.litematic", root)).getAllBlocks().size());
    }

    @Test
    void positionsFileKeepsReplacesAndDeletes() throws Exception {
        Path json = tmp.resolve("holomatica/positions.json");
        // Deleting from an absent file must not create it.
        PositionSave.delete("a");
        assertFalse(Files.exists(json));

        Files.createDirectories(json.getParent());
        Files.writeString(json, "");
        // An empty file reads as having no entry.
        assertNull(PositionSave.load("a"));
        PositionSave.save("a", new BlockPos(1, 2, 3));
        PositionSave.save("b", new BlockPos(4, 5, 6));
        // Saving "a" again replaces its position and leaves "b" as it was.
        PositionSave.save("a", new BlockPos(7, 8, 9));
        assertEquals(new BlockPos(7, 8, 9), PositionSave.load("a"));
        assertEquals(new BlockPos(4, 5, 6), PositionSave.load("b"));

        PositionSave.delete("a");
        assertNull(PositionSave.load("a"));
        assertEquals(new BlockPos(4, 5, 6), PositionSave.load("b"));
    }

    @Test
    void builderSkipsPlacedBlocksAndFlowingLiquids() throws Exception {
        load("pool.nbt", structure("0 0 0 minecraft:stone", "1 0 0 minecraft:stone", "2 0 0 minecraft:water[level=3]",
                "3 0 0 minecraft:lava[level=0]"));
        // water[level=3] is skipped, lava[level=0] is placed, and (1,0,0) already holds stone,
        // leaving 2 blocks.
        String out = play("set 1 0 0 minecraft:stone", "key auto_build", "tick 10");
        assertTrue(out.contains("Auto-build activé : 2 blocs à placer"));
        assertEquals(List.of(" 0 0 0 minecraft:stone", " 3 0 0 minecraft:lava[level=0]"), JobsTest.setblocks(out));
    }
}
