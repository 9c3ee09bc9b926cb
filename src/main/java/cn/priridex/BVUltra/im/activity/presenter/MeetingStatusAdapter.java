/*
 * Renders one row per invitee in the meeting call list, showing an avatar or initial, the name, a
 * call status and either a hang-up or a call-again button. Rows are read from the shared list
 * returned by NetEaseIMUtils.getDuringMeetingListData(). getItemCount uses the list captured when
 * the adapter is built, while binding reads by position from a fresh call. A button click edits
 * that row's ContactsMode (calling status, message type, timestamp), sends an IM text through
 * hangupcalling, and then calls notifyItemChanged so the row is rebound. On rebinding, the message
 * type picks the status colour and which button is visible.
 */
package cn.priridex.BVUltra.im.activity.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.SaveEventLogUtils;
import cn.priridex.BVUltra.im.NetEaseIMUtils;
import cn.priridex.BVUltra.im.utils.GlideUtils;
import cn.priridex.BVUltra.im.view.CircleTextView;
import cn.priridex.BVUltra.model.ContactsMode;
import cn.priridex.common.util.ToastUtil;

import com.prj.sdk.util.DateUtil;

import java.util.List;

import meeting.confcloud.cn.bizaudiosdk.BizVideoService;

import us.zoom.sdk.ZoomSDK;

public class MeetingStatusAdapter extends RecyclerView.Adapter<MeetingStatusAdapter.MeetingStatusViewHolder> {
	 private LayoutInflater layoutInflater;
	 private Context  context;
	 /**
	  * Captured once when the adapter is created; its size decides the item count and whether the
	  * single-row or multi-row message codes are sent.
	  */
	 List<ContactsMode> contactsDataList=NetEaseIMUtils.getInstance().getDuringMeetingListData();
	/**
	 * Keeps the context for string and colour resources, image loading and the meeting number
	 * lookup, and builds the inflater from it.
	 */
	public MeetingStatusAdapter(Context mcontext, List<ContactsMode> imList) {
	    this.context=mcontext;
	    this.layoutInflater = LayoutInflater.from(mcontext);
	}

