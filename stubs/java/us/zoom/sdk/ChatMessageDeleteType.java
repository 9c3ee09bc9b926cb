/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): an enum of it. Only what App 1 calls. */
package us.zoom.sdk;

public enum ChatMessageDeleteType { SDK_CHAT_DELETE_BY_NONE, SDK_CHAT_DELETE_BY_SELF, SDK_CHAT_DELETE_BY_HOST }
