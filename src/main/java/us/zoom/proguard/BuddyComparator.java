/*
 * Sorts contacts by screen name with a locale collator set to primary strength.
 */
package us.zoom.proguard;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import us.zoom.zmsg.model.ZmBuddyMetaInfo;

/** Orders contacts by name as the locale sorts them. */
public class BuddyComparator implements Comparator<ZmBuddyMetaInfo> {
    private final Collator collator;

    public BuddyComparator(Locale locale) {
        collator = Collator.getInstance(locale);
        // Primary strength ignores case and accents, so "émile" and "Emile" compare as equal.
        collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public int compare(ZmBuddyMetaInfo a, ZmBuddyMetaInfo b) {
        return collator.compare(StringUtils.safeString(a.getScreenName()), StringUtils.safeString(b.getScreenName()));
    }
}
