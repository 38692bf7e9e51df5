/*
 * Base class for presenters: it holds a view between attachView and detachView and exposes the
 * server interface through modelAPI. On detach, the view is replaced by a dynamic proxy that
 * implements the same app interfaces but only logs each call. Late network callbacks can therefore
 * still call getView() without touching a destroyed page. noNetWork lets subclasses skip a request
 * when the device is offline.
 */
package com.brivazo.aidaniu.presenter;

import com.brivazo.aidaniu.model.ModelAPI;
import com.brivazo.aidaniu.model.net.IScanningApi;
import com.brivazo.aidaniu.netUtils.NetworkUtlis;
import com.brivazo.aidaniu.utils.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter 基类：绑定/解绑视图，持有网络接口 modelAPI。
 */
public class BasePresenter<V> {

    //网络接口
    public IScanningApi modelAPI = new ModelAPI();

    /**
     * Holds the real view only between attachView and detachView, and after detach it holds the
     * do-nothing proxy.
     */
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    /**
     * 解绑视图：换成空实现，页面销毁后才返回的网络回调不再操作页面
     */
    public void detachView() {
        // If attachView was never called, the field stays null and getView() still returns null.
        if (mView != null) {
            mView = emptyView(mView);
        }
    }

    public V getView() {
        return mView;
    }

    /**
     * 当前是否无网络
     */
    public boolean noNetWork() {
        // Returns true when offline, so callers check it first and return before starting a
        // request.
        if (!NetworkUtlis.isNetworkAvailable()) {
            LogUtil.e("当前无网络，不发起请求");
            return true;
        }
        return false;
    }

    //生成与原视图实现相同（本应用）接口、但什么都不做的对象
    @SuppressWarnings("unchecked")
    private V emptyView(V view) {
        List<Class<?>> interfaces = new ArrayList<>();
        // getInterfaces() reports only the interfaces a class declares itself, so the loop climbs
        // the superclass chain to collect the ones inherited from base pages as well.
        for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                //视图接口都是本应用的公开接口
                if (Modifier.isPublic(i.getModifiers()) && i.getName().startsWith("com.brivazo.aidaniu.")
                        && !interfaces.contains(i)) {
                    interfaces.add(i);
                }
            }
        }
        return (V) Proxy.newProxyInstance(view.getClass().getClassLoader(), interfaces.toArray(new Class<?>[0]),
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        LogUtil.d("页面已解绑，忽略调用：" + method.getName());
                        // Returning null for a primitive return type from a proxy raises
                        // NullPointerException in the caller, so the common primitives get zero or
                        // false instead.
                        Class<?> type = method.getReturnType();
                        if (type == boolean.class) return false;
                        if (type == int.class) return 0;
                        if (type == long.class) return 0L;
                        if (type == float.class) return 0f;
                        if (type == double.class) return 0d;
                        return null;
                    }
                });
    }
}
