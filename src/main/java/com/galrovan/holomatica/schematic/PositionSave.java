/*
 * Stores a saved origin position for each schematic in one pretty-printed JSON file, keyed by
 * schematic name with integer x, y and z fields. No state is kept between calls, so the file on
 * disk is the only shared state. Each of save, load and delete reads the whole file; save and
 * delete then write the whole object back. Failures are logged and not thrown, and load then
 * returns null.
 */
package com.galrovan.holomatica.schematic;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.galrovan.holomatica.Holomatica;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

/**
 * Sauvegarde la position par schématique
 */
public class PositionSave {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static File getSaveFile() {
        // The folder is created on each lookup if it is absent, so later reads and writes have a
        // parent directory.
        File dir = new File(Minecraft.getInstance().gameDirectory, "holomatica");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, "positions.json");
    }

    public static void save(String schematicName, BlockPos origin) {
        try {
            File file = getSaveFile();
            JsonObject root;

            if (file.exists()) {
                try (FileReader reader = new FileReader(file)) {
                    // Gson returns null for an empty file, so a fresh object is used instead and
                    // the first save still works.
                    root = GSON.fromJson(reader, JsonObject.class);
                    if (root == null) root = new JsonObject();
                }
            } else {
                root = new JsonObject();
            }

            JsonObject posObj = new JsonObject();
            posObj.addProperty("x", origin.getX());
            posObj.addProperty("y", origin.getY());
            posObj.addProperty("z", origin.getZ());
            // add replaces any entry with the same name, so saving twice keeps only the latest
            // origin while other schematics' entries stay untouched.
            root.add(schematicName, posObj);

            // FileWriter truncates the file, so the full merged object must be written back, not
            // just the new entry.
            try (FileWriter writer = new FileWriter(file)) {
                GSON.toJson(root, writer);
            }

            Holomatica.LOGGER.info("[Holomatica] Position sauvegardée pour '{}' : {}", schematicName, origin);

        } catch (Exception e) {
            // Covers unreadable JSON as well as I/O errors; the caller gets no signal that nothing
            // was stored.
            Holomatica.LOGGER.error("[Holomatica] Erreur sauvegarde position : {}", e.getMessage(), e);
        }
    }

    /**
     * Charge la position sauvegardée pour une schématique
     * Retourne null si aucune position n'existe
     */
    public static BlockPos load(String schematicName) {
        try {
            File file = getSaveFile();
            if (!file.exists()) return null;

            JsonObject root;
            try (FileReader reader = new FileReader(file)) {
                root = GSON.fromJson(reader, JsonObject.class);
            }

            // A missing file, an empty file and an unknown name all give null, the same result as
            // an error, so callers cannot tell them apart.
            if (root == null || !root.has(schematicName)) return null;

            JsonObject posObj = root.getAsJsonObject(schematicName);
            // A missing or non-numeric coordinate throws here and ends in the catch below, which
            // returns null.
            int x = posObj.get("x").getAsInt();
            int y = posObj.get("y").getAsInt();
            int z = posObj.get("z").getAsInt();

            BlockPos pos = new BlockPos(x, y, z);
            Holomatica.LOGGER.info("[Holomatica] Position restaurée pour '{}' : {}", schematicName, pos);
            return pos;

        } catch (Exception e) {
            Holomatica.LOGGER.error("[Holomatica] Erreur chargement position : {}", e.getMessage(), e);
            return null;
        }
    }

    /**
     * Supprime la position sauvegardée pour une schématique
     */
    public static void delete(String schematicName) {
        try {
            File file = getSaveFile();
            if (!file.exists()) return;

            JsonObject root;
            try (FileReader reader = new FileReader(file)) {
                root = GSON.fromJson(reader, JsonObject.class);
            }

            // When the name is absent the file is left unwritten.
            if (root == null || !root.has(schematicName)) return;
            root.remove(schematicName);

            try (FileWriter writer = new FileWriter(file)) {
                GSON.toJson(root, writer);
            }
        } catch (Exception e) {
            Holomatica.LOGGER.error("[Holomatica] Erreur suppression position : {}", e.getMessage(), e);
        }
    }
}
