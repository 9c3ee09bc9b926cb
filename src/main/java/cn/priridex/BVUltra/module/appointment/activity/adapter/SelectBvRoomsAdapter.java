/*
 * Lists terminals by name, each with a left and a right checkbox. A box's checked state is kept in
 * the shared entry at its position, not in the view, so a recycled row shows the flags of the
 * entry it is bound to. Ticking a box updates the shared list at once, and other code can read the
 * result from there.
 */
package cn.priridex.BVUltra.module.appointment.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.constant.PririDexConstants;
import cn.priridex.BVUltra.model.BvRoomsByConfNo;

import java.util.List;

/**
 * Rows and checkbox flags come from the shared PririDexConstants.datas. The list passed to the
 * constructor is not kept.
 */
public class SelectBvRoomsAdapter extends RecyclerView.Adapter<SelectBvRoomsAdapter.NormalViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    public SelectBvRoomsAdapter(Context mContext, List<BvRoomsByConfNo> datas) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mLayoutInflater.inflate(R.layout.activity_selectwebinarmeeting_item,parent,false));
    }

    /**
     * Each checkbox writes its state straight into the left or right flag of the shared entry at
     * the bound position, and shows that entry's flag when bound.
     */
    @Override
    public void onBindViewHolder(NormalViewHolder holder, final int position) {
        // The row text is the terminal name of the shared entry at this position.
        holder.mTextView.setText(PririDexConstants.datas.get(position).getTerminalName());
        // The listener captures the position of this bind, so each write goes to the entry the row
        // currently shows.
        holder.checkbox_left.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                  PririDexConstants.datas.get(position).setCheckedLeft(true);
                }else {
                  PririDexConstants.datas.get(position).setCheckedLeft(false);
                }
            }
        });
        holder.checkbox_right.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    PririDexConstants.datas.get(position).setCheckedRight(true);
                }else {
                    PririDexConstants.datas.get(position).setCheckedRight(false);
                }
            }
        });
        // The listeners are attached before setChecked on purpose. If setChecked ran first, the
        // listener left over from the row's previous position would fire and write this entry's
        // flag into the old entry. In the current order the new listener fires and writes back the
        // same value it just read.
        holder.checkbox_left.setChecked(PririDexConstants.datas.get(position).isCheckedLeft());
        holder.checkbox_right.setChecked(PririDexConstants.datas.get(position).isCheckedRight());
    }

    @Override
    public int getItemCount() {
        // A null shared list gives zero rows, so nothing is bound.
        if(PririDexConstants.datas == null)
        {
            return 0;
        }
        return PririDexConstants.datas.size();
    }

    /**
     * Finds the name view and both checkboxes once per inflated row.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder{
        TextView mTextView;
        CheckBox checkbox_left;
        CheckBox checkbox_right;
        public NormalViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_text);
            checkbox_left = (CheckBox) view.findViewById(R.id.checkbox_left);
            checkbox_right = (CheckBox) view.findViewById(R.id.checkbox_right);
        }
    }
}
