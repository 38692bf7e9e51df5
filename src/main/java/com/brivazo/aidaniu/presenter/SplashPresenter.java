/*
 * Holds two public mutable ints for the splash view and defines no methods.
 */
package com.brivazo.aidaniu.presenter;

import com.brivazo.aidaniu.ui.interfaces.ISplashView;

public class SplashPresenter extends BasePresenter<ISplashView> {
    public int Tiem = 3;
    public int role = -1;

}
