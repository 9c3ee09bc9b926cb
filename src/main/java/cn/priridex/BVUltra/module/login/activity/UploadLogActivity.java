/*
 * Collects a problem description, a contact and one chosen app log file, and hands them to the
 * presenter for upload. The picker dialog lists the names from Logutil.getAppLogFiles and stores
 * the tapped index. The upload button rebuilds the file path from that index under the "prologs"
 * external files directory. Four panels share one root: main form, loading, success and fail.
 * Upload switches to loading, uploadLogisSuccessed moves on to success after one second or to fail
 * at once, and each result panel's confirm button returns to the main form.
 */
package cn.priridex.BVUltra.module.login.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.databinding.ActivityUploadlogBinding;
import cn.priridex.BVUltra.databinding.ActivityUploadlogFailBinding;
import cn.priridex.BVUltra.databinding.ActivityUploadlogLoadingBinding;
import cn.priridex.BVUltra.databinding.ActivityUploadlogSuccessBinding;
import cn.priridex.BVUltra.im.Logutil;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.login.presenter.UploadLogPresenter;
import cn.priridex.BVUltra.module.login.presenter.UploadLogView;
import cn.priridex.common.util.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * 上传日志界面
 */

public class UploadLogActivity extends BaseActivity implements UploadLogView {

    EditText logContent;
    EditText logContact;
    TextView logTime;
    Button logUpload;
    private ActivityUploadlogBinding binding;
    private ActivityUploadlogSuccessBinding uploadlogSuccessBinding;
    private ActivityUploadlogFailBinding uploadlogFailBinding;
    private ActivityUploadlogLoadingBinding activityUploadlogLoadingBinding;

    TextView toolbar_back;
    TextView toolbar_title;
    TextView toolbar_save;
    LinearLayout viewMain;
    LinearLayout viewLoading;
    LinearLayout viewSuccess;
    LinearLayout viewFail;
    ProgressBar progressBar;
    /**
     * Index into the list from getAppLogFiles; set by the picker dialog and 0 before any pick.
     */
    private int selectId;
    UploadLogPresenter presenter = new UploadLogPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUploadlogBinding.inflate(getLayoutInflater());
        // Each state layout is inflated with attach set to true, so it becomes a child of the main
        // root, and states change by switching visibility instead of opening new screens.
        uploadlogSuccessBinding = ActivityUploadlogSuccessBinding.inflate(getLayoutInflater(), binding.getRoot(), true);
        uploadlogFailBinding = ActivityUploadlogFailBinding.inflate(getLayoutInflater(), binding.getRoot(), true);
        activityUploadlogLoadingBinding = ActivityUploadlogLoadingBinding.inflate(getLayoutInflater(), binding.getRoot(), true);
        //在此处将布局文件绑定
        setContentView(binding.getRoot());
        initLogic();
    }

    @Override
    protected void initLogic() {
        super.initLogic();
        // Toolbar views are found by id in the root rather than through a toolbar binding.
        toolbar_back = (TextView) binding.getRoot().findViewById(R.id.toolbar_back);
        toolbar_title = (TextView) binding.getRoot().findViewById(R.id.toolbar_title);
        toolbar_save = (TextView) binding.getRoot().findViewById(R.id.toolbar_save);
        logContent = binding.logContent;
        logContact = binding.logContact;
        viewMain = binding.viewMain;
        viewLoading = activityUploadlogLoadingBinding.getRoot();
        viewSuccess = uploadlogSuccessBinding.getRoot();
        viewFail = uploadlogFailBinding.getRoot();
        progressBar = activityUploadlogLoadingBinding.progressBar;
        logTime = binding.logTime;
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.logUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All three fields must be non-empty; the log field is filled by the picker
                // dialog, so a pick normally comes before the upload.
                if (!TextUtils.isEmpty(logContent.getText().toString()) && !(TextUtils.isEmpty(logTime.getText().toString())) && !TextUtils.isEmpty(logContact.getText().toString())) {
                    viewMain.setVisibility(View.GONE);
                    viewLoading.setVisibility(View.VISIBLE);
                    // Progress shows 20 while loading and is set to 100 in the success path.
                    progressBar.setProgress(20);
                    // The path is the external "prologs" directory, a separator, then the name at
                    // selectId; picking index 2 appends the third name in the list.
                    presenter.uploadUserLog(logContent.getText().toString(), logTime.getText().toString(), logContact.getText().toString(),
                            new File(getExternalFilesDir("prologs").getAbsolutePath() + File.separator + Logutil.getAppLogFiles(UploadLogActivity.this).get(selectId)));
                } else {
                    ToastUtil.showLong(getResources().getString(R.string.upload_log_please_input));
                }

            }
        });

        binding.logTime.setOnClickListener((View.OnClickListener) view -> {
            // The list is read again each time the picker opens, and the dialog items keep its
            // order, so which indexes straight into it.
            final List<String> appLogFiles = Logutil.getAppLogFiles(this);
            AlertDialog alertDialog2 = new AlertDialog.Builder(UploadLogActivity.this)
                    .setTitle("请选择日志文件")
                    .setItems(appLogFiles.toArray(new String[appLogFiles.size()]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logTime.setText(appLogFiles.get(which));
                            selectId = which;

                        }
                    }).create();
            alertDialog2.show();
        });

        // Both confirm buttons restore the same state: the main form is visible and every other
        // panel is hidden.
        uploadlogSuccessBinding.sureSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewMain.setVisibility(View.VISIBLE);
                viewLoading.setVisibility(View.GONE);
                viewSuccess.setVisibility(View.GONE);
                viewFail.setVisibility(View.GONE);

            }
        });
        uploadlogFailBinding.sureFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewMain.setVisibility(View.VISIBLE);
                viewLoading.setVisibility(View.GONE);
                viewSuccess.setVisibility(View.GONE);
                viewFail.setVisibility(View.GONE);

            }
        });
        initView();
    }

    private void initView() {
        toolbar_back.setText("");
        toolbar_title.setText(getResources().getString(R.string.upload_log));
        toolbar_save.setVisibility(View.GONE);

    }

    /**
     * 储存权限
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Read and write are requested together, with request code 1, when write is not yet granted.
     */
    private static String[] PERMISSIONS_STORAGE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 权限检查方法
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Any exception from the check or the request is printed and swallowed, so callers get no
        // error.
        try {

            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void uploadLogisSuccessed(boolean b) {
        if (b) {
            // On success the loading panel stays for one more second before the success panel
            // shows; on failure the fail panel replaces it at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(100);
                    viewLoading.setVisibility(View.GONE);
                    viewSuccess.setVisibility(View.VISIBLE);
                }
            }, 1000);

        } else {
            viewLoading.setVisibility(View.GONE);
            viewFail.setVisibility(View.VISIBLE);
        }
    }

}
