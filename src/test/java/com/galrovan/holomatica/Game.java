package com.galrovan.holomatica;

import com.galrovan.holomatica.schematic.SchematicData;
import com.galrovan.holomatica.schematic.SchematicManager;
import com.galrovan.holomatica.schematic.SelectionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;

/**
 * Les tests jouent le mod dans le jeu remplaçant comme un joueur : commandes tapées, sortie lue.
 * Les fichiers de test sont écrits en NBT gzip par adventure-nbt.
 */
final class Game {

    static Path dir;

    /** Un client neuf sur un dossier vide : rien de chargé, aucune sélection. */
    static void boot(Path gameDir) throws Exception {
        dir = gameDir;
        Main.start(gameDir.toFile());
        Files.createDirectories(gameDir.resolve("schematics"));
        if (SchematicManager.INSTANCE.isLoaded()) play("key unload");
        SelectionManager.INSTANCE.setPoint1(null);
        SelectionManager.INSTANCE.setPoint2(null);
    }

    /** Lance les commandes et rend ce qu'elles ont affiché. */
    static String play(String... commands) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            for (String command : commands) Main.run(command);
        } finally {
            System.setOut(out);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    static File write(String name, CompoundBinaryTag tag) throws IOException {
        Path file = dir.resolve("schematics").resolve(name);
        BinaryTagIO.writer().write(tag, file, BinaryTagIO.Compression.GZIP);
        return file.toFile();
    }

    /** Écrit le fichier et clique la première ligne du sélecteur. */
    static String load(String name, CompoundBinaryTag tag) throws IOException {
        write(name, tag);
        return play("key open_picker", "click 150 60");
    }

    static SchematicData schematic() {
        return SchematicManager.INSTANCE.getSchematic();
    }

    static String block(int x, int y, int z) {
        return String.valueOf(schematic().getBlock(new BlockPos(x, y, z)));
    }

    /** Une structure .nbt ; chaque case s'écrit « x y z nom[clé=valeur] ». */
    static CompoundBinaryTag structure(String... cells) {
        Map<String, Integer> ids = new LinkedHashMap<>();
        ListBinaryTag.Builder<BinaryTag> palette = ListBinaryTag.builder();
        ListBinaryTag.Builder<BinaryTag> blocks = ListBinaryTag.builder();
        int[] size = new int[3];
        for (String cell : cells) {
            String[] p = cell.split(" ");
            int[] pos = {Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])};
            for (int i = 0; i < 3; i++) size[i] = Math.max(size[i], pos[i] + 1);
            if (!ids.containsKey(p[3])) {
                ids.put(p[3], ids.size());
                palette.add(entry(p[3]));
            }
            blocks.add(CompoundBinaryTag.builder().putInt("state", ids.get(p[3])).putIntArray("pos", pos).build());
        }
        return CompoundBinaryTag.builder().putIntArray("size", size)
                .put("palette", palette.build()).put("blocks", blocks.build()).build();
    }

    /** Une entrée de palette Name + Properties, d'après « nom[clé=valeur,...] ». */
    static CompoundBinaryTag entry(String state) {
        String[] parts = state.split("[\\[\\]]");
        CompoundBinaryTag.Builder props = CompoundBinaryTag.builder();
        if (parts.length > 1) {
            for (String kv : parts[1].split(",")) props.putString(kv.split("=")[0], kv.split("=")[1]);
        }
        return CompoundBinaryTag.builder().putString("Name", parts[0]).put("Properties", props.build()).build();
    }
}
