/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;

/**
 * The one client. The thread that first asks for it is the client thread; tasks sent from other
 * threads wait in a queue until the client thread runs them with runTasks().
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public WorldClient field_71441_e;
    public EntityPlayerSP field_71439_g;
    public final GameSettings field_71474_y = new GameSettings();
    public final FontRenderer field_71466_p = new FontRenderer();
    public ServerData currentServerData;
    public NetHandlerPlayClient netHandler;
    public boolean singleplayer;

    private final Thread clientThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();
    private final TextureManager textureManager = new TextureManager();

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    public boolean func_71356_B() {
        return singleplayer;
    }

    public ServerData func_147104_D() {
        return currentServerData;
    }

    public NetHandlerPlayClient func_147114_u() {
        return netHandler;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public boolean func_152345_ab() {
        return Thread.currentThread() == clientThread;
    }

    public void func_152344_a(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }
}
