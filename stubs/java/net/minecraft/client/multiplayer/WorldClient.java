/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.scoreboard.Scoreboard;

public class WorldClient {
    private final Scoreboard scoreboard = new Scoreboard();
    public final List<EntityPlayer> playerEntities = new ArrayList<EntityPlayer>();

    public Scoreboard func_96441_U() {
        return scoreboard;
    }

    public EntityPlayer func_152378_a(UUID id) {
        for (EntityPlayer player : playerEntities) {
            if (id.equals(player.getGameProfile().getId())) {
                return player;
            }
        }
        return null;
    }

    public EntityPlayer func_72924_a(String name) {
        for (EntityPlayer player : playerEntities) {
            if (name.equals(player.getGameProfile().getName())) {
                return player;
            }
        }
        return null;
    }
}
