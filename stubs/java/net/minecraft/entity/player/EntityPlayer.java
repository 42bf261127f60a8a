/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

public class EntityPlayer {
    private final GameProfile profile;
    private final float health;

    public EntityPlayer(GameProfile profile, float health) {
        this.profile = profile;
        this.health = health;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public float func_110143_aJ() {
        return health;
    }
}
