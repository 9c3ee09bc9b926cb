package us.zoom.zmsg.sessionaction

/** An action that the pages of a chat session send one another through [ISessionCommunicationService]. */
interface SessionCommunicateAction
