/*
 * Plays each job the mod has to do end to end through Game. Every test starts a fresh client on
 * its own temporary folder and writes schematic files as gzip NBT. It then types commands such as
 * key presses, clicks, teleports, ticks and frame dumps. Finally it checks the chat lines, drawn
 * texts and pixels, frame lines and world blocks they produce. Helpers pack, xyz, ghosts and
 * setblocks build inputs or filter output, and RulesTest reuses xyz and setblocks.
 */
package com.galrovan.holomatica;

import static com.galrovan.holomatica.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.galrovan.holomatica.schematic.SchematicManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Un test par tâche de la liste des tâches du mod, joué dans le jeu remplaçant. */
class JobsTest {

    @TempDir
    Path tmp;

    @BeforeEach
    void boot() throws Exception {
        // Also resets the shared singletons: any loaded schematic is unloaded and both selection
        // points are cleared, so no test sees another's state.
        Game.boot(tmp);
    }

    @Test
    void job1_modStartsWithEveryKey() {
        // Fourteen names, one per KeyMapping field declared in KeyBindings.
        Set<String> names = Set.of("open_picker", "toggle_render", "layer_mode", "layer_up", "layer_down", "rotate_cw",
                "rotate_ccw", "move_here", "forget_position", "unload", "block_list", "auto_build", "select_point1", "select_point2");
        for (String name : names) assertTrue(Main.KEY_MAPPINGS.containsKey("key.holomatica." + name), name);
        assertTrue(play("key toggle_render").contains("[Holomatica] Rendu"));
    }

    @Test
    void job2_pickerListsSortsAndLoads() throws Exception {
        // a.nbt is not NBT but is still listed by its extension and fails once clicked; notes.txt
        // must not be listed at all.
        Files.writeString(tmp.resolve("schematics/a.nbt"), "pas du nbt");
        Files.writeString(tmp.resolve("schematics/notes.txt"), "rien");
        // Random bytes from a fixed seed barely compress, so the gzip file stays large enough for
        // a non-zero size; the expected label divides its real length by 1024 with integer
        // division.
        byte[] padding = new byte[3000];
        new Random(1).nextBytes(padding);
        File b = write("B.schem", CompoundBinaryTag.builder().putShort("Width", (short) 1).putShort("Height", (short) 1)
                .putShort("Length", (short) 1).put("Palette", CompoundBinaryTag.builder().putInt("minecraft:stone", 0).build())
                .putByteArray("BlockData", new byte[]{0}).putByteArray("Padding", padding).build());
        Files.createDirectories(tmp.resolve("holomatica"));
        // Saved under "B", the file name without its extension, so loading B.schem restores origin
        // 5, 6, 7.
        Files.writeString(tmp.resolve("holomatica/positions.json"), "{\"B\": {\"x\": 5, \"y\": 6, \"z\": 7}}");

        play("key open_picker");
        GuiGraphicsExtractor shown = Main.draw(-1, -1);
        List<String> texts = shown.texts;
        // Plain String order would put "B.schem" first, since 'B' is 66 and 'a' is 97, so this
        // requires a case-insensitive sort.
        assertTrue(texts.indexOf("a.nbt") < texts.indexOf("B.schem"));
        assertFalse(texts.contains("notes.txt"));
        assertTrue(texts.contains(b.length() / 1024 + " Ko"));
        assertNotEquals(0xFFFFAA00, shown.image.getRGB(174, 134));
        assertEquals(0xFFFFAA00, shown.image.getRGB(174, 174));

        // a.nbt sorts first, so the first row is the unreadable file.
        assertTrue(play("click 150 60").contains("[Holomatica] Erreur lors du chargement de a.nbt"));
        String out = play("key open_picker", "click 150 80");
        assertTrue(out.contains("[Holomatica] Chargé : B (1 blocs)"));
        assertEquals(new BlockPos(5, 6, 7), SchematicManager.INSTANCE.getOrigin());
    }

    /** Indices de palette empaquetés à la suite, un indice pouvant chevaucher deux longs. */
    static long[] pack(int bits, int... indices) {
        // Rounds the bit count up to whole longs: 36 indices of 3 bits make 108 bits, so (108 +
        // 63) / 64 = 2 longs.
        long[] out = new long[(indices.length * bits + 63) / 64];
        for (int i = 0; i < indices.length; i++) {
            long bit = (long) i * bits;
            int at = (int) (bit / 64), offset = (int) (bit % 64);
            out[at] |= (long) indices[i] << offset;
            // With 3 bits, index 21 starts at bit 63: offset 63 puts its lowest bit at the top of
            // out[at], and 63 + 3 = 66 > 64 sends the index shifted right by 1 to bit 0 of the
            // next long.
            if (offset + bits > 64) out[at + 1] |= (long) indices[i] >>> (64 - offset);
        }
        return out;
    }

