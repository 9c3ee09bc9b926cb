/*
 * Captures screen content through MediaProjection and hands each frame to a ScreenShareCallback as
 * an RGBA byte buffer. A single shared instance is set up once with initialize, which registers
 * the consent launcher, works out the capture size and starts a background HandlerThread.
 * requestScreenCapturePermission then stores the consent result, and startCapture posts work to
 * that thread to build the projection, an ImageReader and a VirtualDisplay that renders into the
 * reader's surface. Frames are copied on the background thread, and they, errors and start/stop
 * events reach the callback through posts to the main looper. stopCapture, a system stop of the
 * projection, or cleanup tears the chain down; on consent and on stop a conference service named
 * by the conf manager is started with a command extra.
 */
package us.zoom.hybridsdk.host.internal.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.nio.ByteBuffer;

import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfMgr;
import us.zoom.hybridsdk.host.export.HybridSDKHostFactory;
import us.zoom.hybridsdk.host.internal.ZMHybridSDKHostConfMgr;
import us.zoom.proguard.AppContextHolder;
import us.zoom.proguard.Logger;
import us.zoom.proguard.StringUtils;

/**
 * Expected call order is initialize, requestScreenCapturePermission, startCapture, stopCapture,
 * and finally cleanup; each public step reports misuse through notifyError instead of throwing.
 */
public class HybridSDKScreenShare {

    private static final String TAG = "HybridSDKScreenShare";

    // Error codes
    public static class ErrorCodes {
        /**
         * These codes reach the upper layer only as the errorCode argument of
         * ScreenShareCallback.onError, always posted on the main thread.
         */
        public static final int ERROR_PERMISSION_DENIED = 1001;
        public static final int ERROR_PROJECTION_FAILED = 1002;
        public static final int ERROR_VIRTUAL_DISPLAY_FAILED = 1003;
        public static final int ERROR_RESERVED_1004 = 1004;
        public static final int ERROR_CAPTURE_START_FAILED = 1005;
        public static final int ERROR_ALREADY_CAPTURING = 1006;
        public static final int ERROR_NOT_INITIALIZED = 1007;
        public static final int ERROR_LAUNCHER_NOT_REGISTERED = 1008;
    }
    
    // Callback interface, used for communication with upper layer
    public interface ScreenShareCallback {
        /**
         * Runs on the main thread, and only while capture is still active. The buffer is a direct
         * copy positioned at zero, so the receiver may keep it. rowStride is the byte length of
         * one row and can exceed width * 4 when the platform pads rows, so pixel (x, y) starts at
         * y * rowStride + x * 4.
         */
        void onFrameAvailable(int screenWidth, int screenHeight, int rowStride, ByteBuffer buffer);

        /**
         * Called on the main thread with one of the ErrorCodes values and a message that is also
         * written to the log.
         */
        void onError(int errorCode, String errorMessage);
        void onCaptureStarted();
        void onCaptureStopped();
    }

    private static final String VIRTUAL_DISPLAY_NAME = "HybridSDK-ScreenShare";

    // Screen capture related
    private int mResultCode = 0;
    /**
     * Consent result saved by the launcher callback; startCapture requires mResultCode to equal
     * RESULT_OK and mResultData to be non-null before it does anything.
     */
    private Intent mResultData = null;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private ImageReader mImageReader;
    private ActivityResultLauncher<Intent> mScreenCaptureLauncher;
    private MediaProjectionManager mProjectionManager;

    /**
     * Caps applied in initScreenParameters: width is scaled down to at most 1920, then height is
     * scaled up to at least 540, both keeping the aspect ratio.
     */
    private static final int MAX_CAPTURE_RESOLUTION = 1920;
    private static final int MIN_CAPTURE_RESOLUTION = 540;
    private static final int DEFAULT_SCREEN_DPI = 160;
    /**
     * Capture size and density, fixed once by initialize; the ImageReader and VirtualDisplay are
     * both created with these values, so both match.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private int mScreenDensity;
    
    // Threading related
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;
    /**
     * Created in the constructor, so callbacks posted from the background thread or the projection
     * callback always run on the main looper.
     */
    private Handler mMainHandler;

    
    // Callback
    private ScreenShareCallback mCallback;

