/*
 * Lets the user pick a meeting-size option from a list and hands the choice back to the screen
 * that opened it. The launching intent supplies the current label, the selected row index and
 * optional booking times. initLogic asks the presenter for the size list and, when a start time is
 * present, for room availability; setListView, the RoomsPartiesView callback, receives the list
 * and builds the rows. The static result string and checkId are shared by the adapter, the row
 * clicks and the Done button. Done writes them into the result intent and into shared preferences,
 * then finishes.
 */
package cn.priridex.BVUltra.module.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.view.adapter.CommonAdapter;
import cn.priridex.BVUltra.common.view.adapter.ViewHolder;
import cn.priridex.BVUltra.databinding.ActivityAppointmentNumberPeopleBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.model.AvailableRoomsBean;
import cn.priridex.BVUltra.module.appointment.presenter.RoomsPartiesPresenter;
import cn.priridex.BVUltra.module.appointment.presenter.RoomsPartiesView;
import cn.priridex.BVUltra.module.common.BaseActivity;

import com.prj.sdk.util.SharedPreferenceUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

public class AppointmentNumberPeopleActivity extends BaseActivity implements RoomsPartiesView {
    private RoomsPartiesPresenter presenter = new RoomsPartiesPresenter(this, this);
    TextView toolBarBack, toolBarTitle, toolBarSave;
    ListView roomListView;
    private ActivityAppointmentNumberPeopleBinding binding;
    private PublicToolbarBinding toolbarBinding;
    ArrayList<AvailableRoomsBean.NumPartiesBean> newroomsList;
    public static String result;
    private String partiesStatus;
    private int checkId = 0;
    private String startTime, durations, earlyTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAppointmentNumberPeopleBinding.inflate(getLayoutInflater());
        // The toolbar is an included layout, so it is bound from the public_tool_bar view inside
        // the root that was just inflated; this must follow the inflate call.
        toolbarBinding = PublicToolbarBinding.bind(binding.getRoot().findViewById(R.id.public_tool_bar));
        setContentView(binding.getRoot());
        // initLogic reads its views from both bindings, so it has to run after they are created
        // and the content view is set.
        initLogic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending OkHttp requests tagged with the presenter's class name are cancelled when this
        // screen is destroyed.
        OkHttpUtils.getInstance().cancelTag(RoomsPartiesPresenter.class.getName());
    }

    @Override
    protected void initLogic() {
        super.initLogic();
        roomListView = binding.roomsPartiesList;
        toolBarBack = toolbarBinding.toolbarBack;
        toolBarTitle = toolbarBinding.toolbarTitle;
        toolBarSave = toolbarBinding.toolbarSave;

        toolBarBack.setText(R.string.instantmeetings);
        toolBarTitle.setText(R.string.number_of_meeting_rooms);
        toolBarSave.setText(R.string.done);

        Intent intent = getIntent();
        partiesStatus = intent.getStringExtra("confParties");
        // result starts as the caller's label, so Done returns that label unchanged if the list
        // never arrives.
        result = partiesStatus;
        // Integer.valueOf throws NumberFormatException when "position" is missing or not numeric;
        // a value of "2" preselects the third row.
        checkId = Integer.valueOf(intent.getStringExtra("position"));
        startTime = intent.getStringExtra("startTime");
        durations = intent.getStringExtra("durations");
        earlyTime = intent.getStringExtra("earlyTime");

        presenter.gentRoomsParties();

        // Availability is only requested when a start time was passed; durations and earlyTime are
        // forwarded as they are, even if null.
        if (!TextUtils.isEmpty(startTime)) {
            presenter.getAvailableRooms(startTime, durations, earlyTime);
        }

        toolBarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The returned label is the static result field, set on entry, by the adapter or
                // by a row click.
                intent.putExtra("confParties", result);
                intent.putExtra("position", checkId + "");
                // newroomsList is still null here if setListView has not been called yet.
                intent.putExtra("confPartiesandavailable", newroomsList);
                setResult(RESULT_OK, intent);

                //保存选择的人数
                SharedPreferenceUtil.getInstance().setString("confParties", result);
                finish();
            }
        });

        toolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 加载必要参数，与会人
     */
    @Override
    public void setListView(ArrayList<AvailableRoomsBean.NumPartiesBean> newroomsList) {
        // The list is kept in a field because the row-click handler and the Done button both read
        // it later.
        this.newroomsList = newroomsList;
        //已支持的列表
        final CommonAdapter commonAdapter = new CommonAdapter<AvailableRoomsBean.NumPartiesBean>(AppointmentNumberPeopleActivity.this, R.layout.public_rooms_parties_list_item, this.newroomsList) {

            @Override
            protected void convert(ViewHolder holder, AvailableRoomsBean.NumPartiesBean rp, int position) {
                // Only the row whose index equals checkId shows the check mark.
                holder.setVisible(R.id.rooms_parties_image_checked, position == checkId);

                // Each row reads "num_partis(status)": for example num_partis "10" with num_counts
                // "3" gives "10(" plus the available string plus ")", while a count of 0 or less
                // uses be_reserved. A non-numeric count throws NumberFormatException.
                holder.setText(R.id.rooms_parties_show, newroomsList.get(position).getNum_partis() + "(" + ((Integer.valueOf(newroomsList.get(position).getNum_counts()) > 0) ? getResources().getString(R.string.available) : getResources().getString(R.string.be_reserved)) + ")");
                // Every row bind rebuilds result from the row at checkId, not from the row being
                // bound, so checkId must be a valid index into the list.
                result = newroomsList.get(checkId).getNum_partis() + "(" + ((Integer.valueOf(newroomsList.get(checkId).getNum_counts()) > 0) ? getResources().getString(R.string.available) : getResources().getString(R.string.be_reserved)) + ")";
            }
        };
        roomListView.setAdapter(commonAdapter);

        roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click moves the selection and rebuilds result in the same label format.
                // notifyDataSetChanged then rebinds every row so the check mark moves to the
                // clicked row.
                checkId = position;
                result = newroomsList.get(position).getNum_partis() + "(" + ((Integer.valueOf(newroomsList.get(position).getNum_counts()) > 0) ? getResources().getString(R.string.available) : getResources().getString(R.string.be_reserved)) + ")";
                commonAdapter.notifyDataSetChanged();
            }
        });
    }
}
