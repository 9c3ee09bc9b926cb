/*
 * A BvRoomModel under another name, with no fields of its own.
 */
package cn.priridex.BVUltra.model;


public class InviteBvroomsBean extends BvRoomModel {
}
