/*
 * Sorts slash-command items for a popup by screen name, then by command text, both compared
 * through one collator built for the given locale.
 */
package us.zoom.zmsg.view.mm;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import us.zoom.proguard.StringUtils;

/** Orders slash commands by their app's name, then by command, as the locale sorts them. */
public class RobotCommandComparator implements Comparator<MMSlashCommandPopupView.CommandItem> {
    private final Collator collator;

    public RobotCommandComparator(Locale locale) {
        collator = Collator.getInstance(locale);
        // PRIMARY strength ignores case and accent differences, so "Bot" and "bot" compare as
        // equal here.
        collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public int compare(MMSlashCommandPopupView.CommandItem a, MMSlashCommandPopupView.CommandItem b) {
        int byApp = collator.compare(StringUtils.safeString(a.getScreenName()), StringUtils.safeString(b.getScreenName()));
        if (byApp != 0) {
            return byApp;
        }
        // This is reached only on an equal screen name; an item without a command compares as the
        // empty string.
        return collator.compare(a.getCommand() == null ? "" : a.getCommand().getCommand(),
                b.getCommand() == null ? "" : b.getCommand().getCommand());
    }
}
