/*
 * Builds a new mutable list of the default tag providers, Seraph then Urchin, with new instances
 * on each call.
 */
package com.cyvelia.lazystats;

import java.util.ArrayList;
import java.util.List;

public final class TagProviders {
    private TagProviders() {}

    public static List<TagProvider> createDefaultProviders() {
        List<TagProvider> providers = new ArrayList<TagProvider>();
        providers.add(new SeraphTagProvider());
        providers.add(new UrchinTagProvider());
        return providers;
    }
}
