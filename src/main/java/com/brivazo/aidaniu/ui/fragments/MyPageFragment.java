/*
 * Profile screen that shows the user's name, company, remaining count and avatar, and lets a
 * logged-in user replace the avatar. Each time it resumes or becomes visible it asks
 * MyPagePresenter for user info, and the presenter answers through getUserInfo, notLoggedIn or
 * notNetError, which fill or clear the views. Changing the avatar runs as a chain of activity
 * results: the head dialog calls onCamera or onGallery, the picked or captured image goes to the
 * system crop screen, and the cropped bitmap is shown, written under pathDir/head on a background
 * thread and uploaded through the presenter. realname, filled by getUserInfo, names the image
 * files this code creates.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.UserInfoBean;
import com.brivazo.aidaniu.executor.DefaultExecutorSupplier;
import com.brivazo.aidaniu.presenter.MyPagePresenter;
import com.brivazo.aidaniu.ui.activitys.CaseActivity;
import com.brivazo.aidaniu.ui.activitys.FeedbackActivity;
import com.brivazo.aidaniu.ui.activitys.MyWalletActivity;
import com.brivazo.aidaniu.ui.activitys.OneKeyLoginActivity;
import com.brivazo.aidaniu.ui.activitys.RechargeActivity;
import com.brivazo.aidaniu.ui.activitys.SettingActivity;
import com.brivazo.aidaniu.ui.interfaces.IMyPageView;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.MyHead_Dialog;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MyPageFragment extends MVPFragment<IMyPageView, MyPagePresenter> implements IMyPageView, View.OnClickListener, MyHead_Dialog.ConfirmListener {

    /**
     * Request codes for startActivityForResult; onActivityResult chooses its branch by these
     * values alone.
     */
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    private static final int PHOTO_REQUEST_GALLERY = 2;// 相册
    private static final int CAMERA = 1;// 拍照

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_lvshi_name)
    TextView tv_lvshi_name;
    @BindView(R.id.tv_company)
    TextView tv_company;

    @BindView(R.id.im_hand_portrait)
    ImageView im_hand_portrait;
    /**
     * imageFile and imageUri hold the camera target set up in onCamera.
     */
    File imageFile;
    Uri imageUri;
    /**
     * Empty until getUserInfo runs, so an avatar processed before then is stored as ".png".
     */
    String realname = "";

    //图片的拍摄路径，保存在手机的内存卡中 /storage/emulated/0/Android/data/com.brivazo.aidaniu/files/
    String pathDir = Environment.getExternalStorageDirectory() + "/Android/data/com.brivazo.aidaniu/files/";
    /**
     * The instance initializer replaces these default options, so Glide avatars get a 100 px
     * corner radius and fall back to the default avatar on error.
     */
    RequestOptions options = new RequestOptions();
    {
       options = RequestOptions.bitmapTransform(new RoundedCorners(100)).error(R.mipmap.ease_sned_default_avatar);
    }

    private UserInfoBean.DataBean dataBean;


    @Override
    protected int getLayoutId() {

        return R.layout.fragment_mypage;
    }

    @Override
    protected MyPagePresenter createPresenter() {
        return new MyPagePresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        StatusBarUtil.setTextDark(getActivity(), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick({
            R.id.rl_money,
            R.id.rl_rechargeable_card,
            R.id.rl_yijian_fanhui,
            R.id.rl_law_case,
            R.id.rl_setting,
            R.id.im_hand_portrait})
    public void onClickButton(View view) {
        switch (view.getId()) {
            // The avatar click checks login first and sends logged-out users to
            // OneKeyLoginActivity, then checks the storage permissions; the camera/gallery dialog
            // appears only after both pass.
            case R.id.im_hand_portrait:
                //装换为头像，打开相机和相册
                if (!getLogin()) {
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                    return;
                }
                if (!getDownladPermis()){
                    return;
                }
                MyHead_Dialog headDialog = new MyHead_Dialog();
                headDialog.show(getFragmentManager(),"myheadDialog");
                // The listener is this fragment, so the user's choice in the dialog comes back
                // through onCamera or onGallery.
                headDialog.setConfirmListener(this);
                break;
            // Each remaining entry opens its screen only when ButtonUtils.isFastTimeClick()
            // returns true; otherwise the click is dropped.
            case R.id.rl_money:
                //我的资产
                if (ButtonUtils.isFastTimeClick()) {
                    startActivity(new Intent(getActivity(), MyWalletActivity.class));
                }
                break;
            case R.id.rl_law_case:
                //案件查看
                if (ButtonUtils.isFastTimeClick()) {
                    startActivity(new Intent(getActivity(), CaseActivity.class));
                }
                break;
            case R.id.rl_rechargeable_card:
                //充值
                if (ButtonUtils.isFastTimeClick()) {
                    Intent intent = new Intent(getActivity(), RechargeActivity.class);
                    // RechargeActivity is started with the extra isBindCard=true.
                    intent.putExtra("isBindCard", true);
                    startActivity(intent);
                }

                break;
            case R.id.rl_yijian_fanhui:
                //反馈和帮助
                if (ButtonUtils.isFastTimeClick()) {
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                }
                break;

            case R.id.rl_setting:
                //设置
                if (ButtonUtils.isFastTimeClick()) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }

                break;
        }

    }

    private boolean getDownladPermis() {
        // isNeedCheck is reset to false before the check, so this returns true only if
        // onCheckPermis sets it during this call.
        PermisName = "储存";
        isNeedCheck = false;
        onCheckPermis(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
        return isNeedCheck;
    }

    @Override
    public void onCamera() {
        //打开相机拍照
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Any earlier file with this name is deleted and recreated empty, so onActivityResult can
        // tell from a length of 0 that the camera wrote nothing.
        imageFile = new File(dir, realname+".png");
        try {
            if (imageFile .exists()){
                //如果之前已经保存过图片，先删除
                imageFile.delete();
            }
            //创建用来保存照片的文件
            imageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //第二个参数需要和清单文件中provider配置对应（即authorities属性值）
        imageUri = FileProvider.getUriForFile(getActivity(), "com.brivazo.aidaniu.fileProvider", imageFile);
        // The camera writes the photo into imageFile through the content URI rather than returning
        // it in the result intent.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, CAMERA);

    }

    @Override
    public void onGallery() {
        // Any image type may be picked, and the chosen content URI comes back in data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);


    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The branch depends on requestCode alone; a null data intent skips the gallery and crop
        // branches, while the camera branch reads the file on disk instead.
        LogUtil.e(requestCode + "  " + resultCode + "  " + data);
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                // 得到图片的全路径
                Uri uri = data.getData();
                // A gallery pick goes straight to cropping.
                cropPicture(uri);
            }
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            if (data != null) {
                // The crop screen returns the bitmap in the "data" extra because cropPicture asks
                // for return-data.
                if (data.getParcelableExtra("data") != null){

                    setBitmap((Bitmap) data.getParcelableExtra("data"));
                }
            }
        } else if (requestCode == CAMERA) {

            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            // The path is rebuilt from realname instead of using the field, so it matches
            // onCamera's file only while realname is unchanged.
            File imageFile = new File(dir, realname+".png");
            // length() is 0 both for a missing file and for the empty file onCamera created, as
            // when the camera is cancelled.
            if (imageFile.length() == 0){ //拍摄后文件没有写入数据
                LogUtil.e("imageFile.length =  "+imageFile.length());
                return;
            }
            //第二个参数需要和清单文件中provider配置对应（即authorities属性值）
            Uri pictureUri = FileProvider.getUriForFile(getActivity(), "com.brivazo.aidaniu.fileProvider", imageFile);
            // A camera photo then goes through the same crop step as a gallery pick.
            cropPicture(pictureUri);

        } else {
            LogUtil.e("imageFile == null ");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //剪切图片
    private void cropPicture(Uri uri) {
        // Builds a system crop request with a 1:1 frame scaled to 250 by 250 and PNG output, and
        // asks for the bitmap in the result so onActivityResult can read it from "data".
        String resultPath = pathDir;//图片的拍摄路径，保存在手机的内存卡中
        Uri imageUri = Uri.parse(resultPath+realname+".png");//输出图片文件
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);// 输出图片大小
        intent.putExtra("outputY", 250);

        intent.putExtra("return-data", true);
        //图片的拍摄路径，需要提前创建文件夹/storage/emulated/0/Android/data/com.brivazo.aidaniu/files/
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("noFaceDetection", false);// 人脸识别
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

        //授予Uri的读写权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // The result comes back under PHOTO_REQUEST_CUT.
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    private void setBitmap(Bitmap bitmap) {
        // A bitmap of width 0 gives a toast and no update; a valid bitmap is shown at once and
        // then saved and uploaded.
        if (null == bitmap){
            LogUtil.e(" null == bitmap ");
        }else if (bitmap.getWidth() == 0){
            LogUtil.e(" 图片失效" + bitmap.getWidth());
            XToastUtils.toast("图片失效！");
            return;
        }else {
            im_hand_portrait.setImageBitmap(bitmap);
            saveImage(bitmap);
        }
    }

    /**
     * Writing to disk and the upload run on a background executor, so this returns before the file
     * exists.
     */
    public void saveImage(Bitmap bmp) {
        //保存的路径，需要提前创建
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        // The target is pathDir/head/<realname>.png, the same file
                        // infoHandPortrait reads.
                        File headDir = new File(MyPageFragment.this.pathDir, "head");
                        if (!headDir.exists()) {
                            headDir.mkdirs();
                        }
                        String imageName = MyPageFragment.this.realname+".png";
                        File file = new File(headDir, imageName);
                        OutputStream outStream = null;
                        try {
                            outStream = new FileOutputStream(file);
                            //以PNG格式、质量100写入输出流
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                            // PNG is lossless, so compress ignores the quality value 100; the
                            // upload below runs only if the write finished without an exception.
                            outStream.flush();

                            LogUtil.e("图片保存成功");
                            mPresenter.onUploadAvatar(file);

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            LogUtil.e("图片保存失效" + e);
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.e("图片保存失效" + e);
                        } finally {
                            // The stream is closed on every path, including after a failed write.
                            if (outStream != null) {
                                try {
                                    outStream.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void getUserInfo(UserInfoBean userInfoBean) {
        LogUtil.e("返回用户信息：" + (userInfoBean != null ? userInfoBean.getData() : null));
        // A null bean or null data leaves the views as they were.
        if (null != userInfoBean && userInfoBean.getData() != null) {
            dataBean = userInfoBean.getData();
            // companyId and headImg are stored in preferences before the views are filled.
            PreferencesUtils.setPreference("companyId", userInfoBean.getData().getCompanyId());
            PreferencesUtils.setPreference("headImg", userInfoBean.getData().getHeadImage());

            Glide.with(getActivity())
                    .load(userInfoBean.getData().getHeadImage())
                    .apply(options)
                    .into(im_hand_portrait);
            // realname is stored here because later avatar file names are built from it.
            realname = userInfoBean.getData().getRealname();
            tv_lvshi_name.setText(realname);
            tv_company.setVisibility(View.VISIBLE);
            tv_company.setText(userInfoBean.getData().getCompanyName());
            // While logged in, the name is plain text with no background and no click.
            tv_lvshi_name.setBackground(null);
            tv_lvshi_name.setEnabled(false);

            // Both branches show the count followed by 次; for example, totalNum 7 gives "7次" and 0
            // gives "0次".
            if (userInfoBean.getData().getTotalNum() == 0) {
                tv_money.setText("0次");
            } else {
                int balance = userInfoBean.getData().getTotalNum();
                tv_money.setText(balance + "次");
            }
        }
    }

    @Override
    public void notLoggedIn(String msg) {
        // Clearing keep_log_in makes getLogin() false, so the avatar click then goes to the login
        // screen.
        PreferencesUtils.setPreferenceLoging("keep_log_in", false);
        tv_lvshi_name.setText("未登录");
        tv_money.setText("");
        tv_company.setVisibility(View.GONE);
        // The name turns into a clickable button, and its onClick opens OneKeyLoginActivity.
        tv_lvshi_name.setBackgroundResource(R.drawable.set_textview_background);
        tv_lvshi_name.setEnabled(true);
        tv_lvshi_name.setOnClickListener(this);
        setHandPortrait();
    }

    @Override
    public void notNetError(String msg) {
        // On a network error the fields are blanked and, unlike in notLoggedIn, the name stays
        // non-clickable.
        tv_money.setText("");
        tv_lvshi_name.setText("");
        tv_lvshi_name.setBackground(null);
        tv_lvshi_name.setEnabled(false);
        tv_company.setVisibility(View.GONE);
        setHandPortrait();

    }

    @Override
    public void fetchedData(String data) {

    }

    /**
     * 切换到该界面，调用的方法
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with show/hide get no onResume, so user info is also refreshed here
        // when the page becomes visible.
        if (!hidden) {
            StatusBarUtil.setTextDark(getActivity(), false);
            mPresenter.getUserInfo();
        }
    }

    /**
     * 页面返回时刷新用户信息
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("============  onResume  ============");
        // Requests fresh user info on every resume, including after returning from a screen
        // started from this page.
        mPresenter.getUserInfo();

    }

    @Override
    public void onClick(View v) {
        // Registered only on tv_lvshi_name by notLoggedIn, so it always leads to the login screen.
        startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
    }

    //不登录的时候，替换默认头像
    private void setHandPortrait() {
        // This is the same default avatar that Glide shows when a load fails.
        Drawable drawable = getResources().getDrawable(R.mipmap.ease_sned_default_avatar);
        im_hand_portrait.setImageDrawable(drawable);
    }

    //登录，加载头像
    private void infoHandPortrait() {


        // Reads the avatar that saveImage wrote to pathDir/head/<realname>.png.
        File newpath = new File(pathDir, "head");
        if (!newpath.exists()) {
            LogUtil.e("头像图片不存在");
        } else {
            String imageName = realname+".png";
            File file = new File(newpath, imageName);
            LogUtil.e("头像图片存在："+Uri.fromFile(file));

            im_hand_portrait.setImageURI(Uri.fromFile(file));
        }

    }
}
