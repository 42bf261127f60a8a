/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.client.network;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.ResourceLocation;

/**
 * One tab-list entry. Its team is looked up in the world's scoreboard by the profile's name, and
 * every player wears the default skin.
 */
public class NetworkPlayerInfo {
    private static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("textures/entity/steve.png");

    private final GameProfile profile;
    private final int ping;
    private final IChatComponent displayName;

    public NetworkPlayerInfo(GameProfile profile, int ping, IChatComponent displayName) {
        this.profile = profile;
        this.ping = ping;
        this.displayName = displayName;
    }

    public GameProfile func_178845_a() {
        return profile;
    }

    public int func_178853_c() {
        return ping;
    }

    public IChatComponent func_178854_k() {
        return displayName;
    }

    public ScorePlayerTeam func_178850_i() {
        return Minecraft.func_71410_x().field_71441_e.func_96441_U().func_96509_i(profile.getName());
    }

    public ResourceLocation func_178837_g() {
        return DEFAULT_SKIN;
    }
}