    static CompoundBinaryTag xyz(int x, int y, int z) {
        return CompoundBinaryTag.builder().putInt("x", x).putInt("y", y).putInt("z", z).build();
    }

    @Test
    void job3_litematicRegions() throws Exception {
        // Region A is 4 by 3 by 3, 36 cells of stone except air at index 0, a log at 21 and glass
        // at 35. The assertions place index x + z·4 + y·12, so 21 is (1, 1, 2) and 35 is (3, 2,
        // 2).
        int[] cells = new int[36];
        java.util.Arrays.fill(cells, 1);
        cells[0] = 0;
        cells[21] = 3; // bits 63 à 65 : un bit dans le premier long, deux dans le second
        cells[35] = 4;
        CompoundBinaryTag first = CompoundBinaryTag.builder().put("Position", xyz(0, 0, 0)).put("Size", xyz(4, 3, 3))
                .put("BlockStatePalette", ListBinaryTag.from(List.of(entry("minecraft:air"), entry("minecraft:stone"),
                        entry("minecraft:dirt"), entry("minecraft:oak_log[axis=x]"), entry("minecraft:glass"))))
                .putLongArray("BlockStates", pack(3, cells)).build();
        // Size −2 from x 10 spans x 9 and 10; its two cells hold dirt, then stone.
        CompoundBinaryTag negative = CompoundBinaryTag.builder().put("Position", xyz(10, 0, 0)).put("Size", xyz(-2, 1, 1))
                .put("BlockStatePalette", ListBinaryTag.from(List.of(entry("minecraft:air"), entry("minecraft:dirt"), entry("minecraft:stone"))))
                .putLongArray("BlockStates", pack(2, 1, 2)).build();
        String out = load("build.litematic", CompoundBinaryTag.builder()
                .put("Metadata", CompoundBinaryTag.builder().put("EnclosingSize", xyz(11, 3, 3)).build())
                .put("Regions", CompoundBinaryTag.builder().put("A", first).put("B", negative).build()).build());

        // 37 is the 35 non-air cells of region A plus the 2 of region B.
        assertTrue(out.contains("[Holomatica] Chargé : build (37 blocs)"));
        assertEquals("minecraft:oak_log[axis=x]", block(1, 1, 2));
        assertEquals("minecraft:glass", block(3, 2, 2));
        assertEquals("null", block(0, 0, 0));
        assertEquals("minecraft:stone", block(10, 0, 0));
        assertEquals("minecraft:dirt", block(9, 0, 0)); // les données partent du coin minimal
        assertEquals(11, schematic().getWidth());
    }

    @Test
    void job4_schemV2WithVarintsAndStateKeys() throws Exception {
        CompoundBinaryTag.Builder palette = CompoundBinaryTag.builder();
        // The 130 fillers push stone and the chest to indices 130 and 131, past 127, so each needs
        // a two-byte varint.
        for (int i = 0; i < 130; i++) palette.putInt("minecraft:filler_" + i, i);
        palette.putInt("minecraft:stone", 130).putInt("minecraft:chest[facing=east]", 131);
        // 0x82 0x01 is 2 + 1·128 = 130 (stone), 0x83 0x01 is 131 (chest) and 5 is one byte for
        // filler_5. Cells run x first, then z, so they land at (0,0,0), (1,0,0), (0,0,1) and
        // (1,0,1).
        byte[] data = {(byte) 0x82, 0x01, (byte) 0x83, 0x01, 5, (byte) 0x82, 0x01};
        String out = load("hall.schem", CompoundBinaryTag.builder().putShort("Width", (short) 2).putShort("Height", (short) 1)
                .putShort("Length", (short) 2).put("Palette", palette.build()).putByteArray("BlockData", data).build());

        assertTrue(out.contains("[Holomatica] Chargé : hall (3 blocs)"));
        assertEquals("minecraft:stone", block(0, 0, 0));
        assertEquals("minecraft:chest[facing=east]", block(1, 0, 0));
        assertEquals("null", block(0, 0, 1)); // bloc inconnu : de l'air
        assertEquals("minecraft:stone", block(1, 0, 1));
    }

