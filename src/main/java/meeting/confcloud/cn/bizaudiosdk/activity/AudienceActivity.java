/*
 * Shows a paged list of a webinar's audience members together with how long the live session has
 * been running, both fetched over HTTP for the meeting number passed in the launching Intent.
 * onCreate binds the views and listeners and then calls initData, which resets the page to 1 and
 * fires two requests: one for the visitor page and one for the live start time. Pull-to-refresh
 * repeats initData, while load-more requests the page that pageNo currently holds. Responses
 * arrive on the main thread and fill mList, which backs the adapter. Every subscription is
 * collected in mDisposables and disposed in onDestroy.
 */
package meeting.confcloud.cn.bizaudiosdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import meeting.confcloud.cn.bizaudiosdk.PriridexConstant;
import meeting.confcloud.cn.bizaudiosdk.R;
import meeting.confcloud.cn.bizaudiosdk.bean.BeanAudience;
import meeting.confcloud.cn.bizaudiosdk.bean.BeanLiveTime;
import meeting.confcloud.cn.bizaudiosdk.bean.BeanAudienceMember;
import meeting.confcloud.cn.bizaudiosdk.utils.BizConfDialogUtil;
import meeting.confcloud.cn.bizaudiosdk.utils.MD5Tool;
import meeting.confcloud.cn.bizaudiosdk.utils.NetworkConnectedUtils;
import meeting.confcloud.cn.bizaudiosdk.view.SwipeRefreshView;
import meeting.confcloud.cn.bizaudiosdk.webServiceAPI.HttpAPIWebinarApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description:观众界面
 */
public class AudienceActivity extends Activity {
    /**
     * One-based page index shared by refresh and load-more; initData resets it to 1 and the
     * visitor request's onComplete advances it after each finished page.
     */
    private int pageNo =1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(meeting.confcloud.cn.bizaudiosdk.R.layout.activity_audience);
        mList = new ArrayList<>();
        tv_finish = findViewById(R.id.tv_finish);
        live_time_long = findViewById(R.id.live_time_long);
        mSwipeRefreshView=findViewById(R.id.srl);
        mSwipeRefreshView.setItemCount(20);
        mSwipeRefreshView.measure(0,0);
        // Shows the spinner right away because initData is called at the end of onCreate;
        // updateListView or a failed connectivity check turns it off.
        mSwipeRefreshView.setRefreshing(true);
        mSwipeRefreshView.setColorSchemeResources(meeting.confcloud.cn.bizaudiosdk.R.color.zm_notification_background_green,android.R.color.holo_blue_bright,
                meeting.confcloud.cn.bizaudiosdk.R.color.zm_text_blue,android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark,android.R.color.holo_purple);


