/*
 * View contract for complaints: adds to ILoadingView<String> an upload-success string, a
 * yijianFanKuiView signal and finshActivity.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IComplaintView extends ILoadingView<String> {

    void uploadSuccess(String dataString);

    void yijianFanKuiView();

    void finshActivity();
}
