/*
 * Contract for a tag source: an id, a configuration check, and a per-player fetch.
 */
package com.cyvelia.lazystats;

import java.io.IOException;

public interface TagProvider {
    String getId();
    boolean isConfigured(LazyStatsConfig config);
    TagResult fetchTag(LazyTabPlayer player, LazyStatsConfig config) throws IOException;
}
