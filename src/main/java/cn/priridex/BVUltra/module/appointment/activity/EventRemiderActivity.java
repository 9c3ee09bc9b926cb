/*
 * Lets the user pick how long before a meeting a reminder fires, then hands the choice back to the
 * calling screen. Two parallel arrays drive it: text labels read from resources and minute counts
 * in `remindTime`, both in the same order. The labels are copied into `roomsList` and shown in a
 * single-choice list. `checkId` holds the selected row; it moves the checkmark in the list and
 * picks the index whose label and minutes are returned when the back button is pressed.
 */
package cn.priridex.BVUltra.module.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.view.adapter.CommonAdapter;
import cn.priridex.BVUltra.common.view.adapter.ViewHolder;
import cn.priridex.BVUltra.databinding.ActivityAppointmentNumberPeopleBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.module.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择提醒时间
 */
public class EventRemiderActivity extends BaseActivity{

    private ActivityAppointmentNumberPeopleBinding binding;
    private PublicToolbarBinding toolbarBinding;

    TextView toolBarBack;
    TextView toolBarTitle;
    TextView toolBarSave;
    ListView roomListView;
    String back;
    String addEventHint;
    String addEvent;
    String beforeMeetingStart;
    String min5;
    String min10;
    String min15;
    String min30;
    String oneHour;
    String oneDay;
    String TwoDays;
    String oneWeek;

    private List<String> roomsList;
    private String []remind;
    /**
     * Minutes before the start, index-aligned with the labels built by setRemindTime: index 0 is
     * the start itself, index 5 (one hour) is "60", index 6 (one day) is 24*60 = "1440", index 8
     * (one week) is 7*1440 = "10080".
     */
    private String []remindTime={"0","5","10","15","30","60","1440","2880","10080"};

    /**
     * Index of the selected row, shared by the adapter's checkmark and the back handler; 0
     * preselects the first option.
     */
    private int checkId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAppointmentNumberPeopleBinding.inflate(getLayoutInflater());
        toolbarBinding = PublicToolbarBinding.bind(binding.getRoot().findViewById(R.id.public_tool_bar));
        setContentView(binding.getRoot());
        initLogic();
    }

    @Override
    protected void initLogic() {
        super.initLogic();
        toolBarBack = toolbarBinding.toolbarBack;
        // Back does not cancel: it returns the label and minutes at checkId as "remind" and
        // "remindTime" with RESULT_OK, so the first option comes back even if the user tapped
        // nothing.
        toolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("remind", roomsList.get(checkId));
                intent.putExtra("remindTime",remindTime[checkId]);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        toolBarTitle = toolbarBinding.toolbarTitle;
        toolBarSave = toolbarBinding.toolbarSave;
        addEventHint = getResources().getString(R.string.appointment_success_add_event_remind);
        addEvent = getResources().getString(R.string.appointment_success_add_event);
        back = getResources().getString(R.string.back);
        beforeMeetingStart = getResources().getString(R.string.remind_time_before_start);
        min5 = getResources().getString(R.string.remind_time_before_5_min);
        min10 = getResources().getString(R.string.remind_time_before_10_min);
        min15 = getResources().getString(R.string.remind_time_before_15_min);
        min30 = getResources().getString(R.string.remind_time_before_30_min);
        oneHour = getResources().getString(R.string.remind_time_before_1_hour);
        oneDay = getResources().getString(R.string.remind_time_before_1_day);
        TwoDays = getResources().getString(R.string.remind_time_before_2_day);
        oneWeek = getResources().getString(R.string.remind_time_before_1_week);
        roomListView = binding.roomsPartiesList;

        toolBarTitle.setText(addEventHint);
        toolBarSave.setVisibility(View.GONE);
        // roomsList must exist before setListView appends to it, and setRemindTime reads the label
        // fields, so both calls must stay after the resource lookups above.
        roomsList = new ArrayList<>();
        remind = setRemindTime();
        setListView(remind);
    }
    /**
     * Appends every given label to roomsList and then binds the adapter, so calling it a second
     * time would list each option twice.
     */
    public void setListView(String[] roomArry) {
        for (String val : roomArry){
            roomsList.add(val);
        }
        final CommonAdapter commonAdapter = new CommonAdapter<String>(this, R.layout.public_rooms_parties_list_item,roomsList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // Only the row whose position equals checkId shows the check image; every other
                // row hides it, because list rows are reused.
                if(position == checkId){
                    holder.setVisible(R.id.rooms_parties_image_checked,true);
                }else{
                    holder.setVisible(R.id.rooms_parties_image_checked,false);
                }
                holder.setText(R.id.rooms_parties_show,roomsList.get(position).toString());
            }
        };
        roomListView.setAdapter(commonAdapter);
        roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped index and redraws all rows so convert moves the checkmark;
                // e.g. tapping row 3 later returns the 15-minute label with "15".
                checkId = position;
                commonAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * The order here must match remindTime, because the same index is read from both arrays; e.g.
     * index 1 pairs the min5 label with "5".
     */
    private String [] setRemindTime(){
        String [] remind = new String[9];
        remind[0] = beforeMeetingStart;
        remind[1] = min5;
        remind[2] = min10;
        remind[3] = min15;
        remind[4] = min30;
        remind[5] = oneHour;
        remind[6] = oneDay;
        remind[7] = TwoDays;
        remind[8] = oneWeek;
        return remind;
    }
}
