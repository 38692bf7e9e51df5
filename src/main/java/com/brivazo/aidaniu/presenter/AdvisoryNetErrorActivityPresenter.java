package com.brivazo.aidaniu.presenter;

import com.brivazo.aidaniu.ui.interfaces.IAdvisoryNetErrorActivityView;

/**
 * 网络异常界面
 */
public class AdvisoryNetErrorActivityPresenter extends BasePresenter<IAdvisoryNetErrorActivityView>{

}
