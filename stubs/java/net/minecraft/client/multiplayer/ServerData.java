/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.client.multiplayer;

public class ServerData {
    /** The server address. */
    public String field_78845_b;

    public ServerData(String address) {
        this.field_78845_b = address;
    }
}
