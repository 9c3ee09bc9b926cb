/*
 * Lets the user pick how often a meeting repeats from four options and returns the chosen label as
 * "cycleMeeting". The incoming "cycleMeeting" extra is compared against the option labels to mark
 * the starting row. A tap moves the mark, and save returns whichever label is current. The
 * checkmark is driven by checkId, which the adapter reads for each row and the click listener
 * updates before asking for a redraw.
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
import cn.priridex.BVUltra.databinding.ActivityCycleMeetingBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.module.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CycleMeetingActivity extends BaseActivity {
    TextView toolBarBack;
    TextView toolBarTitle;
    TextView toolBarSave;
    String never;
    String day;
    String week;
    String mouth;
    String two_week;
    String year;
    ListView cycleMeetingListView;
    /**
     * Index of the marked row. It stays 0, the first option, when the incoming value matches no
     * label.
     */
    private int checkId = 0;
    /**
     * Label to return: the incoming extra until a row is tapped, then the tapped row's label.
     */
    private String cycleMeeting;
    private PublicToolbarBinding toolbarBinding;
    private ActivityCycleMeetingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCycleMeetingBinding.inflate(getLayoutInflater());
        toolbarBinding = PublicToolbarBinding.bind(
                binding.getRoot().findViewById(R.id.public_tool_bar)
        );
        setContentView(binding.getRoot());
        initLogic();
    }

    @Override
    protected void initLogic() {
        super.initLogic();
        // 初始化topbar标题
        initTopbar();

        cycleMeeting = getIntent().getStringExtra("cycleMeeting");
        setListView();
    }
    @Override
    public void initTopbar(){
        super.initTopbar();
        never = getResources().getString(R.string.appointment_cycle_meeting_never);
        day = getResources().getString(R.string.appointment_cycle_meeting_day);
        week = getResources().getString(R.string.appointment_cycle_meeting_week);
        mouth = getResources().getString(R.string.appointment_cycle_meeting_mouth);
        toolBarBack = toolbarBinding.toolbarBack;
        toolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBarTitle = toolbarBinding.toolbarTitle;
        toolBarSave = toolbarBinding.toolbarSave;
        toolBarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // If no row was tapped, this returns the incoming value exactly as received, even
                // when it matched no option.
                intent.putExtra("cycleMeeting",cycleMeeting);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        cycleMeetingListView = binding.cycleMeetingList;

        toolBarTitle.setText(R.string.regular_meeting);
        toolBarSave.setText(R.string.done);
    }
    private void setListView(){
        // Only four options are built. Example: if the incoming value equals the week label, it
        // matches index 2 and the third row starts checked.
        String[] cycleMeetings = new String[]{
                never,day,week,mouth};
        final List<String> cycleList = new ArrayList<>();
        for (int i = 0;i<cycleMeetings.length;i++){
            cycleList.add(cycleMeetings[i]);
            if(cycleMeeting.equals(cycleMeetings[i])){
                checkId = i;
            }
        }

        final CommonAdapter adapter = new CommonAdapter(this,R.layout.public_cyclemeeting_list_item,cycleList) {
            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                // Each redraw shows the checkmark on the checkId row and hides it on every other
                // row, so only one row is marked.
                if (position == checkId){
                    holder.setVisible(R.id.cycle_meeting_checked,true);
                }else {
                    holder.setVisible(R.id.cycle_meeting_checked,false);
                }

                holder.setText(R.id.cycle_meeting_list_item_show,cycleList.get(position));
            }
        };
        cycleMeetingListView.setAdapter(adapter);
        cycleMeetingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates both the index and the label to return, then redraws so the mark moves
                // to the tapped row.
                checkId = position;
                cycleMeeting = cycleList.get(position);
                adapter.notifyDataSetChanged();
            }
        });

    }

}
