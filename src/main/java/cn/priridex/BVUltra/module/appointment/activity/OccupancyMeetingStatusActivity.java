/*
 * Shows meeting-room occupancy for one day chosen on a week calendar. Tapping a date empties the
 * list, records the date on the presenter and asks it to load all rooms and their meetings. The
 * presenter reports back through updateListView, which refills the list shared with the
 * RecyclerView adapter and redraws it. The calendar opens on today.
 */
package cn.priridex.BVUltra.module.appointment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.databinding.ActivityOccupancymeetingBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.databinding.PublicWeekcalendarBinding;
import cn.priridex.BVUltra.model.Room;
import cn.priridex.BVUltra.module.appointment.activity.adapter.OccupancyMeetingStatusAdapter;
import cn.priridex.BVUltra.module.appointment.presenter.OccupancyMeetingStatusPresenter;
import cn.priridex.BVUltra.module.appointment.presenter.OccupancyMeetingStatusView;
import cn.priridex.BVUltra.module.common.BaseActivity;

import com.loonggg.weekcalendar.view.WeekCalendar;
import com.prj.sdk.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class OccupancyMeetingStatusActivity extends BaseActivity implements OccupancyMeetingStatusView{
	
	private ActivityOccupancymeetingBinding binding;
	private PublicToolbarBinding toolbarBinding;
	private PublicWeekcalendarBinding weekcalendarBinding;

	TextView toolbar_back;
    TextView toolbar_title;
    TextView toolbar_save;
    RecyclerView recyclerView;
    private OccupancyMeetingStatusAdapter adapter;
    WeekCalendar weekCalendar;
    
    /**
     * Shared row data: updateListView refills this same list instance in place instead of
     * replacing it.
     */
    List<Room> mData = new ArrayList<Room>();
    /**
     * Created when the field is set up, with this activity as the view that receives results.
     */
    OccupancyMeetingStatusPresenter presenter = new OccupancyMeetingStatusPresenter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityOccupancymeetingBinding.inflate(getLayoutInflater());
		toolbarBinding = PublicToolbarBinding.bind(binding.getRoot().findViewById(R.id.public_tool_bar));
		weekcalendarBinding = PublicWeekcalendarBinding.bind(binding.getRoot().findViewById(R.id.public_weekcalendar));
		setContentView(binding.getRoot());
		initLogic();
	}

	@Override
	protected void initLogic() {
		super.initLogic();
		toolbar_back = toolbarBinding.toolbarBack;
		toolbar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});
		toolbar_title = toolbarBinding.toolbarTitle;
		toolbar_save = toolbarBinding.toolbarSave;
		recyclerView = binding.recyclerView;
		weekCalendar = weekcalendarBinding.weekCalendar;
		
		toolbar_back.setText("返回");
		toolbar_title.setText("会议室占用情况");
		toolbar_save.setVisibility(View.GONE);
		// The calendar is set up before initData creates the adapter, which is why the date
		// listener checks adapter for null.
		initCanlendar();
        initData();
	}
	
	private void initData() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OccupancyMeetingStatusAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setData(mData);
	}
	
	private void initCanlendar() {
        weekCalendar.setVisibility(View.VISIBLE);
        weekCalendar.setOnDateClickListener(new WeekCalendar.OnDateClickListener() {
            @Override
            public void onDateClick(String currentDate) {
            	// Old rows are cleared before the new load starts, so the list does not show the
            	// previous date's rooms while loading.
            	if(adapter!=null)
            		adapter.clearData(mData);//清除
            	presenter.setCurSelectDate(currentDate);
            	presenter.loadAllRoomsAndMeetings(currentDate);
            }
        });
        // Today's date as a "yyyy-MM-dd" string is parsed back to a Date to position the calendar.
        weekCalendar.goToDate(DateUtil.str2Date(DateUtil.getTodayStr(), "yyyy-MM-dd"));
    }
	
	@Override
	public void updateResult(String resultCode, int code, String resultMessage, int position) {
		
	}

	@Override
	public String getRequest_rooms_error() {
		return null;
	}

	@Override
	public String getRequest_recomondList_error() {
		return null;
	}

	@Override
	public void updateListView(List<Room> list) {
		// The contents are replaced rather than appended, so each loaded date shows only its own
		// rooms.
		mData.clear();
		mData.addAll(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void finishWithoutResult() {
		
	}

}
