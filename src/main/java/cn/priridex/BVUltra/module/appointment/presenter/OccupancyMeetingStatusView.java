package cn.priridex.BVUltra.module.appointment.presenter;

public interface OccupancyMeetingStatusView {
}
