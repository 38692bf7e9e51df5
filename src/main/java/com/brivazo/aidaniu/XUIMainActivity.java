/*
 * Shows a demo screen that loads a remote image, binds two views through ButterKnife, and wires
 * buttons to a coin-message dialog, a ripple trigger, a date picker and a custom app-update
 * dialog. onCreate must inflate the layout before ButterKnife.bind fills stvMessage and
 * rippleView, and both must be bound before the listeners and badge below use them. The date
 * picker is built once on first use and kept in mDatePicker. The update dialog is shown and
 * dismissed through the shared AppDialog.INSTANCE, and its OK button hands the download to
 * AppUpdater along with this build's version code.
 */
package com.brivazo.aidaniu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.king.app.dialog.AppDialog;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.http.OkHttpManager;
import com.brivazo.aidaniu.http.BuildApi;
import com.brivazo.aidaniu.ui.view.NavRemindDialog;
import com.brivazo.aidaniu.ui.view.address.AddressAreaPickerView;
import com.brivazo.aidaniu.ui.view.address.AddressBean;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.data.DateUtils;

import java.util.Date;
import java.util.List;

public class XUIMainActivity extends AppCompatActivity {
    private AppUpdater mAppUpdater;
    private ProgressBar progressBar;
    private TextView textView;
    private TextView text_address_id;
    private AddressAreaPickerView areaPickerView;

    private String villageId;

    // bound by XUIMainActivity_ViewBinding
    SuperTextView stvMessage;
    RippleView rippleView;

    private Badge mBadge;

    private List<AddressBean> addressBeans;
    private Toast toast;

    private int[] i;

    private String imageUrl = "http://static.download-host.example/static/img/4.png"; //图片地址
    private String mUrl = "http://static.download-host.example/static/app/AIDaniu.apk";

    public XUISimplePopup mMenuPopup;
    /**
     * Created by shoDataTime on its first call and reused for every later show, so its listeners
     * and title are set only once.
     */
    private TimePickerView mDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);

        // Fills stvMessage and rippleView. It must run after setContentView, since the binding
        // looks the views up in the window's decor view, and before the rippleView and stvMessage
        // calls below, which would otherwise hit null fields.
        ButterKnife.bind(this);

        ImageView imageView = findViewById(R.id.main_image); //图片控件
        // The image URL is passed through BuildApi.mapUrl before ImageLoader loads it into
        // main_image.
        ImageLoader.getInstance().displayImage(BuildApi.mapUrl(imageUrl), imageView); //加载图片

        final Button btnClick = findViewById(R.id.btn_initialization);
        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh NavRemindDialog on every click with a fixed coin message; only a
                // negative button is set, and it just dismisses the dialog.
                NavRemindDialog.Builder builder = new NavRemindDialog.Builder(XUIMainActivity.this);

                builder.setMessage("大牛币:50");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }

        });

        textView = findViewById(R.id.text_view);
        text_address_id = findViewById(R.id.text_address_id);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text view plays the ripple on rippleView at fixed coordinates, not
                // at the point the user touched.
                rippleView.animateRipple(787f, 106f);
            }
        });


        rippleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.e(event.getX() + "==========" + event.getY());
                // Returning false leaves the event unconsumed, so the ripple view's own touch
                // handling still runs after the coordinates are logged.
                return false;
            }
        });

        stvMessage.setRightString("      ");

        // Binds a badge showing the number 1 to stvMessage's right text view, centred vertically
        // at the end; the true flags mark the padding and text size as dp values.
        mBadge = new BadgeView(this).bindTarget(stvMessage.getRightTextView())
                .setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.END)
                .setBadgePadding(3, true)
                .setBadgeTextSize(9, true)
                .setBadgeNumber(1);

        findViewById(R.id.btn_date_picker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shoDataTime();
            }
        });
        findViewById(R.id.btn6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBtn6();
            }
        });

    }


    /**
     * Selecting a date logs it and shows it in a toast in yyyyMMdd form, while each scroll of the
     * wheels only logs a fixed change message.
     */
    public void shoDataTime() {
        if (mDatePicker == null) {
            mDatePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelected(Date date, View v) {//选中事件回调
                    LogUtil.e("获取到的时间是====" + DateUtils.date2String(date, DateUtils.yyyyMMdd.get()));
                    XToastUtils.toast(DateUtils.date2String(date, DateUtils.yyyyMMdd.get()));
                }
            })
                    .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                        @Override
                        public void onTimeSelectChanged(Date date) {
                            Log.i("pvTime", "onTimeSelectChanged");
                        }
                    })
                    .setTitleText("日期选择")
                    .build();
        }
        // Runs on every call, including the first, and always shows the same picker instance.
        mDatePicker.show();
    }

    /**
     * Inflates the custom update layout with a null parent, fills in a fixed title and change
     * list, and shows it through the AppDialog singleton; both buttons close it through that same
     * singleton rather than through a dialog reference.
     */
    private void clickBtn6() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_update_app_custom, null);

        ((TextView) dialogView.findViewById(R.id.tvTitle)).setText("自定义弹框升级");
        ((TextView) dialogView.findViewById(R.id.tvContent)).setText("1、新增某某功能、\n2、修改某某问题、\n3、优化某某BUG、");
        ((Button) dialogView.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        ((Button) dialogView.findViewById(R.id.btnOK)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download URL is passed through BuildApi.mapUrl, the APK is saved as
                // AppUpdater.apk, and the current build's VERSION_CODE is given to the updater.
                mAppUpdater = new AppUpdater.Builder()
                        .serUrl(BuildApi.mapUrl(mUrl))
                        .setVersionCode(BuildConfig.VERSION_CODE)
                        .setFilename("AppUpdater.apk")
                        .setVibrate(true)
                        .build(XUIMainActivity.this);
                // The OkHttp-based manager is set before start() is called; the dialog is then
                // closed once start() returns.
                mAppUpdater.setHttpManager(OkHttpManager.getInstance()).start();
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(this, dialogView);
    }

}
