/*
 * An immutable pair of flags saying whether a player carries a Seraph tag and an Urchin tag. The
 * factories return the shared NONE for false, and merge ORs the flags into a new result, so
 * combining results never clears a flag.
 */
package com.cyvelia.lazystats;

public class TagResult {
    private static final TagResult NONE = new TagResult(false, false);

    private final boolean seraphTagged;
    private final boolean urchinTagged;

    public TagResult(boolean seraphTagged, boolean urchinTagged) {
        this.seraphTagged = seraphTagged;
        this.urchinTagged = urchinTagged;
    }

    public static TagResult none() {
        return NONE;
    }

    public static TagResult seraph(boolean tagged) {
        return tagged ? new TagResult(true, false) : NONE;
    }

    public static TagResult urchin(boolean tagged) {
        return tagged ? new TagResult(false, true) : NONE;
    }

    public boolean isSeraphTagged() {
        return seraphTagged;
    }

    public boolean isUrchinTagged() {
        return urchinTagged;
    }

    public boolean isEmpty() {
        return !seraphTagged && !urchinTagged;
    }

    public TagResult merge(TagResult other) {
        // A null argument returns this result unchanged; (true, false) merged with (false, true)
        // gives (true, true).
        if (other == null) return this;
        return new TagResult(seraphTagged || other.seraphTagged, urchinTagged || other.urchinTagged);
    }
}
