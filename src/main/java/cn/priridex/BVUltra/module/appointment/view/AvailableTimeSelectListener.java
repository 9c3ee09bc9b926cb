/*
 * Single callback that receives the chosen time as a string.
 */
package cn.priridex.BVUltra.module.appointment.view;

/**
 * 获取可用时间的滚轮选择器的结果接口
 */

public interface AvailableTimeSelectListener {

	void getSelectTime(String time);

}
