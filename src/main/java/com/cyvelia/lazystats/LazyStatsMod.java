/*
 * Client-only Forge entry point. preInit builds the config, detector, scanner, stats manager and
 * renderer; init then registers this object on both event buses and adds the chat command, and it
 * depends on preInit having run. At the end of each client tick, while the overlay is enabled and
 * a BedWars round is detected, it rescans the tab list at most once a second and passes the
 * players to the stats manager. When the player list is about to draw and the checked key binding
 * is down in such a round, it cancels the normal drawing and renders its own from the last scan.
 */
package com.cyvelia.lazystats;

import java.io.File;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

@Mod(modid = LazyStatsMod.MOD_ID, name = LazyStatsMod.NAME, version = LazyStatsMod.VERSION,
        acceptedMinecraftVersions = "[1.8.9]", clientSideOnly = true)
public class LazyStatsMod {
    public static final String MOD_ID = "lazystats";
    public static final String NAME = "LazyStats";
    public static final String VERSION = "1.0.0";

    private LazyStatsConfig config;
    private BedWarsDetector detector;
    private TabPlayerScanner scanner;
    private StatsManager statsManager;
    private TabOverlayRenderer renderer;
    /**
     * Replaced as a whole on each scan or reset and read by the render handler, which draws
     * whatever list was stored last.
     */
    private volatile List<LazyTabPlayer> currentPlayers = Collections.emptyList();

    /**
     * wasInBedWars marks that the current round has been set up; lastScanMillis is the wall-clock
     * time of the last scan, where 0 forces a scan on the next active tick.
     */
    private boolean wasInBedWars;
    private long lastScanMillis;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        File configFile = new File(event.getModConfigurationDirectory(), "lazystats.json");
        config = new LazyStatsConfig(configFile);
        config.load();

        detector = new BedWarsDetector();
        scanner = new TabPlayerScanner();
        statsManager = new StatsManager(new HypixelApiClient(), TagProviders.createDefaultProviders());
        renderer = new TabOverlayRenderer();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(this);
        FMLCommonHandler.instance().bus().register(this);
        ClientCommandHandler.instance.func_71560_a(new LazyStatsCommand(config, statsManager));
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || config == null) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71441_e == null || mc.field_71439_g == null) {
            clearRoundState();
            return;
        }

        boolean active = config.isEnabled() && detector.isInBedWarsRound(mc);
        if (!active) {
            clearRoundState();
            return;
        }

        // On the first active tick of a round, data from any earlier round is dropped and
        // lastScanMillis is zeroed, so the check below scans on this same tick.
        if (!wasInBedWars) {
            statsManager.clearRound();
            currentPlayers = Collections.emptyList();
            lastScanMillis = 0L;
            wasInBedWars = true;
        }

        long now = System.currentTimeMillis();
        // For example, after a scan at 10,000 ms a tick at 10,600 skips and a tick at 11,000 scans
        // again.
        if (now - lastScanMillis >= 1000L) {
            List<LazyTabPlayer> players = scanner.scan(mc);
            currentPlayers = players;
            statsManager.updateVisiblePlayers(players, config);
            lastScanMillis = now;
        }
    }

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Pre event) {
        if (event.type != RenderGameOverlayEvent.ElementType.PLAYER_LIST || config == null) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71441_e == null || mc.field_71439_g == null) {
            return;
        }

        if (!config.isEnabled()
                || !mc.field_71474_y.field_74321_H.func_151470_d()
                || !detector.isInBedWarsRound(mc)) {
            return;
        }

        // Canceling the Pre event stops the normal player list from drawing, so only the custom
        // overlay shows.
        event.setCanceled(true);
        renderer.render(event.resolution, currentPlayers, statsManager, detector, mc);
    }

    @SubscribeEvent
    public void onWorldUnload(WorldEvent.Unload event) {
        clearRoundState();
    }

    @SubscribeEvent
    public void onDisconnect(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
        clearRoundState();
    }

    /**
     * clearRound is called only when there is round state to drop, so ticks outside BedWars don't
     * clear the manager every time; the two fields are reset in every case.
     */
    private void clearRoundState() {
        if (wasInBedWars || !currentPlayers.isEmpty()) {
            statsManager.clearRound();
            currentPlayers = Collections.emptyList();
        }
        wasInBedWars = false;
        lastScanMillis = 0L;
    }
}
