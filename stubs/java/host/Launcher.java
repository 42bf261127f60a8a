/*
 * Stand-in for the game's start: does Forge's and Minecraft's part to run LazyStats here. It builds
 * the client from a world file, loads the mod, ticks the client thread 20 times a second and reads
 * typed lines: "/..." runs a command, "complete <text>" prints completions, "tab" draws one frame
 * with the player-list key held, "leave" disconnects. End of input quits.
 */
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import com.cyvelia.lazystats.LazyStatsMod;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

public final class Launcher {
    private static final int SCREEN_WIDTH = 640;
    private static boolean running = true;

    private Launcher() {
    }

    /** Usage: Launcher <world.json> <game folder> */
    public static void main(String[] args) throws Exception {
        // The thread that first asks for the client is its client thread.
        final Minecraft mc = Minecraft.func_71410_x();
        try (Reader reader = new InputStreamReader(new FileInputStream(args[0]), StandardCharsets.UTF_8)) {
            loadWorld(mc, reader);
        }
        loadMod(new File(args[1]));
        System.out.println("LazyStats loaded. Type /lazystats, complete <text>, tab or leave.");

        Thread input = new Thread(new Runnable() {
            public void run() {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                try {
                    String line;
                    while ((line = in.readLine()) != null) {
                        final String typed = line;
                        mc.func_152344_a(new Runnable() {
                            public void run() {
                                handle(mc, typed);
                            }
                        });
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                mc.func_152344_a(new Runnable() {
                    public void run() {
                        running = false;
                    }
                });
            }
        });
        input.setDaemon(true);
        input.start();

        while (running) {
            tick(mc);
            // The fixed 50 ms sleep comes after each tick, so slow ticks lower the rate below 20 a
            // second, where the real client's timer runs extra ticks to catch up.
            Thread.sleep(50L);
        }
    }

    /**
     * The world file names the server, the sidebar, the teams and the tab list; the first tab
     * entry is the local player.
     */
    public static void loadWorld(Minecraft mc, Reader reader) {
        JsonObject world = new JsonParser().parse(reader).getAsJsonObject();
        mc.singleplayer = world.has("singleplayer") && world.get("singleplayer").getAsBoolean();
        mc.currentServerData = world.has("server") ? new ServerData(world.get("server").getAsString()) : null;
        mc.field_71441_e = new WorldClient();
        mc.field_71439_g = null;
        mc.netHandler = new NetHandlerPlayClient();
        Scoreboard scoreboard = mc.field_71441_e.func_96441_U();

        if (world.has("sidebar")) {
            JsonObject sidebar = world.getAsJsonObject("sidebar");
            ScoreObjective objective = new ScoreObjective(sidebar.get("title").getAsString());
            scoreboard.setObjectiveInDisplaySlot(1, objective);
            for (JsonElement line : sidebar.getAsJsonArray("lines")) {
                scoreboard.addScore(objective, line.getAsString());
            }
        }

        Map<String, ScorePlayerTeam> teams = new HashMap<String, ScorePlayerTeam>();
        if (world.has("teams")) {
            for (JsonElement element : world.getAsJsonArray("teams")) {
                JsonObject team = element.getAsJsonObject();
                String name = team.get("name").getAsString();
                teams.put(name, new ScorePlayerTeam(name, team.get("prefix").getAsString(),
                        EnumChatFormatting.valueOf(team.get("color").getAsString())));
            }
        }

        for (JsonElement element : world.getAsJsonArray("players")) {
            JsonObject entry = element.getAsJsonObject();
            GameProfile profile = new GameProfile(UUID.fromString(entry.get("uuid").getAsString()), entry.get("name").getAsString());
            if (entry.has("team")) {
                scoreboard.addPlayerToTeam(profile.getName(), teams.get(entry.get("team").getAsString()));
            }
            mc.netHandler.playerInfos.add(new NetworkPlayerInfo(profile, entry.get("ping").getAsInt(),
                    entry.has("display") ? new ChatComponentText(entry.get("display").getAsString()) : null));

            float health = entry.get("health").getAsFloat();
            if (mc.field_71439_g == null) {
                mc.field_71439_g = new EntityPlayerSP(profile, health, world.has("brand") ? world.get("brand").getAsString() : null);
                mc.field_71441_e.playerEntities.add(mc.field_71439_g);
            } else {
                mc.field_71441_e.playerEntities.add(new EntityPlayer(profile, health));
            }
        }
    }

    /** Forge's part: the mod's @Mod.EventHandler methods get pre-init, then init. */
    public static LazyStatsMod loadMod(File gameDir) throws Exception {
        LazyStatsMod mod = new LazyStatsMod();
        // Only pre-init and init are sent here; Forge also sends construction, post-init and
        // load-complete events, so handlers for those never run.
        Object[] events = {new FMLPreInitializationEvent(new File(gameDir, "config")), new FMLInitializationEvent()};
        for (Object event : events) {
            for (Method method : LazyStatsMod.class.getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(mod, event);
                }
            }
        }
        return mod;
    }

    /** One client tick: tasks sent from other threads, then the tick events. */
    public static void tick(Minecraft mc) {
        mc.runTasks();
        // START and END follow each other with nothing between them, while the real client updates
        // the world and screen between the two.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * One frame with the player-list key held. Returns what was drawn instead of the vanilla list
     * as rows of text, each string at its column; empty when the vanilla list draws.
     */
    public static List<String> tab(Minecraft mc) {
        FontRenderer font = mc.field_71466_p;
        font.drawn.clear();
        mc.field_71474_y.field_74321_H.pressed = true;
        boolean cancelled = MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(
                RenderGameOverlayEvent.ElementType.PLAYER_LIST, new ScaledResolution(SCREEN_WIDTH)));
        mc.field_71474_y.field_74321_H.pressed = false;

        List<String> rows = new ArrayList<String>();
        // When no handler cancels the event, nothing is drawn here; the vanilla list is only
        // reported through the empty result.
        if (!cancelled) {
            return rows;
        }
        float left = Float.MAX_VALUE;
        for (FontRenderer.Drawn drawn : font.drawn) {
            left = Math.min(left, drawn.x);
        }
        Map<Float, StringBuilder> byY = new TreeMap<Float, StringBuilder>();
        for (FontRenderer.Drawn drawn : font.drawn) {
            StringBuilder row = byY.get(drawn.y);
            if (row == null) {
                byY.put(drawn.y, row = new StringBuilder());
            }
            int column = Math.round((drawn.x - left) / FontRenderer.CHAR_WIDTH);
            do {
                row.append(' ');
            } while (row.length() < column);
            row.append(EnumChatFormatting.func_110646_a(drawn.text));
        }
        for (StringBuilder row : byY.values()) {
            rows.add(row.toString().trim());
        }
        return rows;
    }

    /** Leaving the server: the disconnect and world-unload events, then no world. */
    public static void leave(Minecraft mc) {
        // This event is posted on the client thread here, whereas Forge posts the disconnection
        // event from the network thread, so a handler that touches client state runs on a
        // different thread than it would in the game.
        MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload());
        mc.field_71441_e = null;
        mc.field_71439_g = null;
        mc.netHandler = null;
        mc.currentServerData = null;
    }

    private static void handle(Minecraft mc, String line) {
        EntityPlayerSP player = mc.field_71439_g;
        if (player == null) {
            System.out.println("Not in a world.");
        } else if (line.startsWith("/")) {
            if (!ClientCommandHandler.instance.executeCommand(player, line)) {
                System.out.println("Unknown command.");
            }
        } else if (line.startsWith("complete ")) {
            System.out.println(ClientCommandHandler.instance.complete(player, line.substring("complete ".length())));
        } else if (line.equals("tab")) {
            List<String> rows = tab(mc);
            System.out.println(rows.isEmpty() ? "(the vanilla player list draws)" : String.join("\n", rows));
        } else if (line.equals("leave")) {
            leave(mc);
            System.out.println("Disconnected.");
        } else {
            System.out.println("Type /lazystats ..., complete <text>, tab or leave.");
        }
    }
}
