/*
 * Shows a non-pausing screen that counts, per block type, how many schematic positions exist and
 * how many the world does not yet match at the schematic's origin. init and a periodic tick call
 * refreshList, which rebuilds the entries, the totals and clamps the scroll offset, while the
 * render pass only reads that state. Rows still missing blocks come first, then finished ones.
 * visibleCount repeats the render pass's row arithmetic so scrolling and drawing clamp to the same
 * limit.
 */
package com.galrovan.holomatica.client;

import com.galrovan.holomatica.schematic.SchematicData;
import com.galrovan.holomatica.schematic.SchematicManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.TextAlignment;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Panneau listant tous les blocs du schematic avec leur quantité
 * manquante. S'auto-actualise toutes les 10 ticks pendant que le joueur construit.
 *
 * Pas de pause du jeu.
 */
public class BlockListScreen extends Screen {

    // ── Constantes de mise en page ─────────────────────────────────────────
    private static final int ITEM_HEIGHT = 20;
    private static final int PADDING     = 8;
    private static final int PANEL_WIDTH = 340;

    // ── État ───────────────────────────────────────────────────────────────
    private final List<BlockEntry> entries = new ArrayList<>();
    /**
     * Index of the first entry drawn, kept between 0 and entries.size() minus the visible row
     * count.
     */
    private int scrollOffset = 0;
    private int totalBlocks  = 0;
    /**
     * Sum of missing counts over all entries, so placed positions are totalBlocks minus this.
     */
    private int missingBlocks = 0;
    /**
     * Starts at 0, so the first tick after opening refreshes again; after that it is reset to 10
     * and the next refresh happens on the tenth following tick.
     */
    private int refreshCooldown = 0;
    private static final int REFRESH_INTERVAL = 10; // tick (raffraîchit ~2×/s)

    public BlockListScreen() {
        super(Component.literal("Liste des blocs"));
    }

    @Override
    protected void init() {
        // Scrolls back to the top whenever init runs, then rebuilds so the first frame already has
        // data.
        scrollOffset = 0;
        refreshList();
    }

    @Override
    public void tick() {
        super.tick();
        // Auto-actualise la liste périodiquement
        if (--refreshCooldown <= 0) {
            refreshList();
            refreshCooldown = REFRESH_INTERVAL;
        }
    }

    // ── Calcul de la liste ─────────────────────────────────────────────────

    private void refreshList() {
        // Cleared first, so with no schematic or level the list shows empty while the early return
        // leaves the previous totals in place.
        entries.clear();
        SchematicManager manager = SchematicManager.INSTANCE;
        SchematicData schematic = manager.getSchematic();
        Minecraft mc = Minecraft.getInstance();

        if (schematic == null || mc.level == null) return;

        // Compte blocs requis par type
        Map<Block, int[]> needed = new LinkedHashMap<>(); // [total, missing]

        // A position counts as missing when the world block at origin plus its offset is air or a
        // different block; block states are ignored, so a stair facing the wrong way counts as
        // placed.
        for (var entry : schematic.getAllBlocks().entrySet()) {
            BlockPos relPos    = entry.getKey();
            BlockState expected = entry.getValue();
            Block block = expected.getBlock();

            BlockPos worldPos  = manager.getOrigin().offset(relPos);
            BlockState worldState = mc.level.getBlockState(worldPos);
            boolean isMissing  = worldState.isAir() || !worldState.getBlock().equals(block);

            // Each array holds {total, missing}; e.g. three stone positions with one already stone
            // give {3, 2}. LinkedHashMap keeps first-seen order, which the stable sort keeps among
            // ties.
            needed.computeIfAbsent(block, k -> new int[]{0, 0});
            needed.get(block)[0]++;
            if (isMissing) needed.get(block)[1]++;
        }

        // Trie : d'abord ceux qui manquent, puis ceux déjà placés
        needed.entrySet().stream()
                .filter(e -> e.getValue()[1] > 0)
                .sorted((a, b) -> Integer.compare(b.getValue()[1], a.getValue()[1]))
                .forEach(e -> entries.add(new BlockEntry(e.getKey(), e.getValue()[0], e.getValue()[1])));

        // Fully placed types follow all missing ones, ordered by total, so finished rows sink to
        // the bottom.
        needed.entrySet().stream()
                .filter(e -> e.getValue()[1] == 0)
                .sorted((a, b) -> Integer.compare(b.getValue()[0], a.getValue()[0]))
                .forEach(e -> entries.add(new BlockEntry(e.getKey(), e.getValue()[0], 0)));

        // Equals the sum of all entry totals, since every position lands in exactly one entry.
        totalBlocks   = schematic.getAllBlocks().size();
        missingBlocks = entries.stream().mapToInt(e -> e.missing).sum();

        // The list can shrink between refreshes, so the offset is clamped; 12 entries with 7
        // visible rows cap it at 5.
        int maxScroll = Math.max(0, entries.size() - visibleCount());
        scrollOffset  = Math.min(scrollOffset, maxScroll);
    }

