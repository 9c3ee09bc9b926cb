package com.belrozo.videobox.confapp.videoeffects.jnibridge

/** A video-effect item (avatar, filter) that the native engine fills and hands out. */
class ConfFaceMakeupItem
