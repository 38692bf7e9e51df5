/*
 * Sends a complaint about a consultation through ComplaintPresenter, with an optional attachment
 * the user picks. The picked content is first copied into one fixed file in the cache directory
 * and then uploaded, and the upload answer is shown in tv_file. Submitting sends the "consultId"
 * extra, the content, a type code and the contact, and the presenter's success callback closes the
 * screen.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.presenter.ComplaintPresenter;
import com.brivazo.aidaniu.ui.interfaces.IComplaintView;
import com.brivazo.aidaniu.utils.XToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 咨询意见投诉：类型、内容、联系方式，可上传附件。extra "consultId"（String）
 */
public class ComplaintActivity extends MVPActivity<IComplaintView, ComplaintPresenter> implements IComplaintView {

    @Override
    protected ComplaintPresenter createPresenter() {
        return new ComplaintPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        //选择附件
        findViewById(R.id.btn_upload).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), 1));
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // Type code "2" means the 'other' radio button; anything else, including no selection,
            // sends "1".
            String type = ((RadioGroup) findViewById(R.id.rg_type)).getCheckedRadioButtonId() == R.id.rb_type_other ? "2" : "1";
            mPresenter.getLawyerConsultComplaintPresenter(getIntent().getStringExtra("consultId"),
                    ((EditText) findViewById(R.id.et_content)).getText().toString(), type,
                    ((EditText) findViewById(R.id.et_contact)).getText().toString());
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns without uploading when the picker was cancelled or returned no URI.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        //复制到缓存后上传
        File file = new File(getCacheDir(), "complaint_attachment");
        try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            // On failure the file is not uploaded.
            XToastUtils.error("读取附件失败");
            return;
        }
        mPresenter.uploadignaturePresenter(file);
    }

    @Override
    public void uploadSuccess(String dataString) {
        ((TextView) findViewById(R.id.tv_file)).setText(dataString);
    }

    @Override
    public void yijianFanKuiView() {
        XToastUtils.toast("投诉已提交");
        finish();
    }

    @Override
    public void finshActivity() {
        finish();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void fetchedData(String data) {
    }
}
