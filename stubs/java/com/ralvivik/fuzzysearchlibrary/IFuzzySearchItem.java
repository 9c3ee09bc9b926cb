/* Stand-in for the fuzzysearchlibrary's item interface (not on Maven Central; its R class is in the tree): an item found by fuzzy search on its keys. */
package com.ralvivik.fuzzysearchlibrary;

import java.util.List;

public interface IFuzzySearchItem {
    String getSourceKey();

    List<String> getFuzzyKey();
}
