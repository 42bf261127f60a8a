package com.cyvelia.lazystats;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import host.HypixelApiServer;
import host.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

/**
 * Test helper: the client (this thread is its client thread), the sample world and one shared
 * HTTPS server on port 443 whose handler each test sets.
 */
final class TestGame {
    static final Minecraft MC = Minecraft.func_71410_x();
    private static volatile HttpHandler handler;
    private static boolean serverStarted;

    private TestGame() {
    }

    /** The sample world, changed by the edit, loaded into the client. */
    static void loadWorld(Edit edit) throws Exception {
        JsonObject world;
        try (Reader reader = new InputStreamReader(new FileInputStream("stubs/world.json"), StandardCharsets.UTF_8)) {
            world = new JsonParser().parse(reader).getAsJsonObject();
        }
        if (edit != null) {
            edit.apply(world);
        }
        Launcher.loadWorld(MC, new StringReader(world.toString()));
    }

    interface Edit {
        void apply(JsonObject world);
    }

    static synchronized void serve(HttpHandler next) throws Exception {
        handler = next;
        if (!serverStarted) {
            HypixelApiServer.start(443, new File(System.getProperty("javax.net.ssl.trustStore")),
                    System.getProperty("javax.net.ssl.trustStorePassword").toCharArray(), new HttpHandler() {
                        public void handle(HttpExchange exchange) throws java.io.IOException {
                            handler.handle(exchange);
                        }
                    });
            serverStarted = true;
        }
    }

    /** The local player's chat so far, without formatting codes. */
    static List<String> chat() {
        MC.runTasks();
        List<String> lines = new ArrayList<String>();
        for (IChatComponent line : MC.field_71439_g.chat) {
            lines.add(EnumChatFormatting.func_110646_a(line.func_150254_d()));
        }
        return lines;
    }

    /** Lets the next Hypixel warning through the 30 second cooldown. */
    static void resetWarningCooldown() throws Exception {
        Field field = ChatUtils.class.getDeclaredField("lastHypixelWarningMillis");
        field.setAccessible(true);
        field.setLong(null, 0L);
    }

    /** Ticks and draws frames until a frame has no loading cell, for at most ten seconds. */
    static List<String> awaitLoadedFrame() throws Exception {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 200; i++) {
            Launcher.tick(MC);
            rows = Launcher.tab(MC);
            if (!rows.isEmpty() && !rows.toString().contains("...")) {
                break;
            }
            Thread.sleep(50L);
        }
        return rows;
    }
}
