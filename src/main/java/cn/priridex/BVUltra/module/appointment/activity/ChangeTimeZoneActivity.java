/*
 * Shows a searchable single-choice list of time zones and returns the chosen zone's name and id as
 * "timeZoneName" and "timeZoneId". The presenter keeps the full zone map, a filtered map, and the
 * name and id lists that the list view shows. The activity rebuilds those lists with map2list and
 * then recreates the adapter. The selection lives in checkedId, checkedName and checkedZoneId: the
 * index is recomputed from the name whenever the shown list changes, while the name and id stay as
 * last picked. onCreate runs initLogic before initViews, because initViews uses the list and
 * search views that initLogic assigns.
 */
package cn.priridex.BVUltra.module.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.util.TimeZoneUtil;
import cn.priridex.BVUltra.databinding.ActivityChangeTimeZoneBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.module.appointment.presenter.ChangeTimeZonePresenter;
import cn.priridex.BVUltra.module.appointment.presenter.ChangeTimeZoneView;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.common.view.adapter.CommonAdapter;
import cn.priridex.BVUltra.common.view.adapter.ViewHolder;

import java.util.List;

public class ChangeTimeZoneActivity extends BaseActivity implements ChangeTimeZoneView {
    TextView toolBarBack;
    TextView toolBarTitle;
    TextView toolBarSave;
    EditText editText;
    ListView listView;
    /**
     * Row index of the selection within the list being shown. It becomes -1 when the picked zone
     * is filtered out, and then no row is marked.
     */
    private int checkedId = 0;
    private String checkedName;
    private String checkedZoneId;
    private ChangeTimeZonePresenter presenter = new ChangeTimeZonePresenter(this);
    LinearLayout timeZoneSearch;
    String appointment;
    String edit;
    String personalRoomSeeting;
    private PublicToolbarBinding toolbarBinding;
    private ActivityChangeTimeZoneBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangeTimeZoneBinding.inflate(getLayoutInflater());
        toolbarBinding = PublicToolbarBinding.bind(
                binding.getRoot().findViewById(R.id.public_tool_bar)
        );
        setContentView(binding.getRoot());
        initLogic();
        initViews();
    }

    protected void initViews(){
        final Intent intent = getIntent();
        String timeZoneName = intent.getStringExtra("timeZoneName");
        String backString = intent.getStringExtra("fromPage");
        getBackBar(backString);
        // 获取可选时区
        presenter.setTimeZoneMap(TimeZoneUtil.getTimeZoneUtil().getTimeZoneMap());

        // If no zone name matches the incoming name, checkedId keeps its starting value of 0, so
        // the first zone is selected.
        getCheckId(timeZoneName);
        // Guards against an empty zone list; in that case checkedName and checkedZoneId stay null.
        if (checkedId < presenter.getTimeZoneNameList().size()){
            checkedName = presenter.getTimeZoneNameList().get(checkedId);
            checkedZoneId = presenter.getTimeZoneIdList().get(checkedId);
        }

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setAdapter(presenter.getTimeZoneNameList());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text with at least one non-space character is searched in its trimmed form.
                // Emptying the field, or leaving only spaces, restores the full list and finds the
                // previous pick again by name.
                if (editText.getText().length() > 0 && !editText.getText().toString().trim().equals("")){
                    search(editText.getText().toString().trim());
                }else { // 如果内容换为空，该为原来的list
                    presenter.map2list(presenter.getTimeZoneMap());
                    checkedId = presenter.getTimeZoneNameList().indexOf(checkedName);
                    setAdapter(presenter.getTimeZoneNameList());
                }
            }
        });
        // Scrolls so the selected row is in view when the screen opens.
        listView.setSelection(checkedId);
    }
    /**
     * Values "1", "2" and "3" of "fromPage" each set the back label from one of three fields; any
     * other value leaves the label unchanged.
     */
    private void getBackBar(String backString){
        if (backString.equals("1")){
            toolBarBack.setText(appointment);
        }else if(backString.equals("2")){
            toolBarBack.setText(edit);
        }else if (backString.equals("3")){
            toolBarBack.setText(personalRoomSeeting);
        }
    }
    @Override
    protected void initLogic(){
        super.initLogic();
        listView = binding.timeZoneList;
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
                // Returns the zone last selected, whatever list is currently shown.
                intent.putExtra("timeZoneName",checkedName);
                intent.putExtra("timeZoneId",checkedZoneId);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        editText = binding.changeTimeZoneSearch;
        timeZoneSearch = binding.timeZoneSearch;
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the search field hides the timeZoneSearch layout.
                if (hasFocus == true){
                    timeZoneSearch.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initTopbar() {
        super.initTopbar();
        // BaseActivity.initLogic calls this before initLogic here assigns the bar's views.
        toolBarBack = toolbarBinding.toolbarBack;
        toolBarTitle = toolbarBinding.toolbarTitle;
        toolBarSave = toolbarBinding.toolbarSave;
        toolBarBack.setText(R.string.appointment_appointment);
        toolBarTitle.setText(R.string.time_zone);
        toolBarSave.setText(R.string.done);
    }
    /**
     * Filters by case-sensitive substring. The full lists are rebuilt first, each name that
     * contains the query is copied with its id into the filtered map, and the shown lists are then
     * rebuilt from that map. Example: the query "Tok" keeps only names containing exactly "Tok",
     * and checkedId becomes the picked zone's index in that shorter list, or -1 if the zone was
     * filtered out.
     */
    public void search(String search){
        // Cleared first so that results from an earlier query do not carry over.
        presenter.getTimeZoneMapNew().clear();
        presenter.map2list(presenter.getTimeZoneMap());
        // Bounded by the full map's size because the name and id lists were just rebuilt from the
        // full map.
        for (int i = 0;i< presenter.getTimeZoneMap().size();i++){
            if (presenter.getTimeZoneNameList().get(i).indexOf(search)>-1){
                presenter.getTimeZoneMapNew().put(presenter.getTimeZoneIdList().get(i),presenter.getTimeZoneNameList().get(i));
            }
        }

        if (presenter.getTimeZoneMapNew()!=null){
            presenter.map2list(presenter.getTimeZoneMapNew());
            checkedId = presenter.getTimeZoneNameList().indexOf(checkedName);

            setAdapter(presenter.getTimeZoneNameList());
        }else {
            setAdapter(null);
        }
    }
    /**
     * Builds a new adapter for each list shown. A row gets a checkmark only when its position
     * equals checkedId, and INVISIBLE rather than GONE keeps the row layout the same either way.
     */
    public void setAdapter(final List<String> timeZoneNameList){
        final CommonAdapter adapter = new CommonAdapter<String>(this,R.layout.public_time_zone_list_item,timeZoneNameList) {
            @Override
            public void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.time_zone,timeZoneNameList.get(position));
                if (position == checkedId){
                    holder.getView(R.id.time_zone_checked).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.time_zone_checked).setVisibility(View.INVISIBLE);
                }
            }
        };
        listView.setAdapter(adapter);
        // A tap records the index, name and id from the presenter lists, which at that moment hold
        // the list being shown, so the id belongs to the tapped name.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for(int i = 0; i<parent.getCount(); i++){
                    checkedId = position;
                    checkedName = presenter.getTimeZoneNameList().get(position);
                    checkedZoneId = presenter.getTimeZoneIdList().get(position);
                    adapter.notifyDataSetChanged();

                }
            }
        });
    }
    /**
     * Finds the index of the incoming name in the full list; if a name appears twice, the last
     * match wins.
     */
    private void getCheckId(String timeZoneName){
        Log.e("God","传入时区名为"+timeZoneName);
        for(int i=0;i<presenter.getTimeZoneMap().size();i++){
            if (presenter.getTimeZoneNameList().get(i).equals(timeZoneName)){
                checkedId = i;
            }
        }
    }



}
