/*
 * Static helpers that post chat components to the local player, plus a rate-limited warning that
 * carries a clickable link to the Hypixel developer dashboard. All output goes through
 * sendComponent, which delivers at once when mc.func_152345_ab() is true and otherwise queues the
 * delivery with mc.func_152344_a. sendHypixelApiKeyAlert adds a prompt to the reason and goes
 * through the same throttle.
 */
package com.cyvelia.lazystats;

import net.minecraft.client.Minecraft;
import net.minecraft.event.ClickEvent;
import net.minecraft.event.HoverEvent;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

public final class ChatUtils
{
    public static final String HYPIXEL_DEVELOPER_URL = "https://developer.hypixel.net/dashboard/";

    /**
     * Starts at 0, so the first warning always passes. It is static, so every caller shares one
     * 30-second window.
     */
    private static long lastHypixelWarningMillis;

    private ChatUtils()
    {
    }

    public static void send(String message)
    {
        sendComponent(new ChatComponentText(message));
    }

    public static void sendComponent(final IChatComponent component)
    {
        final Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71439_g == null || component == null)
        {
            return;
        }

        if (mc.func_152345_ab())
        {
            mc.field_71439_g.func_145747_a(component);
        }
        else
        {
            mc.func_152344_a(new Runnable()
            {
                @Override
                public void run()
                {
                    // Checked again inside the task, because the player may become null before the
                    // queued task runs.
                    if (mc.field_71439_g != null)
                    {
                        mc.field_71439_g.func_145747_a(component);
                    }
                }
            });
        }
    }

    public static void sendHypixelApiWarning(String reason)
    {
        long now = System.currentTimeMillis();
        // A warning within 30 seconds of the last one sent is dropped silently, not queued,
        // whatever its reason.
        if (now - lastHypixelWarningMillis < 30000L)
        {
            return;
        }

        // The time is recorded before sending, so a warning that sendComponent drops for lack of a
        // player still opens a new window.
        lastHypixelWarningMillis = now;

        ChatComponentText message = new ChatComponentText(EnumChatFormatting.RED + "LazyStats: " + reason + " ");
        ChatComponentText link = new ChatComponentText(EnumChatFormatting.AQUA + "" + EnumChatFormatting.UNDERLINE + "[Get a Hypixel API key]");
        ChatStyle style = new ChatStyle();
        style.func_150241_a(new ClickEvent(ClickEvent.Action.OPEN_URL, HYPIXEL_DEVELOPER_URL));
        style.func_150209_a(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ChatComponentText("Open the official Hypixel Developer Dashboard")));
        link.func_150255_a(style);
        message.func_150257_a(link);

        sendComponent(message);
    }

    public static void sendHypixelApiKeyAlert(String reason)
    {
        sendHypixelApiWarning(reason + " Click to create or copy a new key:");
    }
}
