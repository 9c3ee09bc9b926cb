/*
 * Collects a stream URL, a stream key and a live page URL, passes them to BizVideoService as a
 * live stream target when the button is pressed, and closes right after. In onCreate it registers
 * itself with the service to receive live stream status changes, and it reports them as short
 * toasts.
 */
package meeting.confcloud.cn.bizaudiosdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import meeting.confcloud.cn.bizaudiosdk.BizVideoService;
import meeting.confcloud.cn.bizaudiosdk.R;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.BizInMeetingLiveStreamListener;

import us.zoom.sdk.InMeetingLiveStreamController;
import us.zoom.sdk.MobileRTCSDKError;

public class LiveStreamActivity extends Activity implements BizInMeetingLiveStreamListener {

    Button btnlivestream;

    EditText etstreamUrl;
    EditText etstreamKey;
    EditText etliveUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livestream);
        BizVideoService.getInstance(this).addBizInMeetingLiveStreamController(this);
        btnlivestream = (Button) findViewById(R.id.btnlivestream);

        etstreamUrl = (EditText) findViewById(R.id.etstreamUrl);
        etstreamKey = (EditText) findViewById(R.id.etstreamKey);
        etliveUrl = (EditText) findViewById(R.id.etliveUrl);

        btnlivestream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent and the activity finishes at once, without waiting for the
                // status callbacks.
                getLiveStream();
                LiveStreamActivity.this.finish();
            }
        });

    }

    private void getLiveStream() {
            BizVideoService bizVideoService = BizVideoService.getInstance(this);
            // The three fields are passed as typed, including empty text; the service's result
            // code decides the outcome.
            MobileRTCSDKError ret = bizVideoService.addLiveStreamingURL(etstreamUrl.getText().toString(),etstreamKey.getText().toString(),etliveUrl.getText().toString());

            // Only SDKERR_OTHER_ERROR shows a toast; any other failure code returns silently.
            if (ret != MobileRTCSDKError.SDKERR_SUCCESS) {
                if(ret == MobileRTCSDKError.SDKERR_OTHER_ERROR){
                    Toast.makeText(this,"ERROR",Toast.LENGTH_SHORT).show();
                }
            }

    }


    @Override
    public void onLiveStreamStatusChange(InMeetingLiveStreamController.MobileRTCLiveStreamStatus status) {
        // Three statuses map to toasts; any other status shows nothing.
        if (status == InMeetingLiveStreamController.MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_Connecting) {
            Toast.makeText(this,"推流成功",Toast.LENGTH_SHORT).show();
        }else if(status == InMeetingLiveStreamController.MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartFailedOrEnded) {
            Toast.makeText(this,"推流失败或停止",Toast.LENGTH_SHORT).show();
        }else if(status == InMeetingLiveStreamController.MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartTimeout) {
            Toast.makeText(this,"推流请求超时",Toast.LENGTH_SHORT).show();
        }
    }
}
