/*
 * Embeds a video player for one videomail media item: it shows a progress bar and an attachment
 * thumbnail while files download, then plays the local file with ExoPlayer. The item comes from
 * fragment arguments read in onViewCreated, and initPlayerView starts any needed downloads. A
 * voicemail service listener, registered while the view exists, refreshes the item when a download
 * finishes and then prepares the player. The player is built in preparePlayer and torn down in
 * releasePlayer, which saves the playback state that the next prepare restores. Host code adds or
 * removes the fragment with show and hide, drives it through the public playback methods and
 * receives events through VideomailCallback.
 */
package us.zoom.zphone.zpbx.ui.videomail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PhoneProtos;

import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.proguard.FragmentTransactionHelper;
import us.zoom.proguard.ToastUtil2;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.VoicemailManager;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;
import us.zoom.zphone.server.CmmSIPCallManager;
import us.zoom.zphone.zpbx.CmmSIPMediaFileItemBean;
import us.zoom.zphone.zpbx.server.CmmVoicemailServiceSinkUI;

public class SipVideomailPlayerFragment extends ZMDialogFragment {
    private static final String TAG = SipVideomailPlayerFragment.class.getName();
    /**
     * Null whenever no player exists; preparePlayer creates it and releasePlayer clears it, so
     * every public control method checks it first.
     */
    @Nullable
    private SimpleExoPlayer exoPlayer;
    /**
     * Created in initPlayerView and attached to each player preparePlayer builds or reuses; when
     * it is still null at that point, the player runs without a listener.
     */
    private PlayerListener playerListener;
    private PlayerView playerView;
    @Nullable
    private CmmSIPMediaFileItemBean mediaFileItem;
    /**
     * These three fields hold the state releasePlayer saves and preparePlayer reapplies. They
     * start as paused, window 0 and position 0, so the first prepare waits for an explicit play.
     */
    private boolean playWhenReady = false;
    private int windowIndex = 0;
    private long contentPosition = 0;
    private SipVideomailPlayerFragment.VideomailCallback callback;
    private ProgressBar progressBar;
    private ImageView thumbnailView;
    /**
     * Only ever set to true, in preparePlayer; the getters and startPlayback therefore also check
     * exoPlayer for null.
     */
    private boolean playerPrepared = false;

