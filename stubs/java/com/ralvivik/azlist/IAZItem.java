/* Stand-in for the azlist library's item interface (not on Maven Central; its R class is in the tree): an item of an A-Z sorted list. */
package com.ralvivik.azlist;

public interface IAZItem {
    String getSortLetters();
}
