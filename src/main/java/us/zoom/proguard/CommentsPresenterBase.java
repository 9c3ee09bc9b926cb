package us.zoom.proguard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.utils.ZmMimeTypeUtils;
import us.zoom.zmsg.fragment.MMCommonMsgFragment;

/**
 * The link handling of a chat page: a chat deep link opens its chat (when the page lets the click
 * through), a phone number offers its menu (call, message, copy), any other link goes to the page.
 */
public class CommentsPresenterBase extends CommentsAdapterBase {
    public CommentsPresenterBase(MMCommonMsgFragment fragment, String sessionId, ContactInfoResolver.LinkConfig linkConfig) {
        super(fragment, sessionId, linkConfig);
    }

    protected boolean isMeetingChat() {
        return linkConfig.meetingChat;
    }

    /** The menu of a phone number link. */
    protected List<MenuOption> getLinkMenuItems(Context context, String number) {
        return buildPhoneNumberOptions(context, number);
    }

    protected List<MenuOption> buildPhoneNumberOptions(Context context, String number) {
        return new ArrayList<>();
    }

    protected void onJumpToDeepLink(String deeplink) {
        onDeeplinkClick(deeplink);
    }

    protected void onDeeplinkClick(String deeplink) {
    }

    /** Whether the link's click goes on (false: the page consumed or refused it). */
    protected boolean onLinkClick(String link) {
        return true;
    }

    protected boolean onLinkClick(MessageItem item, String link) {
        return onLinkClick(link);
    }

    @Override
    public boolean onMessageLinkClick(MessageItem item, String link) {
        if (StringUtils.isEmptyOrNull(link)) {
            return false;
        }
        if (fragment.getMessengerInst().isDeepLink(link)) {
            if (onLinkClick(item, link)) {
                onJumpToDeepLink(link);
            }
            return true;
        }
        Context context = fragment.getContext();
        if (context != null && !TextValidator.isSmsUnsupported(link)) {
            List<MenuOption> options = getLinkMenuItems(context, link);
            if (!options.isEmpty()) {
                CharSequence[] labels = new CharSequence[options.size()];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = options.get(i).label;
                }
                new AlertDialog.Builder(context).setTitle(link).setItems(labels, (dialog, which) -> {
                    int action = options.get(which).action;
                    if (action == 1) {
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", link, null)));
                    } else if (action == 3) {
                        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", link, null)));
                    } else if (action == 2) {
                        ZmMimeTypeUtils.copyText(context, link);
                    }
                }).show();
                return true;
            }
        }
        return onLinkClick(item, link);
    }
}