    @Test
    void job5_vanillaStructure() throws Exception {
        CompoundBinaryTag tag = structure("0 0 0 minecraft:furnace[facing=south]", "1 0 0 minecraft:air", "1 1 0 minecraft:stone");
        // The air cell is not counted, giving 2 blocks; the height 2 comes from size, which
        // structure() sets to the largest y + 1.
        assertTrue(load("good.nbt", tag).contains("[Holomatica] Chargé : good (2 blocs)"));
        assertEquals("minecraft:furnace[facing=south]", block(0, 0, 0));
        assertEquals(2, schematic().getHeight());

        // The copy without size goes to a second file, which sorts after good.nbt and so is the
        // second row.
        write("nosize.nbt", tag.remove("size"));
        assertTrue(play("key open_picker", "click 150 80").contains("[Holomatica] Erreur lors du chargement de nosize.nbt"));
    }

    @Test
    void job6_mcEditSchematic() throws Exception {
        // Cells run x first, then z: bytes 1, 0, 17 fill z 0 and 250, 8, 35 fill z 1. The 0 cell
        // is air, leaving 5 blocks.
        byte[] ids = {1, 0, 17, (byte) 250, 8, 35};
        String out = load("old.schematic", CompoundBinaryTag.builder().putShort("Width", (short) 3).putShort("Height", (short) 1)
                .putShort("Length", (short) 2).putByteArray("Blocks", ids).build());

        assertTrue(out.contains("[Holomatica] Chargé : old (5 blocs)"));
        assertEquals("minecraft:oak_log[axis=y]", block(2, 0, 0));
        assertEquals("minecraft:stone", block(0, 0, 1));
        assertEquals("minecraft:water[level=0]", block(1, 0, 1));
        assertEquals("minecraft:white_wool", block(2, 0, 1));
    }

    @Test
    void job7_ghostsAndWrongBlocks() throws Exception {
        load("ghost.nbt", structure("0 0 0 minecraft:stone", "1 0 0 minecraft:stone", "2 0 0 minecraft:stone", "60 0 0 minecraft:stone"));
        String frame = play("set 1 0 0 minecraft:stone", "set 2 0 0 minecraft:dirt", "frame");

        // Only (0,0,0) gets a ghost: (1,0,0) already matches, (2,0,0) holds dirt and gets a gizmo
        // box instead, and the stone at x 60 draws none.
        assertEquals(1, frame.lines().filter(l -> l.startsWith("ghost")).count());
        assertTrue(frame.contains("ghost 0 0 0 quads 6 color #66FFFFFF"));
        assertEquals(List.of("gizmo 2.0 0.0 0.0 -> 3.0 1.0 1.0 stroke #88FF2200 fill #44FF2200"),
                frame.lines().filter(l -> l.startsWith("gizmo")).toList());
    }

    @Test
    void job8_previewToggles() throws Exception {
        load("one.nbt", structure("0 0 0 minecraft:stone"));
        assertTrue(play("key toggle_render").contains("[Holomatica] Rendu désactivé"));
        assertFalse(play("frame").contains("ghost"));
        assertTrue(play("key toggle_render").contains("[Holomatica] Rendu activé"));
        assertTrue(play("frame").contains("ghost 0 0 0"));
    }

    static List<String> ghosts() {
        // Keeps the third field of each ghost line, its y, sorted as text, which orders correctly
        // for single digits.
        return play("frame").lines().filter(l -> l.startsWith("ghost")).map(l -> l.split(" ")[2]).sorted().toList();
    }

    @Test
    void job9_layers() throws Exception {
        load("column.nbt", structure("0 0 0 minecraft:stone", "0 1 0 minecraft:stone", "0 2 0 minecraft:stone"));
        assertTrue(play("key layer_mode").contains("SINGLE — couche 0"));
        assertEquals(List.of("0"), ghosts());
        // Three steps up from layer 0 end at 2, the top of a three-high column, so the last step
        // is clamped.
        assertTrue(play("key layer_up", "key layer_up", "key layer_up").endsWith("SINGLE — couche 2\n"));
        assertEquals(List.of("2"), ghosts());
        // Switching to BELOW keeps the current layer; one step down gives layer 1 and ghosts at y
        // 0 and 1.
        assertTrue(play("key layer_mode", "key layer_down").contains("BELOW — couche 1"));
        assertEquals(List.of("0", "1"), ghosts());
        assertTrue(play("key layer_down", "key layer_down").endsWith("BELOW — couche 0\n"));
        assertTrue(play("key layer_mode").contains("ALL — couche 0"));
        assertEquals(List.of("0", "1", "2"), ghosts());
    }

