/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): an enum of it. Only what App 1 calls. */
package us.zoom.sdk;

public enum CameraControlRequestType { RequestControl, GiveUpControl }
