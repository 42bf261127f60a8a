/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.client.network;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds the tab list in the order the server sent it.
 */
public class NetHandlerPlayClient {
    public final List<NetworkPlayerInfo> playerInfos = new ArrayList<NetworkPlayerInfo>();

    public Collection<NetworkPlayerInfo> func_175106_d() {
        return playerInfos;
    }
}