    @Test
    void job10_rotation() throws Exception {
        // A footprint 3 wide and 2 long. The expected positions follow new x = 1 − z and new z =
        // x; for example, the log at (2,0,1) goes to (0,0,2). Horizontal facings and axes turn
        // with the block, while up stays up.
        load("turn.nbt", structure("0 0 0 minecraft:chest[facing=north]", "2 0 1 minecraft:oak_log[axis=x]",
                "1 0 0 minecraft:hopper[facing=west]", "0 0 1 minecraft:dispenser[facing=up]"));
        var before = new HashMap<>(schematic().getAllBlocks());

        assertTrue(play("key rotate_cw").contains("[Holomatica] Rotation : 90°"));
        assertEquals(2, schematic().getWidth());
        assertEquals(3, schematic().getLength());
        assertEquals("minecraft:chest[facing=east]", block(1, 0, 0));
        assertEquals("minecraft:oak_log[axis=z]", block(0, 0, 2));
        assertEquals("minecraft:hopper[facing=north]", block(1, 0, 1));
        assertEquals("minecraft:dispenser[facing=up]", block(0, 0, 0));

        assertTrue(play("key rotate_ccw").contains("[Holomatica] Rotation : 0°"));
        assertEquals(before, schematic().getAllBlocks());
    }

    @Test
    void job11_positionIsSavedRestoredAndForgotten() throws Exception {
        Path json = tmp.resolve("holomatica/positions.json");
        load("tower.nbt", structure("0 0 0 minecraft:stone"));
        assertTrue(play("tp 10 0 10", "key move_here").contains("[Holomatica] Origine déplacée : 10, 0, 10"));
        assertTrue(Files.readString(json).contains("\"tower\""));

        // The player moves away before reloading, so the restored origin 10, 0, 10 can only come
        // from the file.
        String out = play("tp 0 0 0", "key unload", "key open_picker", "click 150 60");
        assertTrue(out.contains("Position restaurée : 10, 0, 10"));
        assertTrue(play("frame").contains("ghost 10 0 10"));

        play("key forget_position");
        assertFalse(Files.readString(json).contains("tower"));
    }

    @Test
    void job12_unloadStopsEverything() throws Exception {
        load("pair.nbt", structure("0 0 0 minecraft:stone", "1 0 0 minecraft:stone"));
        // Turning auto-build on already places the first block, at (1,0,0), within this same call.
        assertTrue(play("key auto_build").contains("setblock 1 0 0"));
        assertTrue(play("key unload").contains("[Holomatica] Schematic déchargé."));
        String after = play("frame", "tick 5");
        assertFalse(after.contains("ghost") || after.contains("setblock"));
        // (0,0,0) was never placed, so it stays air through the unload and five more ticks.
        assertEquals("minecraft:air", play("get 0 0 0").trim());
    }

    @Test
    void job13_blockList() throws Exception {
        play("key block_list");
        assertTrue(Main.draw(-1, -1).texts.contains("Aucun schematic chargé !"));

        load("mix.nbt", structure("0 0 0 minecraft:stone", "1 0 0 minecraft:stone", "2 0 0 minecraft:stone",
                "0 1 0 minecraft:dirt", "1 1 0 minecraft:dirt", "2 1 0 minecraft:dirt", "0 2 0 minecraft:glass",
                "1 2 0 minecraft:sand", "2 2 0 minecraft:gravel", "0 3 0 minecraft:bricks", "1 3 0 minecraft:tnt",
                "2 3 0 minecraft:obsidian"));
        // Stone and obsidian each get one cell placed before the list opens, giving 2 of 12.
        play("set 0 0 0 minecraft:stone", "set 2 3 0 minecraft:obsidian", "key block_list", "tick");
        List<String> texts = Main.draw(-1, -1).texts;
        assertTrue(texts.contains("2 placés / 12 total  —  10 manquants"));
        // Rows show missing / total, with dirt, 3 missing, listed above stone, 2 missing.
        assertEquals(List.of("Dirt", "3 / 3", "Stone", "2 / 3"), texts.subList(texts.indexOf("Dirt"), texts.indexOf("Dirt") + 4));
        assertFalse(texts.contains("✓ Obsidian"));

        // The new stone is still not counted after these nine ticks; one more tick updates the
        // totals.
        play("set 1 0 0 minecraft:stone", "tick 9");
        assertTrue(Main.draw(-1, -1).texts.contains("2 placés / 12 total  —  10 manquants"));
        play("tick", "scroll 200 100 -1");
        texts = Main.draw(-1, -1).texts;
        assertTrue(texts.contains("3 placés / 12 total  —  9 manquants"));
        assertTrue(texts.contains("✓ Obsidian"));
        assertFalse(texts.contains("Dirt"));
    }

