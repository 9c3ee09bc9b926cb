/*
 * Keeps the rooms in a shared static list, PririDexConstants.datas, which onCreate seeds from the
 * intent and hands to the adapter, or, if the extra is missing, asks the presenter to fill. Tick
 * state lives on each BvRoomsByConfNo, so invite() only filters that list and sends the chosen
 * rooms as JSON. The presenter answers through the SelectWebinarMeetingView callbacks: a fresh
 * room list, or a success or failure dialog.
 */
package cn.priridex.BVUltra.module.appointment.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prj.sdk.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.constant.PririDexConstants;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.model.BvRoomsByConfNo;
import cn.priridex.BVUltra.module.appointment.activity.adapter.SelectBvRoomsAdapter;
import cn.priridex.BVUltra.module.appointment.presenter.SelectWebinarMeetingPresenter;
import cn.priridex.BVUltra.module.appointment.presenter.SelectWebinarMeetingView;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;

/**
 * Picks the rooms (terminals) to invite to a booked meeting: gets them as "bvroomsdata" with the
 * meeting as "meetingId"; Done invites the rooms ticked in either column.
 */
public class SelectBvRoomsActivity extends BaseActivity implements SelectWebinarMeetingView {
    /**
     * Created with the activity as its view, before onCreate runs.
     */
    private final SelectWebinarMeetingPresenter presenter = new SelectWebinarMeetingPresenter(this);
    private SelectBvRoomsAdapter adapter;
    private String meetingId;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bv_rooms);
        meetingId = getIntent().getStringExtra("meetingId");
        List<BvRoomsByConfNo> rooms = (List<BvRoomsByConfNo>) getIntent().getSerializableExtra("bvroomsdata");
        // Copies the extra into a new list, so edits here never touch the caller's list; a missing
        // extra gives an empty list, so invite() never meets null.
        PririDexConstants.datas = rooms == null ? new ArrayList<>() : new ArrayList<>(rooms);
        PublicToolbarBinding toolbar = PublicToolbarBinding.bind(findViewById(R.id.public_tool_bar));
        toolbar.toolbarTitle.setText(R.string.select_bv_rooms_title);
        toolbar.toolbarSave.setText(R.string.done);
        toolbar.toolbarBack.setOnClickListener(v -> finish());
        toolbar.toolbarSave.setOnClickListener(v -> invite());
        RecyclerView list = findViewById(R.id.select_bv_rooms_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectBvRoomsAdapter(this, PririDexConstants.datas);
        list.setAdapter(adapter);
        if (rooms == null) {  // opened without the rooms: they are asked for
            presenter.getBVRoomsByConNo(meetingId, DateUtil.getTimeStamp());
        }
    }

    /**
     * Collects every room ticked in either column, in list order, and sends them as a Gson JSON
     * array; with nothing ticked it still sends "[]".
     */
    private void invite() {
        List<BvRoomsByConfNo> chosen = new ArrayList<>();
        for (BvRoomsByConfNo room : PririDexConstants.datas) {
            if (room.isCheckedLeft() || room.isCheckedRight()) chosen.add(room);
        }
        presenter.inviteBvRooms(meetingId, new Gson().toJson(chosen), DateUtil.getTimeStamp());
    }

    @Override
    public void showWebinarMeeting(List<BvRoomsByConfNo> roomList) {
        // A null reply becomes an empty list, so the loop in invite() still works; the new list
        // replaces the static field rather than being copied into it.
        PririDexConstants.datas = roomList == null ? new ArrayList<>() : roomList;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSuccessDialog() {
        DialogUtil.showInfoDialog(this, getString(R.string.select_bv_rooms_invited));
    }

    @Override
    public void showFailDialog() {
        DialogUtil.showInfoDialog(this, getString(R.string.select_bv_rooms_failed));
    }
}
