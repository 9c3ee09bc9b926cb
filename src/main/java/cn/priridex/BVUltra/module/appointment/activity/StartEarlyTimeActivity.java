/*
 * Lets the user pick one of four lead-time strings and returns the chosen string as the result.
 * The current pick lives in checkId: the adapter reads it on each bind to place the tick, and a
 * row click rewrites it before the list is redrawn.
 */
package cn.priridex.BVUltra.module.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.view.adapter.CommonAdapter;
import cn.priridex.BVUltra.common.view.adapter.ViewHolder;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.module.common.BaseActivity;

/**
 * How early a meeting may be joined: not early, 30, 60 or 120 minutes. Gets the current choice as
 * "earlyTime" (and its row as "earlyTimePosition"); Done returns the choice as "earlyTime".
 */
public class StartEarlyTimeActivity extends BaseActivity {
    private int checkId;
    private String earlyTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_early_time);
        PublicToolbarBinding toolbar = PublicToolbarBinding.bind(findViewById(R.id.public_tool_bar));
        // The choices are resource strings, so both the incoming and the returned values are the
        // displayed text in the current locale, not minute numbers.
        List<String> choices = Arrays.asList(getString(R.string.advance_no), getString(R.string.advance_30),
                getString(R.string.advance_60), getString(R.string.advance_120));
        earlyTime = getIntent().getStringExtra("earlyTime");
        // indexOf gives -1 for a null or unknown value, and max turns that into row 0, the first
        // choice; the 60-minute string, for example, gives 2.
        checkId = Math.max(0, choices.indexOf(earlyTime));
        toolbar.toolbarTitle.setText(R.string.start_early_time_title);
        toolbar.toolbarSave.setText(R.string.done);
        toolbar.toolbarBack.setOnClickListener(v -> finish());
        toolbar.toolbarSave.setOnClickListener(v -> {
            // Done returns a value even when nothing was changed; Back finishes without setting a
            // result.
            setResult(RESULT_OK, new Intent().putExtra("earlyTime", choices.get(checkId)));
            finish();
        });
        ListView list = findViewById(R.id.start_early_time_list);
        CommonAdapter<String> adapter = new CommonAdapter<String>(this, R.layout.public_cyclemeeting_list_item, choices) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setVisible(R.id.cycle_meeting_checked, position == checkId);
                holder.setText(R.id.cycle_meeting_list_item_show, item);
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            checkId = position;
            adapter.notifyDataSetChanged();
        });
    }
}