    static List<String> setblocks(String out) {
        // Drops the 20 characters of "[Commande] /setblock" and keeps the leading space, e.g. " 0
        // 0 0 minecraft:stone".
        return out.lines().filter(l -> l.startsWith("[Commande] /setblock")).map(l -> l.substring(20)).toList();
    }

    @Test
    void job14_creativeBuild() throws Exception {
        String[] cells = new String[26];
        // A 5 by 5 stone floor at y 0, cell i at x = i % 5 and z = i / 5. Three corners are then
        // replaced and one stone is added above at (2,1,2), 26 in all.
        for (int i = 0; i < 25; i++) cells[i] = (i % 5) + " 0 " + (i / 5) + " minecraft:stone";
        cells[0] = "0 0 0 minecraft:water[level=0]";
        cells[4] = "4 0 0 minecraft:snow_block";
        cells[20] = "0 0 4 minecraft:oak_leaves";
        cells[25] = "2 1 2 minecraft:stone";
        load("slab.nbt", structure(cells));
        String out = play("key auto_build", "tick 80");

        assertTrue(out.contains("[Holomatica] Auto-build activé : 26 blocs à placer"));
        List<String> placed = setblocks(out);
        assertEquals(26, placed.size());
        assertTrue(placed.get(0).matches(" [23] 0 [23] minecraft:stone"), placed.get(0));
        // The last four are the leaves, snow and water corners, then the block at y 1, after the
        // whole y 0 floor.
        assertEquals(List.of(" 0 0 4 minecraft:oak_leaves", " 4 0 0 minecraft:snow_block", " 0 0 0 minecraft:water[level=0]",
                " 2 1 2 minecraft:stone"), placed.subList(22, 26));
        assertTrue(out.contains("[Holomatica] Progression : 20/26 blocs"));
        assertTrue(out.contains("[Holomatica] ✅ Construction terminée !"));
        assertEquals("minecraft:snow_block", play("get 4 0 0").trim());
        assertFalse(play("frame").contains("ghost"));
    }

    @Test
    void job15_survivalBuild() throws Exception {
        load("wall.nbt", structure("2 0 0 minecraft:stone", "3 0 0 minecraft:stone", "0 1 0 minecraft:dirt"));
        // In survival, bedrock sits under the target (3,0,0), and four stones are given.
        play("gamemode survival", "set 3 -1 0 minecraft:bedrock", "give 4 minecraft:stone", "key auto_build");
        assertEquals("minecraft:stone", play("get 3 0 0").trim());
        assertEquals("minecraft:air", play("get 2 0 0").trim());

        String out = play("tick 20");
        assertEquals("minecraft:stone", play("get 2 0 0").trim());
        assertEquals("minecraft:air", play("get 0 1 0").trim());
        assertTrue(out.contains("Construction terminée"));
        // No /setblock lines are printed in survival, and (0,1,0) stays air even though the build
        // reports it is done.
        assertTrue(setblocks(out).isEmpty());

        // Une case occupée refuse la pose : le bloc attend en fin de couche au lieu d'être compté
        play("tp 0 5 0");
        // Loaded with the player at (0,5,0); the checks at y 5 show the new schematic sits there.
        load("gap.nbt", structure("2 0 0 minecraft:stone", "0 0 0 minecraft:stone", "3 0 0 minecraft:stone"));
        play("set 2 4 0 minecraft:bedrock", "set 2 5 0 minecraft:dirt", "key auto_build");
        assertEquals("minecraft:stone", play("get 3 5 0").trim());
        play("set 2 5 0 minecraft:air", "tick 20");
        assertEquals("minecraft:stone", play("get 2 5 0").trim());
    }

    @Test
    void job16_selectionWithAndWithoutSchematic() throws Exception {
        play("key select_point1", "tp 3 2 -1", "key select_point2");
        // Each point gets a box 0.02 larger than its block on every side. The yellow box spans min
        // (0,0,−1) to max (3,2,0) + 1, which is (4,3,1).
        List<String> expected = List.of(
                "gizmo -0.02 -0.02 -0.02 -> 1.02 1.02 1.02 stroke #FF00FF00 fill #4400FF00",
                "gizmo 2.98 1.98 -1.02 -> 4.02 3.02 0.02 stroke #FFFF0000 fill #44FF0000",
                "gizmo 0.0 0.0 -1.0 -> 4.0 3.0 1.0 stroke #FFFFFF00 fill #00000000");
        assertEquals(expected, play("frame").lines().filter(l -> l.startsWith("gizmo")).toList());

        load("far.nbt", structure("0 0 0 minecraft:stone"));
        // Loading a schematic leaves the selection boxes unchanged.
        assertEquals(expected, play("frame").lines().filter(l -> l.startsWith("gizmo")).toList());
    }
}