    // ── Rendu ──────────────────────────────────────────────────────────────

    /**
     * Fond : dégradé simple
     */
    @Override
    public void extractBackground(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float partialTick) {
        // Fills the whole screen with a translucent vertical gradient in place of the default
        // background.
        gfx.fillGradient(0, 0, width, height, 0xC0101010, 0xD0101010);
    }

    /**
     * Surcharge principale du rendu de l'écran
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor gfx,
                                   int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(gfx, mouseX, mouseY, partialTick);
        ActiveTextCollector text = gfx.textRenderer();

        // Centred horizontally with a 20-pixel margin above and below, hence height minus 40.
        int panelX = (width - PANEL_WIDTH) / 2;
        int panelY = 20;
        int panelH = height - 40;

        // ── Fond du panneau ───────────────────────────────────────────────
        gfx.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + panelH, 0xCC1A1A2E);
        gfx.outline(panelX, panelY, PANEL_WIDTH, panelH, 0xFF4444AA);

        // ── Titre ─────────────────────────────────────────────────────────
        text.accept(TextAlignment.CENTER, width / 2, panelY + PADDING,
            Component.literal("Holomatica — Blocs nécessaires"));

        // Derived, not stored: 200 total and 50 missing give 150 placed.
        int placed = totalBlocks - missingBlocks;
        String stats = placed + " placés / " + totalBlocks + " total  —  "
            + missingBlocks + " manquants";
            text.accept(TextAlignment.CENTER, width / 2, panelY + PADDING + 12,
            Component.literal(stats));

        // ── Barre de progression globale ──────────────────────────────────
        int barW     = PANEL_WIDTH - PADDING * 2 - 2;
        // The guard avoids dividing by zero; 150 of 200 gives 0.75, and with barW = 340 - 16 - 2 =
        // 322 the fill is 241 pixels.
        float globalRatio = totalBlocks > 0 ? (float) placed / totalBlocks : 0f;
        int globalBarW = (int) (barW * globalRatio);
        // Track first, then the fill over it (green only when nothing is missing), then a thin
        // separator.
        gfx.fill(panelX + PADDING, panelY + 26,
                 panelX + PANEL_WIDTH - PADDING, panelY + 29, 0x33FFFFFF);
        gfx.fill(panelX + PADDING, panelY + 26,
                 panelX + PADDING + globalBarW,  panelY + 29,
                 missingBlocks == 0 ? 0xFF00CC00 : 0xFF0055CC);
        gfx.fill(panelX + PADDING, panelY + 31,
                 panelX + PANEL_WIDTH - PADDING, panelY + 32, 0xFF4444AA);

        // ── Liste scrollable ──────────────────────────────────────────────
        if (entries.isEmpty()) {
            // An empty list means nothing is loaded or refreshList found no positions, so the
            // loaded flag picks the message.
            text.accept(TextAlignment.CENTER, width / 2, panelY + panelH / 2,
                Component.literal(SchematicManager.INSTANCE.isLoaded() ? "✅ Construction complète !" : "Aucun schematic chargé !"));
            return;
        }

        // A 240-pixel-high window gives panelH 200, listH 142 and 7 visible rows; visibleCount
        // must match this arithmetic.
        int listY      = panelY + 36;
        int listH      = panelH - 58;
        int maxVisible = listH / ITEM_HEIGHT;

        // En-têtes
        gfx.fill(panelX + PADDING, listY - 11,
                 panelX + PANEL_WIDTH - PADDING, listY - 1, 0x33FFFFFF);
        text.accept(panelX + PADDING + 16, listY - 10,
            Component.literal("Bloc"));
        text.accept(TextAlignment.RIGHT, panelX + PANEL_WIDTH - PADDING - 4, listY - 10,
            Component.literal("Manquants / Total"));

        // Items
        for (int i = scrollOffset; i < Math.min(entries.size(), scrollOffset + maxVisible); i++) {
            BlockEntry entry = entries.get(i);
            int itemY = listY + (i - scrollOffset) * ITEM_HEIGHT;
            boolean done = entry.missing == 0;

            // Fond de ligne
            gfx.fill(panelX + PADDING, itemY,
                     panelX + PANEL_WIDTH - PADDING, itemY + ITEM_HEIGHT - 2,
                     done ? 0x2200AA00 : 0x55111133);

            // Barre de complétion sur la ligne
            float ratio  = entry.total > 0 ? 1f - (float) entry.missing / entry.total : 1f;
            // Placed fraction of this type; 8 total with 2 missing gives 0.75, reusing the global
            // bar width.
            int   bW     = (int) (barW * ratio);
            gfx.fill(panelX + PADDING + 1, itemY + ITEM_HEIGHT - 4,
                     panelX + PADDING + 1 + bW, itemY + ITEM_HEIGHT - 2,
                     done ? 0x8800CC00 : 0x880055CC);

            // Icône de couleur du bloc (carré coloré)
            int color = getBlockColor(entry.block);
            // A 6-by-6 square coloured from the registry name by getBlockColor.
            gfx.fill(panelX + PADDING + 3, itemY + 5,
                     panelX + PADDING + 9, itemY + 11, color);

            // Nom du bloc
            String blockName = BuiltInRegistries.BLOCK
                    .getKey(entry.block).getPath();
            // Underscores become spaces and the first letter is upper-cased, so oak_planks shows
            // as Oak planks.
            blockName = blockName.replace("_", " ");
            blockName = Character.toUpperCase(blockName.charAt(0)) + blockName.substring(1);
            text.accept(panelX + PADDING + 13, itemY + 5,
                Component.literal(done ? "✓ " + blockName : blockName));

            // Quantités
            String qty = entry.missing + " / " + entry.total;
            text.accept(TextAlignment.RIGHT, panelX + PANEL_WIDTH - PADDING - 4, itemY + 5,
                Component.literal(qty));
        }

        // Scrollbar à droite
        if (entries.size() > maxVisible) {
            // Drawn only when rows overflow; 20 entries and 7 rows give a thumb of 0.35 of 142, so
            // 49 pixels.
            int sbX   = panelX + PANEL_WIDTH - 6;
            float ratio = (float) maxVisible / entries.size();
            int thumbH  = Math.max(20, (int) (listH * ratio));
            // Thumb slides over listH minus thumbH in step with the scroll; at offset 13 of 13 it
            // sits at listY + 93.
            int thumbY  = listY + (int) ((listH - thumbH)
                    * ((float) scrollOffset / Math.max(1, entries.size() - maxVisible)));
            gfx.fill(sbX, listY, sbX + 4, listY + listH, 0x55FFFFFF);
            gfx.fill(sbX, thumbY, sbX + 4, thumbY + thumbH, 0xFFAAAAAA);
        }

        // ── Pied de page ──────────────────────────────────────────────────
        text.accept(TextAlignment.CENTER, width / 2, height - 16,
            Component.literal("Se met à jour automatiquement  |  Molette pour scroller  |  Echap pour fermer"));
    }

    // ── Scroll ─────────────────────────────────────────────────────────────

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY,
                                 double scrollX, double scrollY) {
        // A positive scrollY moves toward the top; the clamped result is truncated, so offset 3
        // with scrollY 1 becomes 2.
        int maxScroll = Math.max(0, entries.size() - visibleCount());
        scrollOffset  = (int) Math.max(0, Math.min(maxScroll,
                scrollOffset - scrollY));
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // comportement par défaut
        return super.mouseClicked(event, doubleClick);
    }

    /**
     * Keeps the game running so blocks placed meanwhile appear on the next refresh.
     */
    @Override
    public boolean isPauseScreen() { return false; }

