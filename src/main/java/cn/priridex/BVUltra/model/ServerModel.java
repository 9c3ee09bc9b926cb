/*
 * Adds nothing to StatusModel: status and message only.
 */
package cn.priridex.BVUltra.model;


public class ServerModel extends StatusModel {
}
