/*
 * Shows a webinar's comments in a pull-to-refresh list with load-more paging, plus how long the
 * live session has been running. Loading starts by asking the server for the comment count, and
 * that reply also picks the paging mode: in webinar mode pages are read from the highest number
 * down, otherwise from page 1 up. The count and start-time requests run in parallel; each comment
 * page is appended to mList, the same list the adapter draws from, and updateListView stops the
 * spinners. Every request is signed with an MD5 of a fixed prefix, the millisecond time and the
 * meeting number, and every subscription is kept in mDisposables until onDestroy.
 */
package meeting.confcloud.cn.bizaudiosdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import meeting.confcloud.cn.bizaudiosdk.PriridexConstant;
import meeting.confcloud.cn.bizaudiosdk.R;
import meeting.confcloud.cn.bizaudiosdk.bean.BeanComment;
import meeting.confcloud.cn.bizaudiosdk.bean.BeanCommentsCount;
import meeting.confcloud.cn.bizaudiosdk.bean.BeanLiveTime;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.kot.liveBtnVisibleListener;
import meeting.confcloud.cn.bizaudiosdk.utils.BizConfDialogUtil;
import meeting.confcloud.cn.bizaudiosdk.utils.MD5Tool;
import meeting.confcloud.cn.bizaudiosdk.utils.NetworkConnectedUtils;
import meeting.confcloud.cn.bizaudiosdk.view.SwipeRefreshView;
import meeting.confcloud.cn.bizaudiosdk.webServiceAPI.HttpAPIWebinarApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommentActivity extends Activity {
    String TAG = "CommentActivity";
    ListView mListView;
    SwipeRefreshView mSwipeRefreshView;
    private TextView tv_finish;
    /**
     * Backing list handed to the adapter and also read directly in getView; requests only append
     * to it, and only pull-to-refresh clears it.
     */
    private List<BeanComment.DataBean> mList;
    private CommentAdapter mAdapter;//评论列表的适配器
    private TextView live_time_long;
    /**
     * Next page to fetch in webinar mode; it starts at the page count and counts down, and 0 means
     * nothing is left.
     */
    private int mPageCurrently = 0;//当前页数，按从多到少的页数加载评论
    /**
     * Next page to fetch in the other mode; it is reset to 1 when a non-zero count arrives and
     * raised by one after each page.
     */
    private int mPageCurrentlyBugu = 1;//当前页数，按从少到多的页数加载评论
    /**
     * Set only on the webinar branch, as the total divided by 20, rounded up. For
     * example, 45 comments give (45+19)/20 = 3 pages.
     */
    private int mPageCount = 0;//评论总页数；20个一页/。
    /**
     * Taken from the count reply; it chooses which page counter and which direction
     * getCommentFormAPI uses.
     */
    private boolean iswebinar;//是否服务端实时刷新
    /**
     * Holds each request's subscription so onDestroy can drop them all and no callback reaches the
     * views afterwards.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();


    SimpleDateFormat format = new SimpleDateFormat("dd HH:mm");
    /**
     * Last count reported by the server; 0 makes the count reply skip comment loading and show the
     * no-comments toast.
     */
    private int mCommentsCount = 0;// 当前评论数
    /**
     * Set only by a start-time reply with status 100, and read in that request's onComplete.
     */
    private BeanLiveTime beanLiveTime;

    liveBtnVisibleListener liveBtnVisibleListener = null;//用来设置 liveBtnStatus 的监听器。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        mListView = (ListView) findViewById(R.id.listView);

        live_time_long = (TextView) findViewById(R.id.live_time_long);

        mList = new LinkedList<BeanComment.DataBean>();//创建List对象
        liveBtnVisibleListener = new liveBtnVisibleListener() {
            @Override
            public void isShowLiveBtn(boolean isShow) {
                // 空实现
            }
        };
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        mSwipeRefreshView = (SwipeRefreshView) findViewById(R.id.srl);
        mSwipeRefreshView.setItemCount(10);
        mSwipeRefreshView.measure(0,0);
        mSwipeRefreshView.setRefreshing(true);
        mSwipeRefreshView.setItemCount(1);
        // 设置圆圈颜色
        // give colors to the loading circle
        mSwipeRefreshView.setColorSchemeResources(R.color.zm_notification_background_green, android.R.color.holo_blue_bright,
                R.color.zm_text_blue, android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark, android.R.color.holo_purple);


        // The adapter and getView share mList, so appending to it and calling notifyDataSetChanged
        // is how new comments appear.
        mAdapter = new CommentAdapter(mList);
        mListView.setAdapter(mAdapter);//给ListView设置adpter
        // The ListView shows layout_empty while the adapter has no rows.
        mListView.setEmptyView(findViewById(R.id.layout_empty));//设置emptyview显示
        initEvent();
        initData();
    }


    //初始化数据
    private void initData() {
        // Without a connection neither request is sent, so the spinner started in onCreate has to
        // be stopped here.
        if (NetworkConnectedUtils.isNetworkConnected(this)){
            // The two requests run independently; only the count request leads on to loading
            // comments.
            getCommentsCountFromAPI(getBaseUrl(), getWebnarMeetingNo());
            getLiveStartTime(getBaseUrl(), getWebnarMeetingNo());
        }else {
            BizConfDialogUtil.showSystemAlertDialog(
                    this,
                    getResources().getString(R.string.commentscount_failed),
                    getResources().getString(R.string.network_unable_connect));
            mSwipeRefreshView.setRefreshing(false);
        }
    }

    //绑定数据和事件
    private void initEvent() {
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Old rows are cleared and redrawn before reloading; otherwise the reloaded pages
                // would be appended after the old ones.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                initData();
            }
        });

        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
    }

    private String getWebnarMeetingNo() {
        // Returns null when the launching Intent carries no MeetingNo extra.
        return getIntent().getStringExtra("MeetingNo");
    }


    /**
     * Uses the counter of whichever mode the last count reply set; before any count reply
     * iswebinar is false, so page mPageCurrentlyBugu is requested.
     */
    private void loadMoreData() {
        if (iswebinar) {
            getCommentFormAPI(getBaseUrl(),
                    getWebnarMeetingNo(),
                    mPageCurrently);
        } else {
            getCommentFormAPI(getBaseUrl(),
                    getWebnarMeetingNo(),
                    mPageCurrentlyBugu);
        }
    }

    /**
     * 获取评论总数 并且从服务器获取数据
     */
    public void getCommentsCountFromAPI(final String baseUrl, final String webinarNo) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        HttpAPIWebinarApi request = retrofit.create(HttpAPIWebinarApi.class);
        // Millisecond timestamp, sent as text together with the signature computed from it, so
        // both must come from this same value.
        long time = new Date().getTime();
        // 请求签名
        String axis = MD5Tool.getMD5Digest("YOUR_SIGN_SALT|" + time + "|" +  webinarNo);
        request.commentsCount(webinarNo, time + "", axis)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanCommentsCount>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(BeanCommentsCount beanCommentsCount) {
                        // Only status 100 counts as success; the count and mode are stored only
                        // then.
                        if(null != beanCommentsCount && 100 == beanCommentsCount.getStatus()) {
                            Log.d(TAG, beanCommentsCount.toString());
                            mCommentsCount = beanCommentsCount.getCount();
                            iswebinar = beanCommentsCount.isIswebinar();
                            if (mCommentsCount != 0) {
                                //获取评论 总数的时候
                                if (iswebinar) {//从服务器获取数据 实时获取
                                    int count = beanCommentsCount.getCount();
                                    // Integer ceiling of count / 20 for 20 comments per page: 41
                                    // comments give (41+19)/20 = 3 pages, while 40 give 59/20 = 2.
                                    mPageCount = (count + 19) / 20;
                                    // Loading starts at the last page, so webinar mode reads pages
                                    // from the highest number down.
                                    mPageCurrently = mPageCount;
                                } else {
                                    mPageCurrentlyBugu = 1;
                                }
                            }
                        } else {
                            BizConfDialogUtil.showSystemAlertDialog(
                                    CommentActivity.this,
                                    getResources().getString(R.string.commentscount_failed),
                                    beanCommentsCount.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "getCommentsCountFromAPI().onError()" + e.toString());
                        // Stops the pull-to-refresh spinner here because onComplete, which would
                        // otherwise move on to loading, is not called after an error.
                        mSwipeRefreshView.setRefreshing(false);
                        BizConfDialogUtil.showSystemAlertDialog(
                                CommentActivity.this,
                                getResources().getString(R.string.commentscount_failed),
                                getResources().getString(R.string.network_request_failed)
                                        + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Runs after every count reply that ended without error, including one
                        // with a non-100 status, and uses whatever mCommentsCount holds at that
                        // point.
                        if (mCommentsCount == 0) {
                            updateListView();// 刷新UI
                        } else {
                            //获取评论 总数的时候
                            if (iswebinar) {
                                // Starts the page chain; getCommentFormAPI's onComplete decides
                                // whether more pages follow.
                                getCommentFormAPI(baseUrl, webinarNo, mPageCurrently);
                            } else {
                                getCommentFormAPI(baseUrl, webinarNo, mPageCurrentlyBugu);
                            }
                        }
                    }
                });
    }

    /**
     * 获取直播开始时间
     */
    public void getLiveStartTime(final String baseUrl, final String webinarNo) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        HttpAPIWebinarApi request = retrofit.create(HttpAPIWebinarApi.class);
        long time = new Date().getTime();
        String axis = MD5Tool.getMD5Digest("YOUR_SIGN_SALT|" + time + "|" +  webinarNo);
        request.getLiveStartTime(webinarNo, time + "", axis)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanLiveTime>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d(TAG, "onSubscribe");
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(BeanLiveTime beanLiveTime) {
                        Log.e(TAG, "beanAudience()" + beanLiveTime.getStatus());
                        // Any other status hides the elapsed-time label.
                        if (100 == beanLiveTime.getStatus()) {
                            // The parameter shadows the field, so the qualified name is needed to
                            // store the reply for onComplete.
                            CommentActivity.this.beanLiveTime = beanLiveTime;
                        } else {
                            live_time_long.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "beanAudience() 抛异常" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete AAAAA");
                        // If no reply with status 100 has been stored, the field is null and the
                        // label is left unchanged.
                        if (beanLiveTime != null) {
                            // lastStartTime arrives as text and is parsed to a long; the value may
                            // be in seconds or in milliseconds.
                            long timeStartl = Long.parseLong(beanLiveTime.getData().getLastStartTime());
                            long currentTimeMillis = System.currentTimeMillis();
                            // Values below 10,000,000,000 are taken as seconds: 1,500,000,000
                            // becomes 1,500,000,000,000 ms, while a 13-digit millisecond value is
                            // left alone.
                            if (timeStartl < 10000000000L) {// 如果是单位是秒，乘以1000转为毫秒
                                timeStartl *= 1000L;
                            }
                            long current = currentTimeMillis - timeStartl;
                            // Only an elapsed time from 0 up to 604,800,000 ms (seven days) is
                            // shown; a start in the future or further back hides the label.
                            if (current >= 0 && current <= 7 * 24 * 60 * 60 * 1000L) {
                                // 毫秒转为分钟
                                long minutes = current / (1000 * 60);
                                // 计算小时
                                long hours = minutes / 60;
                                // 计算剩余的分钟
                                minutes %= 60;
                                String time = "";
                                // Example: 5,400,000 ms elapsed gives 90 minutes, so hours = 1 and
                                // minutes = 30, and the label reads 1小时30 followed by the
                                // str_time_str text. Under an hour only the minutes are shown, so
                                // 2,700,000 ms gives 45.
                                if (hours > 0) {
                                    time = String.format("%d小时%d%s", hours, minutes,
                                            getResources().getString(R.string.str_time_str));
                                } else {
                                    time = String.format("%d%s", minutes,
                                            getResources().getString(R.string.str_time_str));
                                }
                                System.out.println("Elapsed time: " + time);
                                live_time_long.setText(
                                        getResources().getString(R.string.str_live_time_long)
                                                + time);
                                live_time_long.setVisibility(View.VISIBLE);
                            } else {
                                Log.e(TAG, "时间计算异常: current=" + current
                                        + ", timeStartl=" + timeStartl
                                        + ", currentTimeMillis=" + currentTimeMillis);
                                live_time_long.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    public void getCommentFormAPI(final String baseUrl, final String webinarNo, int currentPage) {
        // The network check is repeated here because load-more and the page chain call this method
        // directly.
        if (!NetworkConnectedUtils.isNetworkConnected(this)){
            BizConfDialogUtil.showSystemAlertDialog(
                    this,
                    getResources().getString(R.string.visitors_failed),
                    getResources().getString(R.string.network_unable_connect));
           return;
        }

        // In webinar mode the counter reaches 0 once page 1 has been read, so 0 marks the end;
        // only the load-more indicator is stopped.
        if (currentPage == 0) {//已经到最小的页数，不重新加载数据
            Toast.makeText(this,//提示没有更多
                    R.string.no_more,
                    Toast.LENGTH_SHORT
            ).show();
            mSwipeRefreshView.setLoading(false);//停止加载数据。
            return;
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        HttpAPIWebinarApi request = retrofit.create(HttpAPIWebinarApi.class);
        long time = new Date().getTime();
        String axis = MD5Tool.getMD5Digest("YOUR_SIGN_SALT|" + time + "|" +  webinarNo);

        // The page number is sent as a string, alongside the same time and signature scheme the
        // other requests use.
        request.comments(webinarNo, time + "", axis, currentPage + "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BeanComment>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mDisposables.add(d);
                }

                @Override
                public void onNext(BeanComment beanComment) {
                List<BeanComment.DataBean> data = beanComment.getData();
                if (100 == beanComment.getStatus()) {
                    // A successful but empty page only shows a no-more toast; onComplete still
                    // moves the counter on.
                    if(data != null && data.size() > 0){
                        Log.d(TAG, data.toString());
                        mList.addAll(beanComment.getData());
                    } else {
                        Toast.makeText(
                                CommentActivity.this,
                                getResources().getString(R.string.no_more),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    BizConfDialogUtil.showSystemAlertDialog(
                            CommentActivity.this,
                            getResources().getString(R.string.comments_failed),
                            beanComment.getMessage());
                }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "getCommentFormAPI().onError()" + e.toString());
                    // onComplete is skipped after an error, so the list is redrawn and both
                    // spinners are stopped here; the page counter is not moved, so the next
                    // load-more asks for the same page again.
                    updateListView();// 刷新UI
                    BizConfDialogUtil.showSystemAlertDialog(
                            CommentActivity.this,
                            getResources().getString(R.string.comments_failed),
                            getResources().getString(R.string.network_request_failed)
                                    + e.getLocalizedMessage());
                }

                @Override
                public void onComplete() {
                    if (iswebinar) {
                        //获取评论 总数的时候
                        mPageCurrently--;
                        // Webinar example with 3 pages: page 3 loads, the counter drops to 2, and
                        // 3 == 2+1, so page 2 loads too. The counter then drops to 1, 3 != 2, and
                        // the list is shown. Load-more then reads page 1, the counter becomes 0,
                        // and the next load-more gets the no-more toast. With only 1 page, the !=
                        // 0 check ends the chain after page 1.
                        if (mPageCount == (mPageCurrently + 1) && mPageCurrently != 0){//重新加载数据
                            getCommentFormAPI(getBaseUrl(), getWebnarMeetingNo(), mPageCurrently);
                        } else {
                            updateListView();// 刷新UI
                        }
                    } else {
                        //获取评论 总数的时候
                        mPageCurrentlyBugu++;
                        // While mPageCount is 0, as it stays until a webinar-mode count arrives,
                        // this test is always true, so each call reads one page and the next
                        // load-more asks for the page after it.
                        if (mPageCurrentlyBugu > mPageCount) {
                            updateListView();// 刷新UI
                        } else {
                            getCommentFormAPI(getBaseUrl(), getWebnarMeetingNo(), mPageCurrentlyBugu);
                        }
                    }
                }
        });
    }

    //--------------内置适配器--------------
    class CommentAdapter extends ArrayAdapter<BeanComment.DataBean> {
        /**
         * The same list object goes to ArrayAdapter and is read through mList in getView, so both
         * see every change.
         */
        public CommentAdapter(List<BeanComment.DataBean> objects) {
            super(CommentActivity.this, R.layout.layout_item_comment, objects);
        }

        //每个子项被滚动到屏幕内的时候会被调用
        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            View v = null;
            // A recycled row is reused; a new row is inflated without a parent, and the ListView
            // attaches it.
            if (convertView == null) {
                v = getLayoutInflater().inflate(R.layout.layout_item_comment, null);
            } else {
                v = convertView;
            }

            // Reading the activity's list directly works because it is the list this adapter was
            // built on.
            BeanComment.DataBean event = mList.get(pos);//获取评论对象

            TextView tvMsg = (TextView) v.findViewById(R.id.textView4);
            // A missing or empty formatted date clears the field, so a recycled row never shows
            // the previous comment's date.
            if (!TextUtils.isEmpty(event.getDateformart())) {
                tvMsg.setText(event.getDateformart());
            } else {
                tvMsg.setText("");
            }

            TextView tvNickName = (TextView) v.findViewById(R.id.textView6);
            tvNickName.setText(event.getUsername());
            TextView tvContent = (TextView) v.findViewById(R.id.textView5);
            tvContent.setText(event.getMessage());

            return v;
        }
    }

    /**
     * Returns the configured API address; the null return is reached only if reading the constant
     * throws.
     */
    private String getBaseUrl(){
        try {
            return PriridexConstant.API_ADDRESS;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 刷新ListView
     */
    private void updateListView() {
        // A count of 0, whether reported by the server or never yet replaced by a successful
        // reply, adds a toast to the empty view.
        if(mCommentsCount==0){
            Toast.makeText(
                    CommentActivity.this,
                    R.string.no_comments,
                    Toast.LENGTH_SHORT
            ).show();
        }//初始化 没有评论。

        // Redraws from mList, then stops both the pull-to-refresh spinner and the load-more
        // indicator, since either one may have started the load.
        mAdapter.notifyDataSetChanged();
        if (mSwipeRefreshView.isRefreshing()) {
            mSwipeRefreshView.setRefreshing(false);
        }
        mSwipeRefreshView.setLoading(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the composite cancels every tracked request, so no callback runs against the
        // views of a destroyed activity.
        mDisposables.dispose();

    }
}