    private int visibleCount() {
        int panelH = height - 40;
        int listH  = panelH - 58;
        return listH / ITEM_HEIGHT;
    }

    // ── Couleur approximative du bloc ──────────────────────────────────────

    private int getBlockColor(Block block) {
        // Couleurs simplifiées par catégorie de bloc
        String name = BuiltInRegistries.BLOCK
                .getKey(block).getPath();
        // Checks run top to bottom and the first match wins, so sandstone takes the stone grey,
        // not the sand colour.
        if (name.contains("stone"))                  return 0xFF888888;
        if (name.contains("wood")
                || name.contains("log")
                || name.contains("plank"))           return 0xFF8B5E3C;
        if (name.contains("grass"))                  return 0xFF55AA55;
        if (name.contains("dirt"))                   return 0xFF7B5B3A;
        if (name.contains("sand"))                   return 0xFFDDCC88;
        if (name.contains("water"))                  return 0xFF2255FF;
        if (name.contains("lava"))                   return 0xFFFF4400;
        if (name.contains("gold"))                   return 0xFFFFDD00;
        if (name.contains("iron"))                   return 0xFFCCCCCC;
        if (name.contains("diamond"))                return 0xFF00FFFF;
        if (name.contains("emerald"))                return 0xFF00FF44;
        if (name.contains("redstone"))               return 0xFFFF0000;
        if (name.contains("obsidian"))               return 0xFF220033;
        if (name.contains("snow")
                || name.contains("ice"))             return 0xFFAADDFF;
        if (name.contains("nether"))                 return 0xFF880000;
        if (name.contains("end"))                    return 0xFFEEEE88;
        if (name.contains("brick"))                  return 0xFFAA4422;
        if (name.contains("wool"))                   return 0xFFEEEEEE;
        if (name.contains("glass"))                  return 0xFF88CCFF;
        if (name.contains("leaves"))                 return 0xFF227722;
        if (name.contains("mushroom"))               return 0xFFCC4422;
        if (name.contains("quartz"))                 return 0xFFEEDDCC;
        if (name.contains("coal"))                   return 0xFF222222;
        if (name.contains("copper"))                 return 0xFFCC6633;
        if (name.contains("amethyst"))               return 0xFF9955CC;
        return 0xFF999999; // défaut
    }

    /**
     * One row: a block type, its schematic position count and how many of those the world does not
     * match yet.
     */
    private record BlockEntry(Block block, int total, int missing) {}
}