	@Override
	public MeetingStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	    return new MeetingStatusViewHolder(layoutInflater.inflate(R.layout.custom_meetingstatus_item, null));
	}

	@Override
	public void onBindViewHolder(final MeetingStatusViewHolder holder, final int position) {


		// Read by position from the shared list on every bind, so that list must hold at least
		// position + 1 rows at this point.
		final ContactsMode contactsMode = NetEaseIMUtils.getInstance().getDuringMeetingListData().get(position);

		holder.tvIMIcon.setPaintColor(position);
		// A non-empty image reference shows the image view and hides the letter icon; otherwise
		// the reverse, so exactly one of the two is visible.
		if (!TextUtils.isEmpty(contactsMode.getImgFile())) {
			holder.ivIMIcon.setVisibility(View.VISIBLE);
			holder.tvIMIcon.setVisibility(View.GONE);
			// The load is posted to the image view's queue, so it runs after this bind returns;
			// contactsMode and holder are final so the runnable can capture them.
			holder.ivIMIcon.post(new Runnable() {
				@Override
				public void run() {
					GlideUtils.getInstance();
					GlideUtils.loadImage(context, contactsMode.getImgFile(), holder.ivIMIcon);
				}
			});
		} else {
			holder.ivIMIcon.setVisibility(View.GONE);
			holder.tvIMIcon.setVisibility(View.VISIBLE);
			// Needs a nickname of at least one character, since substring(0,1) throws on an empty
			// string and a null nickname throws as well.
			holder.tvIMIcon.setText(contactsMode.getNickName().substring(0,1).trim());
		}
		holder.tvName.setText(contactsMode.getNickName());
		final String imAccid = contactsMode.getImAccid();

		//待接听状态下，点击挂断
		holder.btnHangup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SaveEventLogUtils.getInstance().saveEventLogs ("CANCEL_CALL",contactsMode.getNickName());
				holder.btnHangup.setVisibility(View.INVISIBLE);
				holder.btnCallagain.setVisibility(View.VISIBLE);
				// A busy status is left as is so the row keeps showing busy; any other status
				// becomes the cancel text, and type CSC makes the rebind show the recall button.
				if(!contactsMode.getCallingStatus().equals(context.getResources().getString(R.string.busy_party))){
					contactsMode.setCallingStatus(context.getResources().getString(R.string.cancel_call));
				}

				contactsMode.setMessgeType("CSC");

				// With one row the code ~CSC~ is sent and with more ~CMC~; an empty list sends
				// nothing, but the row is still redrawn.
				if (contactsDataList.size() ==1) {
		     		hangupcalling(imAccid, "~CSC~");
				}else if(contactsDataList.size()>1) {
					hangupcalling(imAccid, "~CMC~");
				}

				notifyItemChanged(position);
			}
		});
		//取消拨打状态下，重新拨打
		holder.btnCallagain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Counts rows whose status text equals the be_calling string; every row's status
				// must be non-null, because equals is called on it.
				int needInviteNumber = 0;

				for (ContactsMode m : NetEaseIMUtils.getInstance().getDuringMeetingListData()) {
					if (m.getCallingStatus().equals(context.getResources().getString(R.string.be_calling))) {
						needInviteNumber++;
					}
				}

				// Capacity is checked only when getIsConcurrency() is not 1. Free seats are the
				// account's party limit minus the current in-meeting count, and the call is
				// refused when the ringing count is at least that. For example, a limit of 10 with
				// 7 in the meeting leaves 3: with 3 ringing, leftParties is 0 and the full-room
				// toast shows; with 2 ringing it is -1 and the call goes ahead.
				if (UserCache.getInstance().getIsConcurrency() != 1) {
					if (UserCache.getInstance().isShareUser()) {


						//needInviteNumber:正在呼叫人数
						//getShareConfCurrentNumParties：共享账户并发
						//getInMeetingUserCount:当前与会人数
						int leftParties =  needInviteNumber-( NetEaseIMUtils.getInstance().getShareConfCurrentNumParties() -ZoomSDK.getInstance().getInMeetingService().getInMeetingUserCount());
						if (leftParties >= 0) {
							ToastUtil.show(context.getResources().getString(R.string.meeting_room_full));
							return;
						}
					} else {
						// Same check as the shared-account branch, but using the exclusive-account
						// party limit.
						int leftParties = needInviteNumber- ( NetEaseIMUtils.getInstance().getExclusiveAccountConfNumParties()- ZoomSDK.getInstance().getInMeetingService().getInMeetingUserCount());
						if (leftParties >= 0) {
							ToastUtil.show(context.getResources().getString(R.string.meeting_room_full));
							return;
						}
					}
				}

				SaveEventLogUtils.getInstance().saveEventLogs("CALL_AGAIN",contactsMode.getNickName());
				holder.btnCallagain.setVisibility(View.INVISIBLE);
				holder.btnHangup.setVisibility(View.VISIBLE);
				// Marks this row as ringing again and restarts its timestamp; type CS makes the
				// rebind show the hang-up button.
				contactsMode.setCallingStatus(context.getResources().getString(R.string.be_calling));
				contactsMode.setTimeStamp(DateUtil.getLongTimeStamp());

				contactsMode.setMessgeType("CS");
				// A single row sends ~CS~ and several rows send ~CM~; an empty list sends nothing.
				if (contactsDataList.size()==1) {
					hangupcalling(imAccid,"~CS~");
				}else if(contactsDataList.size()>1) {
					hangupcalling(imAccid,"~CM~");
				}
				notifyItemChanged(position);
			}
		});
		// The message type chooses the status display. CSA shows the stored status in the success
		// colour with no buttons. CSR, CSB, CSC and TIMEOUT show it in the reject colour with the
		// recall button. CS shows it with the hang-up button. Any other type, including null,
		// shows the be_calling text with the hang-up button.
		if ("CSA".equals(contactsMode.getMessgeType())) {
			holder.tvCalling.setText(contactsMode.getCallingStatus());
			holder.tvCalling.setTextColor(context.getResources().getColor(R.color.callging_success));
			holder.btnHangup.setVisibility(View.INVISIBLE);
			holder.btnCallagain.setVisibility(View.INVISIBLE);

		} else if ("CSR".equals(contactsMode.getMessgeType())) {
			holder.tvCalling.setText(contactsMode.getCallingStatus());
			holder.tvCalling.setTextColor(context.getResources().getColor(R.color.reject));
			holder.btnHangup.setVisibility(View.INVISIBLE);
			holder.btnCallagain.setVisibility(View.VISIBLE);
			holder.btnCallagain.setText(context.getResources().getString(R.string.recall));
		} else if ("CSB".equals(contactsMode.getMessgeType())) {
			holder.tvCalling.setText(contactsMode.getCallingStatus());
			holder.tvCalling.setTextColor(context.getResources().getColor(R.color.reject));
			holder.btnHangup.setVisibility(View.INVISIBLE);
			holder.btnCallagain.setVisibility(View.VISIBLE);
			holder.btnCallagain.setText(context.getResources().getString(R.string.recall));
		} else if ("CSC".equals(contactsMode.getMessgeType())) {
			holder.tvCalling.setText(contactsMode.getCallingStatus());
			holder.tvCalling.setTextColor(context.getResources().getColor(R.color.reject));
			holder.btnHangup.setVisibility(View.INVISIBLE);
			holder.btnCallagain.setVisibility(View.VISIBLE);
			holder.btnCallagain.setText(context.getResources().getString(R.string.recall));
		} else if ("CS".equals(contactsMode.getMessgeType())) {
			holder.tvCalling.setText(contactsMode.getCallingStatus());
			holder.tvCalling.setTextColor(context.getResources().getColor(R.color.reject));
			holder.btnCallagain.setVisibility(View.INVISIBLE);
			holder.btnHangup.setVisibility(View.VISIBLE);
			holder.btnHangup.setText(context.getResources().getString(R.string.hangup));
		} else if ("TIMEOUT".equals(contactsMode.getMessgeType())) {
			holder.tvCalling.setText(contactsMode.getCallingStatus());
			holder.tvCalling.setTextColor(context.getResources().getColor(R.color.reject));
			holder.btnHangup.setVisibility(View.INVISIBLE);
			holder.btnCallagain.setVisibility(View.VISIBLE);
			holder.btnCallagain.setText(context.getResources().getString(R.string.recall));
		}else{
			holder.tvCalling.setText(context.getResources().getString(R.string.be_calling));
			holder.tvCalling.setTextColor(context.getResources().getColor(R.color.reject));
			holder.btnCallagain.setVisibility(View.INVISIBLE);
			holder.btnHangup.setVisibility(View.VISIBLE);
			holder.btnHangup.setText(context.getResources().getString(R.string.hangup));
		}
	}
	/**
	 * Sends one IM text to the given account: the receive sid, then the method code (already
	 * wrapped in ~), then the current meeting number, with no other separators; both the cancel
	 * and the re-call clicks use it.
	 */
	private void hangupcalling(String IMAccid,String IM_method) {
		NetEaseIMUtils.getInstance().sendMessage(IMAccid,
				UserCache.getInstance().getReceiveSid() + IM_method + BizVideoService.getInstance(context).getMeetingNumber());
	}
	@Override
	public int getItemCount() {
	    return contactsDataList.size();
	}

    /**
     * Looks up the row's six views once, so each bind reuses them instead of searching the layout
     * again.
     */
    class MeetingStatusViewHolder extends RecyclerView.ViewHolder {
    	CircleTextView tvIMIcon;
    	ImageView ivIMIcon;
    	TextView tvName,tvCalling;
    	Button btnHangup,btnCallagain;

		public MeetingStatusViewHolder(View view) {
	        super(view);
			tvIMIcon = (CircleTextView) view.findViewById(R.id.tvIMIcon);
			ivIMIcon = (ImageView) view.findViewById(R.id.ivIMIcon);
	        tvName = (TextView) view.findViewById(R.id.tvName);
	        btnHangup = (Button) view.findViewById(R.id.btnHangup);
	        btnCallagain = (Button) view.findViewById(R.id.btnCallagain);
			tvCalling = (TextView) view.findViewById(R.id.tvCalling);
	    }
	}


}
