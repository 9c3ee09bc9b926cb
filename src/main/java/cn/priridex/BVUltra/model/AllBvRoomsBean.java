/*
 * Adds no fields: it is a BvRoomModel under its own name, serialisable through BaseModel.
 */
package cn.priridex.BVUltra.model;


public class AllBvRoomsBean extends BvRoomModel {
}
