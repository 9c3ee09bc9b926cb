package cn.priridex.BVUltra.module.appointment.presenter;

public class OccupancyMeetingStatusPresenter {
}
