/*
 * Extends ILoadingView<String> with callbacks for both order bean types, a pay jump carrying a
 * result String and a pay type, and a PDF load taking a name, a URL and a type. It also has three
 * no-argument actions.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.CreateOrderBean;
import com.brivazo.aidaniu.bean.CreateOrderWx2Bean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface IWebView extends ILoadingView<String> {

    void createOrderBeanView(CreateOrderBean orderBean);

    void createOrderWx2View(CreateOrderWx2Bean orderWx2Bean);

    void getOpinionUrlView();

    void jumpToPay(String result, int payType);

    void singleLogin();

    void loadPdfView(String documentName, String fileUrl, int type);

    void goRecharge();
}
