/*
 * Lists the rooms invited to one meeting, identified by the "meetingId" extra, and lets the user
 * open a screen to invite more. Each onResume sends two presenter requests stamped with the
 * current time: one for the invited rooms and one that decides whether the top-right button is
 * shown. The answers come back through showWebinarMeeting, which refills the list, and through
 * getBVRoomsByConfNo, which toggles the button. After a deletion reported through deleteWebinar,
 * both requests are sent again.
 */
package cn.priridex.BVUltra.module.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.interfaces.DialogInfoClickListener;
import cn.priridex.BVUltra.databinding.ActivityCompilebvroomsBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.model.BvRoomsByConfNo;
import cn.priridex.BVUltra.model.InviteBvroomsBean;
import cn.priridex.BVUltra.module.appointment.activity.adapter.CompileBvroomsAdapter;
import cn.priridex.BVUltra.module.appointment.presenter.CompileBvRoomsPresenter;
import cn.priridex.BVUltra.module.appointment.presenter.CompileWebinarMeetingView;
import cn.priridex.BVUltra.module.common.BaseActivity;

import com.prj.sdk.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class CompileBvRoomsActivity extends BaseActivity implements CompileWebinarMeetingView, DialogInfoClickListener {
    TextView toolbar_back;
    TextView toolbar_title;
    TextView toolbar_save;
    RecyclerView recyclerView;
    CompileBvRoomsPresenter presenter=new CompileBvRoomsPresenter(this);
    /**
     * Changed in place by showWebinarMeeting; this same list object is passed to the adapter when
     * the adapter is built.
     */
    List<InviteBvroomsBean> datas=new ArrayList<>();
    private CompileBvroomsAdapter adapter;
    private String meetingID;
    private PublicToolbarBinding toolbarBinding;
    private ActivityCompilebvroomsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCompilebvroomsBinding.inflate(getLayoutInflater());
        toolbarBinding = PublicToolbarBinding.bind(
                binding.getRoot().findViewById(R.id.public_tool_bar)
        );
        setContentView(binding.getRoot());
        initLogic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running both requests here also refreshes the screen when the user comes back from the
        // selection screen opened by the top-right button.
        refreshInvitedBvroomsList();
        refreshTopRIghtBtn();
    }

    private void refreshTopRIghtBtn(){
        presenter.getBVRoomsByConNo(meetingID, DateUtil.getTimeStamp());
    }

    private void refreshInvitedBvroomsList(){
        presenter.getInvitedBvRooms(meetingID,DateUtil.getTimeStamp());
    }

    @Override
    protected void initLogic() {
        super.initLogic();
        recyclerView=binding.recyclerView;
        toolbar_back=toolbarBinding.toolbarBack;
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar_title=toolbarBinding.toolbarTitle;
        toolbar_save=toolbarBinding.toolbarSave;
        toolbar_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("meetingId",meetingID);
                // Passes the meeting id on to SelectBvRoomsActivity. No result is awaited; the
                // list refreshes through onResume when this screen comes back.
                intent.setClass(CompileBvRoomsActivity.this,SelectBvRoomsActivity.class);
                startActivity(intent);
            }
        });
        // Read before the adapter is built below, because the adapter receives the meeting id
        // along with the presenter.
        meetingID=getIntent().getStringExtra("meetingId");
        toolbar_back.setText("");
        toolbar_title.setText(R.string.appointment_compile_meeting);
        toolbar_save.setText(R.string.appointment_select_more);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter=new CompileBvroomsAdapter(CompileBvRoomsActivity.this,datas,presenter,meetingID);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showWebinarMeeting(List<InviteBvroomsBean> lists) {
        // A null or empty answer empties the list; in either case the adapter redraws.
        if (lists!=null&&lists.size()>0){
            datas.clear();
            datas.addAll(lists);
        }else {
            datas.clear();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteWebinar() {
        refreshInvitedBvroomsList();
        refreshTopRIghtBtn();
    }

    @Override
    public void getBVRoomsByConfNo(List<BvRoomsByConfNo> lists) {
        // The select-more button is shown only when the answer has at least one entry.
        if (lists!=null&&lists.size()>0){
            toolbar_save.setVisibility(View.VISIBLE);
        }else {
            toolbar_save.setVisibility(View.GONE);
        }
    }

    @Override
    public void clickYes(int code) {
        finish();
    }
}