    private static final String ARG_MEDIA_FILE_ITEM = "media_file_item";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sip_videomail_player, container, false);
        playerView = view.findViewById(R.id.playerView);
        progressBar = view.findViewById(R.id.progress);
        // Registered here and removed in onDestroyView, so download events only reach the fragment
        // while its views exist.
        VoicemailManager.getInstance().addListener(voicemailListener);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playerListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VoicemailManager.getInstance().removeListener(voicemailListener);
        // Runs on every API level as a final cleanup, after whichever of onPause or onStop already
        // released the player.
        releasePlayer();
        callback = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Before API 24 the player lives between onResume and onPause; from API 24 on it lives
        // between onStart and onStop instead.
        if (!ZmOsUtils.isAtLeastN()) {
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the fragment is resumed in API level >= 24, preparePlayer is called in onStart.
        // In API level <= 23, preparePlayer is called in onResume.
        if (!ZmOsUtils.isAtLeastN()) {
            if (exoPlayer == null) {
                // Only rebuilds the player after onPause has released it.
                preparePlayer();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (ZmOsUtils.isAtLeastN()) {
            // Does nothing until the file is on disk; onMediaFileDownloadFinished prepares the
            // player later in that case.
            preparePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ZmOsUtils.isAtLeastN()) {
            releasePlayer();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initPlayerView, which decides from mediaFileItem which downloads to
        // start.
        readArguments();
        initPlayerView();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            mediaFileItem = args.getParcelable(ARG_MEDIA_FILE_ITEM);
        }
    }

    private void notifyPrepared() {
        // The context check skips the callback once the fragment is detached.
        if (getContext() != null && callback != null) {
            callback.onPlayerPrepared();
        }
    }

    private class PlayerListener implements Player.Listener {

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Logger2.info(TAG, "onIsPlayingChanged,%b ", isPlaying);
            if (callback != null) {
                callback.onIsPlayingChanged(isPlaying);
            }
            // While playing, the ExoPlayer play button and its children are hidden from
            // accessibility services; they are restored to auto when playback stops.
            View videoPlayerView = getContentView();
            if (videoPlayerView != null) {
                View playButtonView = videoPlayerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_play);
                if (playButtonView != null) {
                    playButtonView.setImportantForAccessibility(isPlaying ? View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                            : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                }
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            String stateString;
            switch (playbackState) {
                case ExoPlayer.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case ExoPlayer.STATE_BUFFERING:
                    stateString = "ExoPlayer.STATE_BUFFERING -";
                    break;
                case ExoPlayer.STATE_READY:
                    stateString = "ExoPlayer.STATE_READY     -";
                    // Posted to the view's queue so it runs after the current state callback. It
                    // shows the controller and makes a tap on the video surface pause playback; a
                    // tap while paused does nothing here.
                    playerView.post(new Runnable() {
                        @Override
                        public void run() {
                            playerView.showController();
                            if (playerView.getVideoSurfaceView() != null) {
                                playerView.getVideoSurfaceView().setOnClickListener(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (exoPlayer != null && exoPlayer.isPlaying()) {
                                                    exoPlayer.pause();
                                                }
                                            }
                                        }
                                );
                            }
                        }
                    });
                    break;
                case ExoPlayer.STATE_ENDED:
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            Logger2.info(TAG, "changed state to " + stateString);
        }
    }

    /**
     * Every handler first drops events for other files by comparing proto IDs with the current
     * item's ID.
     */
    private CmmVoicemailServiceSinkUI.CmmVoicemailServiceSinkListener voicemailListener = new CmmVoicemailServiceSinkUI.CmmVoicemailServiceSinkListenerAdapter() {
        @Override
        public void onMediaFileDownloadFinished(String id, PhoneProtos.CmmSIPMediaFileItemProto audioFile, int error,
                                                int progress) {
            super.onMediaFileDownloadFinished(id, audioFile, error, progress);
            if (mediaFileItem == null || audioFile == null
                    || !StringUtils.isSameString(audioFile.getId(), mediaFileItem.getId())) {
                return;
            }
            // Error 0 means success: the item is refreshed from the proto so its local path and
            // flags match, then the progress bar and thumbnail are removed and the player is
            // prepared. Other codes besides 201 and 219 are ignored.
            if (error == 0) {
                mediaFileItem.fromProto(audioFile);
                if (isFileAvailableLocally()) {
                    progressBar.setVisibility(View.GONE);
                    removeThumbnail();
                    preparePlayer();
                }
            } else if (error == 201) {
                // No permission
                ToastUtil2.showToast(getString(R.string.zm_pbx_voicemail_download_no_permission_msg_330349),
                        Toast.LENGTH_LONG);
            } else if (error == 219) {
                // Code 219 shows its message through CmmSIPCallManager, but only while the
                // fragment still has a context.
                Context context = getContext();
                if (context == null) {
                    return;
                }
                CmmSIPCallManager.getInstance()
                        .showErrorMessage(context.getString(R.string.zm_sip_voicemail_PII_failed_566183));
            }
        }

        @Override
        public void onRequestDoneForPlayVoicemailURL(String requestId, String fileId, int error,
                                                     String playURL) {
            super.onRequestDoneForPlayVoicemailURL(requestId, fileId, error, playURL);
            // Only code 219 is handled for play-URL requests; the URL itself is not used here.
            if (error == 219) {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                CmmSIPCallManager.getInstance()
                        .showErrorMessage(context.getString(R.string.zm_sip_voicemail_PII_failed_566183));
            }
        }

        @Override
        public void onMediaAttachmentFileDownloadFinished(String id, int error, int progress,
                                                          PhoneProtos.CmmSIPMediaFileItemProto attachment) {
            super.onMediaAttachmentFileDownloadFinished(id, error, progress, attachment);
            if (mediaFileItem == null || attachment == null
                    || !StringUtils.isSameString(attachment.getId(), mediaFileItem.getId())) {
                return;
            }
            if (error == 0) {
                // A finished attachment download refreshes the item and shows the attachment file
                // as the thumbnail.
                mediaFileItem.fromProto(attachment);
                if (mediaFileItem.isAttachmentFileInLocal()) {
                    showThumbnail(attachment.getAttachmentLocalFilePath());
                }
            }
        };
    };

    private void preparePlayer() {
        // Plays only local files: with no item, no local copy or an empty file name it returns
        // before touching the player.
        String mediaUri = null;
        if (mediaFileItem != null && isFileAvailableLocally()) {
            mediaUri = mediaFileItem.getLocalFileName();
        }
        if (StringUtils.isEmptyOrNull(mediaUri)) {
            return;
        }
        if (exoPlayer == null) {
            //1. create player instance
            exoPlayer = new SimpleExoPlayer.Builder(requireActivity()).build();
            // The voice communication usage gives the audio call-style routing.
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(C.USAGE_VOICE_COMMUNICATION).build();
            // false: the player does not handle audio focus
            exoPlayer.setAudioAttributes(audioAttributes, false);
        }
        if (null != playerView) {
            //2. set player instance to player-view
            playerView.setPlayer(exoPlayer);
        }
        //3. create the media source
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(mediaUri));
        //4. add listener
        if (playerListener != null) {
            // Each call adds the listener and sets the media item again, including when an
            // existing player is reused.
            exoPlayer.addListener(playerListener);
        }
        //5. set the media source to player
        exoPlayer.setMediaItem(mediaItem);
        //6. set player state
        exoPlayer.setPlayWhenReady(playWhenReady);
        //8. set start play position
        exoPlayer.seekTo(windowIndex, contentPosition);
        //11.prepare play
        exoPlayer.prepare();
        // prepare() returns before loading finishes, so the callback fires before the player
        // reaches STATE_READY.
        notifyPrepared();
        playerPrepared = true;
    }

    /**
     * Several cases: with no local attachment it starts an attachment download, and with a local
     * attachment but no media file it shows the thumbnail. With no local media file it requests
     * the download and leaves the progress bar visible; otherwise it hides the progress bar.
     */
    private void initPlayerView() {
        if (!isAdded()) {
            return;
        }
        int colorBlack = getResources().getColor(R.color.zm_black);
        playerView.setBackgroundColor(colorBlack);
        if (playerView.getVideoSurfaceView() != null) {
            playerView.getVideoSurfaceView().setContentDescription(getResources()
                    .getString(R.string.zm_sip_accessbility_video_player_290287));
        }
        playerListener = new PlayerListener();
        if (mediaFileItem != null) {
            if (!mediaFileItem.isAttachmentFileInLocal()) {
                VoicemailManager.getInstance().downloadAttachment(mediaFileItem.getId());
            } else if (mediaFileItem.isAttachmentFileInLocal() && !isFileAvailableLocally()) {
                showThumbnail(mediaFileItem.getAttachmentLocalFilePath());
            }
            if (!isFileAvailableLocally()) {
                requestDownload();
                return;
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    private void releasePlayer() {
        if (exoPlayer != null) {
            // The state is captured before release() so the next preparePlayer can continue from
            // the same point.
            playWhenReady = exoPlayer.getPlayWhenReady();
            contentPosition = exoPlayer.getContentPosition();
            windowIndex = exoPlayer.getCurrentWindowIndex();
            if (playerListener != null) {
                exoPlayer.removeListener(playerListener);
            }
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    public static void open(ZMActivity activity) {
        // No arguments bundle is passed, so readArguments leaves mediaFileItem unchanged.
        SimpleActivity.show(activity, SipVideomailPlayerFragment.class.getName(), null, 0);
    }

    public static SipVideomailPlayerFragment findFragment(FragmentManager fragmentManager) {
        // Looks up the class-name tag that show uses when it adds the fragment.
        Fragment f = fragmentManager.findFragmentByTag(SipVideomailPlayerFragment.class.getName());
        return f instanceof SipVideomailPlayerFragment ? (SipVideomailPlayerFragment) f : null;
    }

    private void showThumbnail(String path) {
        if (StringUtils.isEmptyOrNull(path)) {
            return;
        }
        // Not shown while video is playing, so it cannot cover running playback.
        if (exoPlayer != null && exoPlayer.isPlaying()) {
            return;
        }
        // The ImageView is created once, fills the player's overlay frame, and is reused by later
        // calls.
        if (thumbnailView == null) {
            ViewGroup viewGroup = playerView.getOverlayFrameLayout();
            if (viewGroup != null) {
                thumbnailView = new ImageView(getContext());
                thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                viewGroup.addView(thumbnailView, frameLayoutParams);
            }
        }
        // createFromPath returns null for a file it cannot decode, and the previous image then
        // stays in place.
        Drawable d = Drawable.createFromPath(path);
        if (d != null) {
            thumbnailView.setImageDrawable(d);
        }
    }

    /**
     * Detaches the thumbnail from the overlay so the video surface underneath becomes visible.
     */
    private void removeThumbnail() {
        if (this.thumbnailView != null) {
            ViewGroup viewGroup = playerView.getOverlayFrameLayout();
            if (viewGroup != null) {
                viewGroup.removeView(thumbnailView);
            }
        }
    }

    /**
     * Shows the progress bar and asks VoicemailManager for the file; completion arrives through
     * onMediaFileDownloadFinished.
     */
    public void requestDownload() {
        if (mediaFileItem != null) {
            progressBar.setVisibility(View.VISIBLE);
            VoicemailManager.getInstance().downloadMediaFile(mediaFileItem.getId());
            if (callback != null) {
                callback.onDownloadStarted();
            }
        }
    }

    public long getFileDurationSeconds() {
        long result = 0;
        if (exoPlayer != null && playerPrepared) {
            // ExoPlayer reports milliseconds, truncated here; 65,400 ms gives 65. An unknown
            // duration is C.TIME_UNSET, which is negative, so the item's stored duration is used
            // instead.
            result = exoPlayer.getDuration() / 1000;
        }
        if (result <= 0 && mediaFileItem != null) {
            result = mediaFileItem.getFileDuration();
        }
        return result;
    }

    public long getCurrentPositionSeconds() {
        long result = 0;
        if (exoPlayer != null && playerPrepared) {
            // Truncated to whole seconds, for example 12,900 ms gives 12, and 0 when no prepared
            // player exists.
            result = exoPlayer.getCurrentPosition() / 1000;
        }
        return result;
    }

    public boolean isFileAvailableLocally() {
        if (mediaFileItem == null) {
            return false;
        }
        // Both flags must hold: the item must be marked local and its file must exist.
        return mediaFileItem.isFileInLocal() && mediaFileItem.isFileExist();
    }

    public boolean isFileDownloading() {
        if (mediaFileItem == null) {
            return false;
        }
        return mediaFileItem.isFileDownloading();
    }

    /**
     * Return if the player is playing
     */
    public boolean isPlaying() {
        return exoPlayer != null && exoPlayer.isPlaying();
    }

    /**
     * Pause the playback
     */
    public void pausePlayback() {
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
    }

    /**
     * Continue or start playback
     */
    public void startPlayback() {
        // Without a prepared player it prepares one and posts a retry to the view's queue. If the
        // file is not local, preparePlayer returns early and the retry does nothing.
        if (exoPlayer == null || !playerPrepared) {
            preparePlayer();
            playerView.post(new Runnable() {
                @Override
                public void run() {
                    if (exoPlayer != null && playerPrepared) {
                        startPlayback();
                    }
                }
            });
            return;
        }
        // After the end of the media, play() alone would not restart it, so it rewinds to 0 first.
        if (exoPlayer.getPlaybackState() == Player.STATE_ENDED) {
            exoPlayer.seekTo(0);
        }
        exoPlayer.play();
    }

    /**
     * Stop playback
     */
    public void stopPlayback() {
        if (exoPlayer != null) {
            // The player instance stays in place, so later calls still find exoPlayer non-null.
            exoPlayer.stop();
        }
    }

    /**
     * Jump to the specified second
     */
    public void seekToSecond(final int seconds) {
        if (exoPlayer != null) {
            // Multiplying by a long keeps the millisecond value from overflowing int; 90 seconds
            // becomes 90,000 ms.
            exoPlayer.seekTo(seconds * 1000L);
        }
    }

    /**
     * Adds a player fragment for the given media file to the container.
     */
    public static void show(FragmentManager fragmentManager, int containerId, final CmmSIPMediaFileItemBean p,
            SipVideomailPlayerFragment.VideomailCallback callback) {
        // Silently does nothing without a manager or media item.
        if (fragmentManager == null || p == null) {
            return;
        }
        final SipVideomailPlayerFragment videomailPlayerFragment = new SipVideomailPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_MEDIA_FILE_ITEM, p);
        videomailPlayerFragment.setArguments(bundle);
        videomailPlayerFragment.setCallback(callback);
        // The tag is the class name, which findFragment and hide later look up.
        new FragmentTransactionHelper(fragmentManager).execute(transaction -> {
            transaction.setReorderingAllowed(true);
            transaction.add(containerId, videomailPlayerFragment, videomailPlayerFragment.getClass().getName());
        });
    }

    public static void hide(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(SipVideomailPlayerFragment.class.getName());
        if (fragment != null) {
            new FragmentTransactionHelper(fragmentManager).execute(transaction -> {
                // Allowing state loss lets removal go ahead even after the host has saved its
                // state.
                transaction.setAllowStateLoss(true);
                transaction.setReorderingAllowed(true);
                transaction.remove(fragment);
            });
        }
    }

    /**
     * Implemented by the host to follow download start, preparation and play/pause changes.
     */
    public interface VideomailCallback {
        void onDownloadStarted();
        void onPlayerPrepared();
        void onIsPlayingChanged(boolean isPlaying);
    }

    public void setMediaFileItem(CmmSIPMediaFileItemBean p) {
        // readArguments overwrites this in onViewCreated whenever the arguments carry an item.
        this.mediaFileItem = p;
    }

    public void setCallback(SipVideomailPlayerFragment.VideomailCallback callback) {
        this.callback = callback;
    }
}
