/*
 * Lets the user choose a room capacity from a list and submit it as a new conference room.
 * initLogic asks the presenter for the capacity options, which come back through setListView.
 * Tapping a row stores its text in roomParties and its index in checkId, and the toolbar save
 * button then calls presenter.serverAddrooms. The view callbacks addRoomsSuccess and addRoomsError
 * each show a one-button dialog whose tag decides in clickYes whether the screen closes.
 * OkHttpUtils requests tagged with the presenter's class name are cancelled in onDestroy.
 */
package cn.priridex.BVUltra.module.appointment.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.interfaces.DialogOneButtonClickListener;
import cn.priridex.BVUltra.common.view.adapter.CommonAdapter;
import cn.priridex.BVUltra.common.view.adapter.ViewHolder;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.databinding.ActivityAddRoomsActivityBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.module.appointment.presenter.AddRoomsPresenter;
import cn.priridex.BVUltra.module.appointment.presenter.AddRoomsView;
import cn.priridex.BVUltra.module.common.BaseActivity;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class AddRoomsActivity extends BaseActivity implements AddRoomsView,DialogOneButtonClickListener {
    private PublicToolbarBinding toolbarBinding;
    private ActivityAddRoomsActivityBinding addRoomsActivityBinding;
    /**
     * Returned by getRoomParties, but the save button refuses to submit until a row is tapped, and
     * the tap overwrites this value. So this default is never sent from the save button.
     */
    private String roomParties = "10";
    private AddRoomsPresenter presenter = new AddRoomsPresenter(this);
    /**
     * -1 means no row is chosen. The adapter compares each row position against it to show the
     * check mark, and save is blocked while it is negative.
     */
    private int checkId = -1;
    String response_addroom_ok;
    String response_addroom_fail;
    String confParties;
    String sure;
    String please_do_next;
    String please_chose_cap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addRoomsActivityBinding = ActivityAddRoomsActivityBinding.inflate(getLayoutInflater());
        // The toolbar is part of the inflated layout, so it is bound from the view found by id
        // inside that root instead of being inflated on its own.
        toolbarBinding = PublicToolbarBinding.bind(addRoomsActivityBinding.getRoot().findViewById(R.id.public_tool_bar));

        setContentView(addRoomsActivityBinding.getRoot());
        initLogic();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests issued under the presenter's class name as tag are cancelled once this screen
        // is destroyed.
        OkHttpUtils.getInstance().cancelTag(AddRoomsPresenter.class.getName());
    }

    @Override
    protected void initLogic() {
        super.initLogic();
        toolbarBinding.toolbarTitle.setText(R.string.new_conference_room);
        toolbarBinding.toolbarSave.setText(R.string.done);
        toolbarBinding.toolbarBack.setText(R.string.appointment_appointment);

        // Starts loading the capacity options; the list reaches the screen later through
        // setListView.
        presenter.gentRoomsParties();
        response_addroom_ok = getResources().getString(R.string.response_addroom_ok);
        response_addroom_fail = getResources().getString(R.string.response_addroom_fail);
        confParties = getResources().getString(R.string.appointment_add_rooms_conf_parties);
        sure = getResources().getString(R.string.setting_sure);
        please_do_next = getResources().getString(R.string.appointment_fail_to_recommond_content_exclusive);
        please_chose_cap = getResources().getString(R.string.appointment_chose_cap);
        toolbarBinding.toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarBinding.toolbarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chosen row, the prompt asking for a capacity is shown and nothing is
                // submitted.
                if (checkId < 0){
                    showInfo(406, please_chose_cap);
                    return;
                }
                presenter.serverAddrooms();


            }
        });
    }

    @Override
    public String getRoomParties() {
        return roomParties;
    }

    @Override
    public String getResponse_addroom_ok() {
        return response_addroom_ok;
    }

    @Override
    public String getResponse_addroom_fail() {
        return response_addroom_fail;
    }

    @Override
    public void addRoomsSuccess() {
        // Tag 3 makes clickYes finish the activity. The message appends the chosen capacity to the
        // label, so choosing "20" shows confParties followed by "20".
        DialogUtil.showCheckMsgDialog(this, response_addroom_ok, confParties + roomParties, sure, 3, this);
    }

    @Override
    public void addRoomsError() {
        // Tag 4 has no case in clickYes, so confirming this dialog leaves the activity open and
        // the user can choose again.
        DialogUtil.showCheckMsgDialog(this, response_addroom_fail, please_do_next, sure, 4, this);
    }

    @Override
    public void clickYes(int tag) {
        switch (tag) {
            case 3: {
                finish();
                break;
            }
        }
    }

    @Override
    public void setListView(final List<String> list) {
        final CommonAdapter<String> adapter = new CommonAdapter<String>(this, R.layout.public_cyclemeeting_list_item, list) {
            @Override
            public void convert(ViewHolder holder, String s, int position) {
                // Only the row whose position equals checkId shows the check mark; every other row
                // hides it, so at most one row looks selected.
                holder.setVisible(R.id.cycle_meeting_checked, position == checkId);
                holder.setText(R.id.cycle_meeting_list_item_show, list.get(position));
            }
        };
        addRoomsActivityBinding.addRoomListview.setAdapter(adapter);
        // The resize must come after setAdapter, because the helper measures rows through the
        // list's adapter and returns early when there is none.
        setListViewHeightBasedOnChildren(addRoomsActivityBinding.addRoomListview);
        addRoomsActivityBinding.addRoomListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both values are updated together so the submitted capacity and the visible check
                // mark refer to the same row. The notify call then redraws the rows with the new
                // mark.
                roomParties = list.get(position);
                checkId = position;
                adapter.notifyDataSetChanged();

            }
        });


    }


    /**
     * Sets the list's height to the sum of its rows plus the dividers between them, so every row
     * is laid out at once. For example, three rows of 100px with a 2px divider give 300 + 2 × 2 =
     * 304px.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row view is built fresh, with no recycled view, and measured with 0/0 specs,
            // which are unspecified. The result is each row's natural height, independent of the
            // list's width.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
