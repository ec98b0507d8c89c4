/*
 * Lists schematic files from the game directory's "schematics" folder and loads the clicked one
 * into the shared SchematicManager. init rebuilds the sorted list whenever the screen is set up.
 * extractRenderState draws the visible slice and records the row under the mouse. mouseClicked
 * acts on that recorded row, so a click lands on what the last frame showed. Loading takes a saved
 * position as origin when one exists, otherwise the player's block, and then closes the screen.
 */
package com.galrovan.holomatica.client;

import com.galrovan.holomatica.schematic.PositionSave;
import com.galrovan.holomatica.schematic.SchematicData;
import com.galrovan.holomatica.schematic.SchematicLoader;
import com.galrovan.holomatica.schematic.SchematicManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.TextAlignment;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class SchematicPickerScreen extends Screen {

    private static final int PANEL_WIDTH = 300;
    private static final int ITEM_HEIGHT = 20;
    private static final int PADDING     = 8;

    /**
     * Sorted case-insensitively by name; scrollOffset and hoveredIndex are indices into this list.
     */
    private final List<File> files = new ArrayList<>();
    private int scrollOffset = 0;
    /**
     * Index of the row under the mouse in the last drawn frame, or -1 when no row is under it.
     */
    private int hoveredIndex  = -1;

    public SchematicPickerScreen() {
        super(Component.literal("Choisir un schematic"));
    }

    @Override
    protected void init() {
        // Clearing first keeps entries from piling up when init runs again on the same screen.
        files.clear();
        scrollOffset = 0;
        Minecraft mc = Minecraft.getInstance();
        File dir = new File(mc.gameDirectory, "schematics");
        // listFiles below can still return null if the folder cannot be read, and that case is
        // handled.
        if (!dir.exists()) dir.mkdirs();

        // The suffix match is case-sensitive, so a name ending in ".NBT" is left out.
        File[] found = dir.listFiles(f ->
                f.getName().endsWith(".schematic") ||
                        f.getName().endsWith(".nbt")       ||
                        f.getName().endsWith(".schem")     ||
                        f.getName().endsWith(".litematic"));

        if (found != null) {
            for (File f : found) files.add(f);
            files.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        }
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mx, int my, float partial) {
        g.fillGradient(0, 0, this.width, this.height, 0xC0101010, 0xD0101010);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mx, int my, float partial) {
        super.extractRenderState(g, mx, my, partial);
        ActiveTextCollector t = g.textRenderer();

        // The panel is centred horizontally. For example, a 240-pixel-high screen gives panelH
        // 180, a 140-pixel list area and room for 7 rows of 20.
        int px     = (this.width - PANEL_WIDTH) / 2;
        int py     = 30;
        int panelH = this.height - 60;

        // Fond du panneau
        g.fill(px, py, px + PANEL_WIDTH, py + panelH, 0xCC1A1A2E);
        g.outline(px, py, PANEL_WIDTH, panelH, 0xFF4444AA);

        // Titre
        t.accept(TextAlignment.CENTER, this.width / 2, py + PADDING,
                Component.literal("Holomatica — Choisir un schematic"));

        // Séparateur
        g.fill(px + PADDING, py + 22, px + PANEL_WIDTH - PADDING, py + 23, 0xFF4444AA);

        if (files.isEmpty()) {
            t.accept(TextAlignment.CENTER, this.width / 2, py + panelH / 2,
                    Component.literal("Aucun fichier dans .minecraft/schematics/"));
        } else {
            int listY    = py + 28;
            int listH    = panelH - 40;
            int maxVisible = listH / ITEM_HEIGHT;

            // Reset before the loop, so moving off every row leaves mouseClicked with no target.
            hoveredIndex = -1;

            // With 10 files, 7 visible rows and offset 3, rows 3 to 9 are drawn.
            for (int i = scrollOffset; i < Math.min(files.size(), scrollOffset + maxVisible); i++) {
                File f   = files.get(i);
                int  iy  = listY + (i - scrollOffset) * ITEM_HEIGHT;
                boolean hovered = mx >= px + PADDING && mx <= px + PANEL_WIDTH - PADDING
                        && my >= iy        && my <= iy + ITEM_HEIGHT - 2;

                if (hovered) hoveredIndex = i;

                // Vérifier si une position est sauvegardée pour ce schematic
                String noExt = f.getName().replaceAll("\\.(schematic|nbt|schem|litematic)$", "");
                boolean hasSavedPos = PositionSave.load(noExt) != null;

                // Fond de l'item
                g.fill(px + PADDING, iy, px + PANEL_WIDTH - PADDING, iy + ITEM_HEIGHT - 2,
                        hovered ? 0xAA2244AA : 0x55111133);

                // Bordure si hover
                if (hovered)
                    g.outline(px + PADDING, iy, PANEL_WIDTH - 2 * PADDING, ITEM_HEIGHT - 2, 0xFF6688FF);

                // Icône format
                int iconCol = f.getName().endsWith(".schem")       ? 0xFF55FF55 :
                        f.getName().endsWith(".nbt")          ? 0xFFFFFF55 :
                                f.getName().endsWith(".litematic")    ? 0xFF55FFFF : 0xFFFF5555;
                g.fill(px + PADDING + 4, iy + 6, px + PADDING + 10, iy + 12, iconCol);

                // Indicateur position sauvegardée (petit point orange)
                if (hasSavedPos)
                    g.fill(px + PADDING + 13, iy + 6, px + PADDING + 19, iy + 12, 0xFFFFAA00);

                int textOffset = hasSavedPos ? 22 : 14;
                t.accept(px + PADDING + textOffset, iy + 5,
                        Component.literal(f.getName()));

                // Integer division truncates, so a 1500-byte file shows "1 Ko" and anything under
                // 1024 bytes shows "0 Ko".
                String size = (f.length() / 1024) + " Ko";
                t.accept(TextAlignment.RIGHT, px + PANEL_WIDTH - PADDING - 4, iy + 5,
                        Component.literal(size));
            }

            // Scrollbar
            if (files.size() > maxVisible) {
                int sbX = px + PANEL_WIDTH - 6;
                float ratio  = (float) maxVisible / files.size();
                int   thumbH = Math.max(20, (int)(listH * ratio));
                // The thumb moves in proportion to scrollOffset over its maximum. For example, 20
                // files, 7 visible rows and listH 140 give thumbH max(20, 49) = 49, and offset 13
                // puts thumbY at listY + 91, the bottom.
                int   thumbY = listY + (int)((listH - thumbH) * ((float) scrollOffset / Math.max(1, files.size() - maxVisible)));
                g.fill(sbX, listY,  sbX + 4, listY + listH, 0x55FFFFFF);
                g.fill(sbX, thumbY, sbX + 4, thumbY + thumbH, 0xFFAAAAAA);
            }
        }

        // Légende
        t.accept(px + PADDING, py + panelH - 12,
                Component.literal("\u25a0 = position sauvegardée"));
        t.accept(TextAlignment.CENTER, this.width / 2, this.height - 20,
                Component.literal("Clic pour charger  |  Molette pour scroller  |  Echap pour fermer"));
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
        // The bounds check covers a list that init rebuilt after the frame that set hoveredIndex.
        if (hoveredIndex >= 0 && hoveredIndex < files.size()) {
            loadFile(files.get(hoveredIndex));
            return true;
        }
        return super.mouseClicked(mouseButtonEvent, doubleClick);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) {
        // A positive scrollY lowers the offset. The double result is clamped to 0..maxScroll and
        // then truncated, so offset 3 with scrollY 0.5 becomes 2.
        int maxScroll = Math.max(0, files.size() - visibleCount());
        scrollOffset  = (int) Math.max(0, Math.min(maxScroll, scrollOffset - scrollY));
        return true;
    }

    /**
     * Repeats the layout arithmetic of extractRenderState; both must change together, or scrolling
     * and drawing disagree on the row count.
     */
    private int visibleCount() {
        int panelH = this.height - 60;
        int listH  = panelH - 40;
        return listH / ITEM_HEIGHT;
    }

    /**
     * The screen closes on every path: after a successful load, after a failed load, and when
     * there is no player.
     */
    private void loadFile(File file) {
        SchematicData schematic = SchematicLoader.load(file);
        Minecraft mc = Minecraft.getInstance();
        if (schematic != null && mc.player != null) {
            SchematicManager mgr = SchematicManager.INSTANCE;
            mgr.load(schematic);
            AutoBuilder.INSTANCE.reset();

            // Tenter de restaurer la position sauvegardée
            BlockPos saved = PositionSave.load(schematic.getName());
            if (saved != null) {
                mgr.setOrigin(saved);
                mc.player.sendSystemMessage(Component.literal(
                        "[Holomatica] Chargé : " + schematic.getName() + " (" + schematic.getAllBlocks().size() + " blocs)"));
                mc.player.sendSystemMessage(Component.literal(
                        "[Holomatica] \uD83D\uDCCD Position restaurée : " + saved.toShortString()));
            } else {
                mgr.setOrigin(mc.player.blockPosition());
                mc.player.sendSystemMessage(Component.literal(
                        "[Holomatica] Chargé : " + schematic.getName() + " (" + schematic.getAllBlocks().size() + " blocs)"));
            }
        } else if (mc.player != null) {
            mc.player.sendSystemMessage(Component.literal(
                    "[Holomatica] Erreur lors du chargement de " + file.getName()));
        }
        this.onClose();
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
