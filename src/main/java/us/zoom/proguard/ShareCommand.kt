package us.zoom.proguard

/** A piece of content that I share (a file, images, a web page ...), as the share-out jobs queue it. */
abstract class ShareCommand