    /**
     * Set true only after the VirtualDisplay exists and set false first thing in
     * stopCaptureInternal; the image listener and the main-thread frame post both check it, so
     * frames that arrive during teardown are dropped.
     */
    private boolean mIsCapturing = false;
    /**
     * Guards initialize against a second run and blocks requestScreenCapturePermission and
     * startCapture until set; cleanup resets it so initialize can run again.
     */
    private boolean mIsInitialized = false;

    // Context
    private Context mContext;

    /**
     * Registered with the background handler on Android 14+, so its methods run on the capture
     * thread.
     */
    private class ProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            // When system automatically stops projection (e.g., user stops recording)
            Logger.info(TAG, "MediaProjection stopped by system");
            // A system stop, for example from the status bar, is routed through the normal
            // stopCapture path so resources are released and onCaptureStopped fires.
            // stopCaptureInternal unregisters this callback before it stops the projection itself.
            if (mIsCapturing) {
                stopCapture();
            }
        }

        @Override
        public void onCapturedContentResize(int width, int height) {
            // Captured content size changed (e.g., orientation change); only logged
            Logger.info(TAG, "MediaProjection content resized: " + width + "x" + height);
        }

        @Override
        public void onCapturedContentVisibilityChanged(boolean isVisible) {
            // Captured content visibility changed
            Logger.info(TAG, "MediaProjection content visibility changed: " + isVisible);
        }
    }

    // MediaProjection callback
    private ProjectionCallback mMediaProjectionCallback;

    // Image available listener
    private final ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // Frames that arrive after stopCaptureInternal cleared the flag are skipped; they stay
            // in the reader until it is closed.
            if (!mIsCapturing) {
                return;
            }
            
            Image image = null;
            try {
                // acquireLatestImage drops any older queued frame, so with a reader of two buffers
                // a slow consumer gets only the newest frame instead of a backlog.
                image = reader.acquireLatestImage();
                if (image != null) {
                    processImage(image);
                }
            } catch (Exception e) {
                Logger.error(TAG, "Error processing image", e);
            } finally {
                // Closing the image returns its buffer to the reader; without this the two buffers
                // would be used up and no further frames would arrive.
                if (image != null) {
                    image.close();
                }
            }
        }
    };
    
    // Singleton instance and thread safety
    private static volatile HybridSDKScreenShare sInstance = null;

    /**
     * Private so that instances come only from getInstance.
     */
    private HybridSDKScreenShare() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the inner check stops two racing callers from each building one.
     */
    public static HybridSDKScreenShare getInstance() {
        if (sInstance == null) {
            synchronized (HybridSDKScreenShare.class) {
                if (sInstance == null) {
                    sInstance = new HybridSDKScreenShare();
                }
            }
        }
        return sInstance;
    }
    
    private void createImageReader() {
        // RGBA_8888 gives one plane with four bytes per pixel; maxImages of 2 lets one frame be
        // read while the next is written.
        mImageReader = ImageReader.newInstance(mScreenWidth, mScreenHeight, 
                PixelFormat.RGBA_8888, 2);
        // Listener callbacks run on the background thread, which is also where processImage copies
        // the frame.
        mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mBackgroundHandler);
    }
    
    private void createVirtualDisplay() {
        if (mMediaProjection == null || mImageReader == null) {
            notifyError(ErrorCodes.ERROR_VIRTUAL_DISPLAY_FAILED, "MediaProjection or ImageReader is null");
            return;
        }
        
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14+ also adds the public flag
            flags = DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY;
        } else {
            flags = DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY;
        }
        
        // The ImageReader surface is the render target, so each composed frame becomes an Image in
        // the reader; the result is null-checked below and startCaptureInternal releases
        // everything when it is null.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay(
                VIRTUAL_DISPLAY_NAME,
                mScreenWidth, mScreenHeight, mScreenDensity,
                flags,
                mImageReader.getSurface(),
                null,  // callback
                mBackgroundHandler);
        
        if (mVirtualDisplay == null) {
            notifyError(ErrorCodes.ERROR_VIRTUAL_DISPLAY_FAILED, "Failed to create VirtualDisplay");
        }
    }
    
    
    /**
     * Single thread that runs startCaptureInternal, stopCaptureInternal, image callbacks and
     * projection callbacks, so these never overlap each other.
     */
    private void initBackgroundThread() {
        mBackgroundThread = new HandlerThread("ScreenShareThread");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }
    
    private void initMediaProjectionCallback() {
        mMediaProjectionCallback = new ProjectionCallback();
    }
    
    /**
     * Leaves the size fields at zero when there is no context or WindowManager.
     */
    private void initScreenParameters() {
        if (mContext == null) {
            return;
        }
        
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }
        
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics reports the full display including system bars, not just the app window.
        display.getRealMetrics(displayMetrics);
        
        mScreenWidth = displayMetrics.widthPixels;
        mScreenHeight = displayMetrics.heightPixels;
        mScreenDensity = displayMetrics.densityDpi;

        // Example: a 2560x1440 display gives scale 1920 / 2560 = 0.75, so height becomes 1080 and
        // width 1920; a 1080x2400 portrait display is left as is.
        if (mScreenWidth > MAX_CAPTURE_RESOLUTION) {
            float scale = (float) MAX_CAPTURE_RESOLUTION / mScreenWidth;
            mScreenHeight = (int)(mScreenHeight * scale);
            mScreenWidth = MAX_CAPTURE_RESOLUTION;
        }

        // Example: 800x480 gives scale 540 / 480 = 1.125, so width becomes 900 and height 540.
        // This runs after the width cap, so it can push width back above 1920.
        if (mScreenHeight < MIN_CAPTURE_RESOLUTION) {
            float scale = (float) MIN_CAPTURE_RESOLUTION / mScreenHeight;
            mScreenWidth = (int)(mScreenWidth * scale);
            mScreenHeight = MIN_CAPTURE_RESOLUTION;
        }

        Logger.info(TAG, "Screen parameters: " + mScreenWidth + "x" + mScreenHeight +
                ", density: " + mScreenDensity);
    }
    
    /**
     * Logs at once on the calling thread, then posts the callback to the main thread; nothing is
     * delivered when no callback is set.
     */
    private void notifyError(int errorCode, String errorMessage) {
        Logger.error(TAG, "Error: " + errorCode + ", " + errorMessage);

        if (mCallback != null && mMainHandler != null) {
            mMainHandler.post(() -> {
                // Checked again inside the post because cleanup may have cleared the callback
                // before the message runs.
                if (mCallback != null) {
                    mCallback.onError(errorCode, errorMessage);
                }
            });
        }
    }
    
    /**
     * Runs on the background thread inside the listener's try block, so exceptions are logged
     * there and the image is closed afterwards.
     */
    private void processImage(Image image) {
        // Get image data
        Image.Plane[] planes = image.getPlanes();
        if (planes.length == 0) {
            return;
        }
        
        // RGBA_8888 images carry all pixel data in the first plane.
        Image.Plane plane = planes[0];
        ByteBuffer buffer = plane.getBuffer();
        // Starts the copy from the first byte of the plane.
        buffer.rewind();
        
        int width = image.getWidth();
        int height = image.getHeight();
        // Captured here while the image is still open; the lambda below uses these copies after
        // the image is closed.
        int rowStride = plane.getRowStride();
        // Copied here because the image is closed before the main-thread callback runs.
        ByteBuffer frame = ByteBuffer.allocateDirect(buffer.remaining()).order(buffer.order());
        frame.put(buffer);
        frame.rewind();
        
        // Ensure callback on main thread
        if (mCallback != null && mMainHandler != null) {
            mMainHandler.post(() -> {
                // isCapturing is rechecked because stopCapture may have run between the post and
                // its delivery.
                if (mCallback != null && isCapturing()) {
                    mCallback.onFrameAvailable(width, height, rowStride, frame);
                }
            });
        } 
    }
    
    /**
     * Uses androidx registerForActivityResult, which must be called before the activity is
     * started, so initialize has to run early in the activity's lifecycle.
     */
    private void registerScreenCaptureLauncher(ComponentActivity activity) {
        // Register ActivityResultLauncher
        mScreenCaptureLauncher = activity.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Logger.info(TAG, "ActivityResultLauncher callback, resultCode: " + result.getResultCode());

                // Save result
                mResultCode = result.getResultCode();
                mResultData = result.getData();
                
                // A grant does not start capture by itself; the caller still has to call
                // startCapture.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Logger.info(TAG, "Screen capture permission granted");
                    
                    // Notify the conf service
                    try {
                        IZMHybridSDKHostConfMgr confMgr = HybridSDKHostFactory.getConfMgr();
                        if (confMgr instanceof ZMHybridSDKHostConfMgr) {
                            String confServiceClassName = ((ZMHybridSDKHostConfMgr) confMgr).getConfId();
                            if (!StringUtils.isEmpty(confServiceClassName)) {
                                // The class name comes from getConfId and is loaded by reflection;
                                // command_type 2 is sent on consent here, 3 on stop in
                                // stopCaptureInternal.
                                Intent intent = new Intent(AppContextHolder.getContext(), Class.forName(confServiceClassName));
                                intent.putExtra("command_type", 2);
                                AppContextHolder.getContext().startService(intent);
                            }
                        }
                    } catch (ClassNotFoundException e) {
                        Logger.info(TAG, e,"start conf service failed");
                    }

                } else {
                    notifyError(ErrorCodes.ERROR_PERMISSION_DENIED, "Screen capture permission denied");
                }
            }
        );
        
    }
    
    /**
     * Runs on the background thread. Any exception from here on releases whatever was built and is
     * reported as ERROR_CAPTURE_START_FAILED.
     */
    private void startCaptureInternal() {
        Logger.info(TAG, "startCaptureInternal() called");
        
        // An existing projection means a capture is already set up.
        if (mMediaProjection != null) {
            notifyError(ErrorCodes.ERROR_ALREADY_CAPTURING, "Already capturing");
            return;
        }
        
        try {
            if (mProjectionManager == null || mResultData == null) {
                notifyError(ErrorCodes.ERROR_PROJECTION_FAILED, "MediaProjectionManager or result data is null");
                return;
            }
            
            // Create MediaProjection
            mMediaProjection = mProjectionManager.getMediaProjection(mResultCode, mResultData);
            // Android 14+ consent tokens are single-use, so a later start needs consent again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                mResultData = null;
            }
            
            if (mMediaProjection == null) {
                notifyError(ErrorCodes.ERROR_PROJECTION_FAILED, "Failed to create MediaProjection");
                return;
            }
            
            // Android 14+ register MediaProjection callback
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (mMediaProjectionCallback != null) {
                    // On Android 14+ the platform requires a callback to be registered before
                    // createVirtualDisplay, so this must stay ahead of the display creation.
                    mMediaProjection.registerCallback(mMediaProjectionCallback, mBackgroundHandler);
                    Logger.info(TAG, "MediaProjection callback registered for Android 14+");
                }
            }
            
            createImageReader();
            
            createVirtualDisplay();
            // createVirtualDisplay has already reported the error; this only tears down the
            // projection and reader built so far.
            if (mVirtualDisplay == null) {
                releaseCaptureResources();
                return;
            }
            
            // Set only after the whole chain exists, so a failed start never leaves the flag true.
            mIsCapturing = true;
            
            if (mMainHandler != null) {
                mMainHandler.post(() -> {
                    if (mCallback != null) {
                        mCallback.onCaptureStarted();
                    }
                });
            }
            
            Logger.info(TAG, "Screen capture started successfully");
            
        } catch (Exception e) {
            Logger.error(TAG, "Error starting screen capture", e);
            releaseCaptureResources();
            notifyError(ErrorCodes.ERROR_CAPTURE_START_FAILED, "Failed to start screen capture: " + e.getMessage());
        }
    }
    
    /**
     * Releases in the order display, reader, projection, and nulls each field, so it can be called
     * again or after a partial start without double releases.
     */
    private void releaseCaptureResources() {
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (mMediaProjection != null) {
            // The unregister is guarded by its own try so a failure there still lets the
            // projection stop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && mMediaProjectionCallback != null) {
                try {
                    mMediaProjection.unregisterCallback(mMediaProjectionCallback);
                } catch (Exception e) {
                    Logger.warn(TAG, "Error unregistering MediaProjection callback", e);
                }
            }
            mMediaProjection.stop();
            mMediaProjection = null;
        }
    }
    
    /**
     * Runs on the background thread; it also ends up here when the system stops the projection.
     */
    private void stopCaptureInternal() {
        Logger.info(TAG, "stopCaptureInternal() called");
        
        // Cleared before teardown so the image listener stops processing frames at once.
        mIsCapturing = false;
        
        // The display is released before the reader is closed, so nothing renders into a closed
        // surface. The projection is stopped last, after its callback is unregistered, so this
        // stop does not come back through ProjectionCallback.onStop.
        releaseCaptureResources();

        if (mMainHandler != null) {
            mMainHandler.post(() -> {
                if (mCallback != null) {
                    mCallback.onCaptureStopped();
                }
            });
        }
        // Sends command_type 3 through startForegroundService to the same service that received
        // command_type 2 on consent; a missing class is only logged.
        try {
            IZMHybridSDKHostConfMgr confMgr = HybridSDKHostFactory.getConfMgr();
            if (confMgr instanceof ZMHybridSDKHostConfMgr) {
                String confServiceClassName = ((ZMHybridSDKHostConfMgr) confMgr).getConfId();
                if (!StringUtils.isEmpty(confServiceClassName)) {
                    Intent intent = new Intent(AppContextHolder.getContext(), Class.forName(confServiceClassName));
                    intent.putExtra("command_type", 3);
                    ContextCompat.startForegroundService(AppContextHolder.getContext(), intent);
                }
            }
        } catch (ClassNotFoundException e) {
            Logger.info(TAG, e,"stop conf service failed");
        }

        Logger.info(TAG, "Screen capture stopped");
    }
    
    
    /**
     * Callable from any state: stopCapture only posts when capture is active.
     */
    public void cleanup() {
        Logger.info(TAG, "cleanup() called");
        
        stopCapture();
        
        // Cleanup background thread
        if (mBackgroundThread != null) {
            // quitSafely still delivers messages already queued, so a stopCaptureInternal posted
            // just above runs before the looper ends, and join waits for that.
            mBackgroundThread.quitSafely();
            try {
                mBackgroundThread.join();
            } catch (InterruptedException e) {
                Logger.error(TAG, "Error joining background thread", e);
            }
            mBackgroundThread = null;
            mBackgroundHandler = null;
        }
        
        
        // The projection manager and stored consent are not touched here.
        mContext = null;
        mCallback = null;
        mScreenCaptureLauncher = null;
        
        // Allows a later initialize, which registers a new launcher and starts a new background
        // thread.
        mIsInitialized = false;
        
        Logger.info(TAG, "cleanup() completed");
    }
    
    /**
     * Get current MediaProjection instance
     * @return MediaProjection instance, returns null if no screen share is in progress
     */
    public MediaProjection getMediaProjection() {
        // Non-null from the moment startCaptureInternal creates the projection until
        // releaseCaptureResources stops it.
        return mMediaProjection;
    }
    
    /**
     * Initialize screen share functionality and register the ActivityResultLauncher
     * 
     * @param activity Context Activity
     * @param callback Callback interface
     */
    public void initialize(ComponentActivity activity,
                          ScreenShareCallback callback) {
        Logger.info(TAG, "initialize() called");
        
        // A second call keeps the first activity, callback and launcher.
        if (mIsInitialized) {
            Logger.warn(TAG, "Already initialized");
            return;
        }
        
        // The application context is kept instead of the activity, so the singleton does not hold
        // the activity.
        mContext = activity.getApplicationContext();
        mCallback = callback;
        
        mProjectionManager = (MediaProjectionManager) mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        
        // Must come before mIsInitialized is set so requestScreenCapturePermission finds the
        // launcher.
        registerScreenCaptureLauncher(activity);
        
        // Capture size is fixed here; later rotations do not change it.
        initScreenParameters();
        initBackgroundThread();
        initMediaProjectionCallback();
        
        mIsInitialized = true;
        
        Logger.info(TAG, "initialize() completed");
    }
    
    /**
     * Whether currently capturing screen
     * @return true if capturing
     */
    public boolean isCapturing() {
        return mIsCapturing;
    }
    
    /**
     * Request screen capture permission
     * This method will automatically launch the system permission request dialog
     */
    public void requestScreenCapturePermission() {
        Logger.info(TAG, "requestScreenCapturePermission() called");
        
        if (!mIsInitialized) {
            notifyError(ErrorCodes.ERROR_NOT_INITIALIZED, "Not initialized");
            return;
        }
        
        if (mScreenCaptureLauncher == null) {
            notifyError(ErrorCodes.ERROR_LAUNCHER_NOT_REGISTERED, "ActivityResultLauncher not registered. Please use initialize(ComponentActivity, callback) method");
            return;
        }
        
        // The system consent dialog's result arrives in the callback registered by
        // registerScreenCaptureLauncher.
        if (mProjectionManager != null) {
            Intent captureIntent = mProjectionManager.createScreenCaptureIntent();
            mScreenCaptureLauncher.launch(captureIntent);
        } else {
            notifyError(ErrorCodes.ERROR_PROJECTION_FAILED, "MediaProjectionManager is null");
        }
    }
    
    /**
     * Checks state on the calling thread, then builds the capture asynchronously; success is
     * reported through onCaptureStarted, failure through onError.
     */
    public void startCapture() {
        Logger.info(TAG, "startCapture() called");
        
        if (!mIsInitialized) {
            notifyError(ErrorCodes.ERROR_NOT_INITIALIZED, "Not initialized");
            return;
        }
        
        if (mIsCapturing) {
            notifyError(ErrorCodes.ERROR_ALREADY_CAPTURING, "Already capturing");
            return;
        }
        
        // Check if there's permission
        if (mResultCode != Activity.RESULT_OK || mResultData == null) {
            notifyError(ErrorCodes.ERROR_PERMISSION_DENIED, "No screen capture permission");
            return;
        }
        
        // Posting keeps projection setup off the calling thread and serialised with stop and image
        // work.
        if (mBackgroundHandler != null) {
            mBackgroundHandler.post(this::startCaptureInternal);
        }
    }
    
    /**
     * Returns without posting when not capturing; otherwise the teardown runs asynchronously and
     * onCaptureStopped follows on the main thread.
     */
    public void stopCapture() {
        Logger.info(TAG, "stopCapture() called");
        
        if (!mIsCapturing) {
            Logger.warn(TAG, "Not capturing");
            return;
        }
        
        // Runs on the same thread as startCaptureInternal, so a stop cannot interleave with a
        // start in progress.
        if (mBackgroundHandler != null) {
            mBackgroundHandler.post(this::stopCaptureInternal);
        }
    }
}