        // The adapter and getView both read the same mList instance, so filling or clearing mList
        // followed by notifyDataSetChanged is all the list needs.
        mAdapter=new AudienceAdapter(mList);
        mListView=findViewById(R.id.listView);
        mListView.setAdapter(mAdapter);
        // While mList is empty, the ListView hides itself and shows layout_empty instead.
        mListView.setEmptyView(findViewById(R.id.layout_empty));
        initEvent();
        initData();
    }

    private void initEvent() {
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Returns the "MeetingNo" extra of the launching Intent, or null when it was not supplied.
     */
    private String getWebnarMeetingNo(){
        String meetingno = getIntent().getStringExtra("MeetingNo");
        return meetingno;
    }
    /**
     * Unlike initData, it keeps the current pageNo, so it fetches the page after the last one that
     * completed. Both requests are started from the calling thread here.
     */
    private void loadMoreData() {
        if (NetworkConnectedUtils.isNetworkConnected(this)){
            String baseurl=getBaseUrl();
            String meetingno = getWebnarMeetingNo();
            getVisitorsFormAPI(baseurl,meetingno);
            getLiveStartTime(baseurl,meetingno);
        } else {
            stopRefreshing();
            BizConfDialogUtil.showSystemAlertDialog(AudienceActivity.this,getResources().getString(R.string.visitors_failed),
                    getResources().getString(R.string.network_unable_connect));
        }
    }

    /**
     * Checked first so a call made when no refresh is showing changes nothing.
     */
    private void stopRefreshing() {
        if (mSwipeRefreshView.isRefreshing()) {
            mSwipeRefreshView.setRefreshing(false);
        }
    }

    /**
     * Resets paging before the request so that onNext clears the old rows and page 1 replaces
     * them. The Retrofit setup runs on a new thread; the observers still deliver on the main
     * thread through observeOn.
     */
    private void initData() {
        pageNo=1;
        if (NetworkConnectedUtils.isNetworkConnected(this)){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String baseurl=getBaseUrl();
                    String meetingno = getWebnarMeetingNo();
                    getVisitorsFormAPI(baseurl,meetingno);
                    getLiveStartTime(baseurl,meetingno);
                }
            }).start();
        } else {
            stopRefreshing();
            BizConfDialogUtil.showSystemAlertDialog(AudienceActivity.this,getResources().getString(R.string.visitors_failed),
                    getResources().getString(R.string.network_unable_connect));
        }
    }
    private String getBaseUrl(){
        String baseurl=null;
        try{
            baseurl=PriridexConstant.API_ADDRESS;
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseurl;
    }


    /**
     * Builds a Retrofit client for baseUrl and requests one page of up to 100 visitors for
     * meetingno. The token is the MD5 digest of the secret, the current millisecond timestamp and
     * the meeting number joined by "|". The same timestamp is also sent as its own parameter.
     */
    public void getVisitorsFormAPI(String baseUrl, String meetingno){
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        HttpAPIWebinarApi request=retrofit.create(HttpAPIWebinarApi.class);
        long timestamp = new Date().getTime();
        String token = MD5Tool.getMD5Digest("YOUR_SIGN_SECRET" + "|" + timestamp + "|" +
                meetingno);
        // Page number and page size are passed as strings; the page size "100" fixes how many rows
        // one load adds.
        Observable observable=request.visitors(meetingno, "" + timestamp, token, "" + pageNo, "100");

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanAudience>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d(TAG,"onSubscribe");
                        // Registered so onDestroy can cancel a request that is still running.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(BeanAudience activityJson) {
                        Log.d(TAG,"onNext()"+"mPageNo="+pageNo);
                        // Only a page-1 response replaces the list. Later pages are appended, so a
                        // refresh does not mix old rows with new ones.
                        if (pageNo ==1) {
                            mList.clear();
                        }
                        if (100L == activityJson.getStatus()) {
                            // An empty or null data field means no more rows. Returning here skips
                            // the append, but onComplete still runs and still increments pageNo.
                            if (activityJson.getData() == null || "".equals(activityJson.getData())) {
                                Toast.makeText(AudienceActivity.this, getResources().getString(R.string.no_more), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            List list= (List) activityJson.getData();
                            Gson gson = new Gson();
                            // The data field arrives without its element type, so it is serialized
                            // back to JSON and parsed again as a list of BeanAudienceMember.
                            List<BeanAudienceMember> listData = gson.fromJson(gson.toJson(list),new TypeToken<List<BeanAudienceMember>>(){}.getType());
                            if (listData.size()>0){
                                mList.addAll(listData);
                            } else {
                                Toast.makeText(AudienceActivity.this, getResources().getString(R.string.no_more), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            BizConfDialogUtil.showSystemAlertDialog(AudienceActivity.this,getResources().getString(R.string.visitors_failed),activityJson.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG,"onError()"+e.toString()+e.getLocalizedMessage()+e.getMessage());
                        // Ends the spinner and loading state without advancing pageNo, so the next
                        // load-more asks for the same page again.
                        updateListView();

                        BizConfDialogUtil.showSystemAlertDialog(AudienceActivity.this,getResources().getString(R.string.visitors_failed),
                                getResources().getString(R.string.network_request_failed)+e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        updateListView();
                        // Advanced only after a page completes. Example: after a refresh loads
                        // page 1, pageNo becomes 2 and the next load-more requests page 2.
                        pageNo++;
                    }
                });
    }

    /**
     * Requests the last start time of the live session, signed the same way as the visitor
     * request. On success it shows the elapsed time in live_time_long; otherwise it hides the
     * view.
     */
    public void getLiveStartTime(String baseUrl, String meetingno){
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        HttpAPIWebinarApi request=retrofit.create(HttpAPIWebinarApi.class);
        long timestamp = new Date().getTime();
        String token = MD5Tool.getMD5Digest("YOUR_SIGN_SECRET" + "|" + timestamp + "|" +
                meetingno);
        Observable observable=request.getLiveStartTime(meetingno, "" + timestamp, token);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanLiveTime>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d(TAG,"onSubscribe");
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(BeanLiveTime beanLiveTime) {
                        Log.d(TAG,"onNext() status="+beanLiveTime.getStatus());
                        if (100L == beanLiveTime.getStatus()) {
                            // Long.parseLong throws here if the start time string is not numeric.
                            long timeStartl = Long.parseLong(beanLiveTime.getData().getLastStartTime());
                            long currentTimeMillis = System.currentTimeMillis();
                            // a value given in seconds is turned into milliseconds
                            if (timeStartl < 10000000000L) {
                                timeStartl = timeStartl * 1000;
                            }
                            long current = currentTimeMillis - timeStartl;
                            // The accepted window of 604,800,000 ms equals 7 × 24 × 3600 × 1000. A
                            // start time in the future gives a negative difference, which falls
                            // into the else branch and hides the view.
                            if (current >= 0 && current <= 604800000) { //时间在一周之内
                                // Despite its name, days holds whole elapsed minutes. Example:
                                // current = 5,400,000 ms gives days = 90, hour = 1 and mins = 30,
                                // which is formatted as "1小时30" followed by str_time_str.
                                long days = current / (1000 * 60);
                                long hour= days / 60;
                                long mins = days % 60;
                                String result;
                                if (hour > 0) {
                                    result = String.format("%d小时%d%s", hour, mins, getResources().getString(R.string.str_time_str));
                                } else {
                                    // Under one hour, only the minute count is shown, e.g. 45
                                    // minutes gives "45" followed by str_time_str.
                                    result = String.format("%d%s", days, getResources().getString(R.string.str_time_str));
                                }
                                live_time_long.setText(getResources().getString(R.string.str_live_time_long)+result);
                                live_time_long.setVisibility(View.VISIBLE);
                            } else {
                                Log.e(TAG, "时间计算异常: current=" + current + ", timeStartl=" + timeStartl
                                        + ", currentTimeMillis=" + currentTimeMillis);
                                live_time_long.setVisibility(View.GONE);
                            }
                        } else {
                            live_time_long.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }


    @Override
    protected void onDestroy() {
        // Disposing cancels pending requests, so no callback updates views or shows dialogs after
        // the activity is destroyed.
        mDisposables.dispose();
        super.onDestroy();
    }

    /**
     * Used by the visitor request's completion and error paths to refresh the rows and end both
     * the pull-to-refresh spinner and the load-more state.
     */
    private void updateListView() {
        mAdapter.notifyDataSetChanged();
        stopRefreshing();
        mSwipeRefreshView.setLoading(false);
    }

    class AudienceAdapter extends ArrayAdapter{

        public AudienceAdapter(List objects) {
            super(AudienceActivity.this, meeting.confcloud.cn.bizaudiosdk.R.layout.layout_item_audience,objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when one is passed in and inflates a new one only when
            // needed.
            if (convertView==null){
                convertView=getLayoutInflater().inflate(meeting.confcloud.cn.bizaudiosdk.R.layout.layout_item_audience,null);
            }
            BeanAudienceMember infoBean=mList.get(position);
            TextView name=convertView.findViewById(meeting.confcloud.cn.bizaudiosdk.R.id.textView2);
            TextView time=convertView.findViewById(meeting.confcloud.cn.bizaudiosdk.R.id.textView3);
            // The concatenation with "" prints "null" rather than failing when a field is missing.
            name.setText(""+infoBean.getName());
            time.setText(""+infoBean.getFirst_login_time());
            return convertView;
        }
    }
    /**
     * Backing rows for the adapter; all changes to it happen in the main-thread onNext callback.
     */
    private List<BeanAudienceMember> mList;
    private AudienceAdapter mAdapter;
    ListView mListView;
    SwipeRefreshView mSwipeRefreshView;
    private TextView tv_finish,live_time_long;

    private final String TAG = "AudienceActivity";
    /**
     * Holds the subscriptions of both request types across every refresh and load-more until
     * onDestroy disposes them.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
}
