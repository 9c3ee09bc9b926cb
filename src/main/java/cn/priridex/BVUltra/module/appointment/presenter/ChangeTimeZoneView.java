package cn.priridex.BVUltra.module.appointment.presenter;

import cn.priridex.BVUltra.module.common.BaseView;

/** The time-zone picker. */
public interface ChangeTimeZoneView extends BaseView {
}
