/*
 * Connects CriminalActivity's view fields to views in its layout and routes clicks on the
 * reconnect text and the wave animation to onViewClicked. The one-argument constructor searches
 * the window's decor view, so the content view must already be set. Each required lookup throws
 * when an id is missing or has the wrong type. unbind reverses the work once, clearing fields and
 * listeners; a second call throws IllegalStateException.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class CriminalActivity_ViewBinding implements Unbinder {
    private CriminalActivity target;

    /**
     * Kept so unbind can remove the click listeners from the same views.
     */
    private View tvReConnectNetClickView;
    private View svgWaveClickView;

    @UiThread
    public CriminalActivity_ViewBinding(CriminalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CriminalActivity_ViewBinding(final CriminalActivity target, View source) {
        this.target = target;

        // The activity's fields are assigned directly, so they must not be private.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.criminal_recycler_view, "field 'recyclerView'", RecyclerView.class);

        //网络异常相关类初始化
        target.net_error_layout = Utils.findRequiredViewAsType(source, R.id.net_error_layout, "field 'net_error_layout'", LinearLayout.class);
        target.tts_layout = Utils.findRequiredViewAsType(source, R.id.tts_layout, "field 'tts_layout'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_reConnectNet, "field 'tv_reConnectNet' and method 'onViewClicked'");
        target.tv_reConnectNet = Utils.castView(view, R.id.tv_reConnectNet, "field 'tv_reConnectNet'", TextView.class);
        tvReConnectNetClickView = view;
        // The debouncing listener passes a click on to onViewClicked, which tells the two views
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View waveView = Utils.findRequiredView(source, R.id.svg_wave, "field 'svg_wave' and method 'onViewClicked'");
        target.svg_wave = Utils.castView(waveView, R.id.svg_wave, "field 'svg_wave'", SVGAImageView.class);
        svgWaveClickView = waveView;
        waveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The microphone image only gets a field here; the activity sets its touch listener
        // itself.
        target.iv_voice_photo = Utils.findRequiredViewAsType(source, R.id.iv_voice_photo, "field 'iv_voice_photo'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CriminalActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.recyclerView = null;

        //清除网络异常相关类
        target.net_error_layout = null;
        target.tts_layout = null;
        target.tv_reConnectNet = null;
        target.svg_wave = null;
        target.iv_voice_photo = null;

        // The listeners are removed so the views no longer refer back to the activity.
        tvReConnectNetClickView.setOnClickListener(null);
        tvReConnectNetClickView = null;
        svgWaveClickView.setOnClickListener(null);
        svgWaveClickView = null;
    }
}
