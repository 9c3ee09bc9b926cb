package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.adapter.ZmBaseMenuActionSheetAdapter;

import us.zoom.uicommon.fragment.ZmBaseActionSheet;
import us.zoom.videomeetings.R;

/**
 * Base of the client's in-meeting action sheets: the subclass gives the layout (with a list
 * R.id.menuList and a R.id.btnCancel button), makes the adapter in initDataSet and fills it in
 * setData; a tapped row goes to onActionClick, and the sheet closes when that handles it.
 */
public abstract class ZmBaseClientActionSheet extends ZmBaseActionSheet implements View.OnClickListener {
    @Nullable
    protected ZmBaseMenuActionSheetAdapter mMenuAdapter;

    protected abstract void initDataSet();

    protected abstract int onGetlayout();

    protected abstract void setData(@NonNull Context context);

    public abstract boolean onActionClick(Object item);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataSet();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(onGetlayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.menuList);
        if (list != null && mMenuAdapter != null) {
            list.setLayoutManager(new LinearLayoutManager(view.getContext()));
            list.setAdapter(mMenuAdapter);
            mMenuAdapter.setOnItemClickListener(item -> {
                if (onActionClick(item)) {
                    dismiss();
                }
            });
        }
        View cancel = view.findViewById(R.id.btnCancel);
        if (cancel != null) {
            cancel.setOnClickListener(this);
        }
    }
}
