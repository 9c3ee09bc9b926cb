/*
 * Receives a tap on the end button, with a context and whether the user is host.
 */
package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

import android.content.Context;

public interface PririDexEndClickListener {
    void onClickPririDexEndButton(Context context, boolean isHost);
}
