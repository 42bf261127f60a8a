/* Stand-in for the Forge 1.8.9 API: only what LazyStats calls. */
package net.minecraftforge.client.event;

import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.fml.common.eventhandler.Event;

public class RenderGameOverlayEvent extends Event {
    public final ElementType type;
    public final ScaledResolution resolution;

    public RenderGameOverlayEvent(ElementType type, ScaledResolution resolution) {
        this.type = type;
        this.resolution = resolution;
    }

    /** Posted before the element draws; cancelling it keeps the element from drawing. */
    public static class Pre extends RenderGameOverlayEvent {
        public Pre(ElementType type, ScaledResolution resolution) {
            super(type, resolution);
        }
    }

    public enum ElementType {
        PLAYER_LIST
    }
}
