package cn.priridex.BVUltra.module.appointment.presenter;

import cn.priridex.BVUltra.module.common.BaseView;

/**
 * Adds no methods to BaseView for the calendar presenter.
 */
public interface AddToCaledarView extends BaseView {
}
