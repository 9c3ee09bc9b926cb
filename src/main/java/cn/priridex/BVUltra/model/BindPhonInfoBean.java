/*
 * Carries only StatusModel's status and message; it adds no fields.
 */
package cn.priridex.BVUltra.model;


public class BindPhonInfoBean extends StatusModel {
}
