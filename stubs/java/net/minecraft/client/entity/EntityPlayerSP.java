/* Stand-in for the Minecraft 1.8.9 client API: only what LazyStats calls, under its SRG names. */
package net.minecraft.client.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.authlib.GameProfile;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

/**
 * The local player. Chat messages are kept in order and printed as they arrive.
 */
public class EntityPlayerSP extends EntityPlayer implements ICommandSender {
    private final String brand;
    public final List<IChatComponent> chat = new CopyOnWriteArrayList<IChatComponent>();

    public EntityPlayerSP(GameProfile profile, float health, String brand) {
        super(profile, health);
        this.brand = brand;
    }

    public String func_142021_k() {
        return brand;
    }

    @Override
    public void func_145747_a(IChatComponent component) {
        chat.add(component);
        System.out.println("[chat] " + EnumChatFormatting.func_110646_a(component.func_150254_d()));
    }
}
