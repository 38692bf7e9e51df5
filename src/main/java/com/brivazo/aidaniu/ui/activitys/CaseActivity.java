/*
 * Shows the user's consultation cases in a paged list, with an edit mode for choosing rows and
 * deleting them on the server. onCreate and the retry button go through init, which asks
 * CasePresenter for a page. Pages come back through getCaseListBeanView, which merges them into
 * dataBeanList, and getResult removes the chosen rows after a delete. Reaching the bottom of the
 * list while scrolling is idle requests the next page. pageNum, dataBeanList and the selection
 * state (selectedList, selectedMap, selecAllFlage) are shared across all these callbacks, and rows
 * can only be chosen while flage is true.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.internal.LinkedHashTreeMap;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.CaseAdapter;
import com.brivazo.aidaniu.bean.GetCaseListBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.netUtils.NetworkUtlis;
import com.brivazo.aidaniu.presenter.CasePresenter;
import com.brivazo.aidaniu.ui.interfaces.ICaseView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaseActivity extends MVPActivity<ICaseView, CasePresenter> implements ICaseView, AdapterView.OnItemClickListener, View.OnClickListener, AbsListView.OnScrollListener {

    public static final String TAG = "CaseActivity";
    ImageView imBack;
    ListView lv_case;
    TextView tv_reConnectNet;

    TextView tvEdit;
    TextView tvEmpty;
    LinearLayout net_error_layout;
    CaseAdapter caseAdapter = null;

    ConstraintLayout deleteLayout;
    TextView tvDelete;
    CheckBox selecAll;
    TextView selectNumber;

    /**
     * flage is edit mode: while true, a row tap toggles its selection instead of opening the case,
     * and the delete bar and row check boxes are shown.
     */
    public boolean flage = false;
    /**
     * True only after select-all has checked every row; any single row tap clears it, and
     * getResult uses it to choose between a full reload and going on page by page.
     */
    public boolean selecAllFlage = false;

    private List<GetCaseListBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Static, so the chosen ids outlive this instance; back navigation, the edit toggle and
     * onDestroy each clear it. Ids are kept as strings in the order they were picked, and
     * getSelectedAll joins them for the delete request.
     */
    public static List<String> selectedList = new ArrayList();
    StringBuilder selectQuestion = new StringBuilder();
    /**
     * Maps each chosen id to its row position in dataBeanList; getResult uses these positions to
     * remove the deleted rows locally.
     */
    Map<String, Integer> selectedMap = new LinkedHashTreeMap<>();

    /**
     * footerView marks the end of the data; footerLoadView is shown while another page is being
     * fetched and is removed as soon as getCaseListBeanView runs.
     */
    View footerView;
    View footerLoadView;
    /**
     * Filled by onScroll: lastVisibleItem is one past the last visible position, so it equals
     * totalItemCount when the list's last item, footers included, is on screen.
     */
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * The page is 1-based. It goes up by one for each extra load, goes back to 1 on a full
     * reload, and after a delete counts only the full pages of the rows left.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    /**
     * Set to false when a later page comes back empty; nothing in this class sets it back to true,
     * so scroll loading and the refill in getResult stop for the rest of this instance.
     */
    private boolean isScrollLoad = true;

    @Override
    protected CasePresenter createPresenter() {
        return new CasePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case);
        //状态栏字体颜色
        StatusBarUtil.setTextDark(this, true);
        lv_case = findViewById(R.id.lv_case);
        lv_case.setVerticalScrollBarEnabled(false);
        lv_case.setFastScrollEnabled(false);

        footerView = LayoutInflater.from(this).inflate(R.layout.view_footer, null);
        footerLoadView = LayoutInflater.from(this).inflate(R.layout.view_footer_load, null);

        imBack = findViewById(R.id.back_img);
        imBack.setOnClickListener(this);
        tvEdit = findViewById(R.id.tv_edit);
        tvEdit.setOnClickListener(this);
        tvEmpty = findViewById(R.id.tv_empty);
        net_error_layout = findViewById(R.id.net_error_layout);
        tv_reConnectNet = findViewById(R.id.tv_reConnectNet);
        tv_reConnectNet.setOnClickListener(this);

        deleteLayout = findViewById(R.id.delete_layout);
        tvDelete = findViewById(R.id.tv_delete);
        selecAll = findViewById(R.id.selec_all);
        selectNumber = findViewById(R.id.tv_select_number);
        tvDelete.setOnClickListener(this);
        selecAll.setOnClickListener(this);
        init(pageNum, pageSize);
    }

    private void init(int pageNum, int pageSize) {
        // Without a network no request is made and the error layout with its retry text is shown;
        // the list listeners are attached only when a request goes out.
        if (NetworkUtlis.isNetworkAvailable()) {
            net_error_layout.setVisibility(View.GONE);
            lv_case.setVisibility(View.VISIBLE);

            mPresenter.getCaseListPresenter(pageNum, pageSize);
            lv_case.setSelector(new ColorDrawable(Color.TRANSPARENT));
            lv_case.setOnItemClickListener(this);
            lv_case.setOnScrollListener(this);
        } else {
            net_error_layout.setVisibility(View.VISIBLE);
            lv_case.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Leaving through back drops the selection, because selectedList is static and
                // would otherwise carry into the next instance.
                if (flage) {
                    flage = false;
                    selectedList.clear();
                    selectedMap.clear();
                    selectQuestion.delete(0, selectQuestion.length());
                }
                startActivity(new Intent(CaseActivity.this, AdvisoryMainActivity.class));
                finish();
                break;
            case R.id.tv_reConnectNet:
                if (NetworkUtlis.isNetworkAvailable()) {
                    // Retries with the current pageNum, so a first load that failed asks for page
                    // 1 again.
                    init(pageNum, pageSize);
                } else {
                    XToastUtils.toast("网络异常！");
                }
                break;

            case R.id.tv_edit:
                // Editing needs at least one row; dataBeanList only gets rows in the same branch
                // that creates caseAdapter, so this check also keeps caseAdapter from being used
                // while still null.
                if (dataBeanList.size() > 0) {
                    if (flage) {
                        flage = false;
                    } else {
                        flage = true;
                    }
                    tvEdit.setText(flage ? "完成" : "编辑");
                    deleteLayout.setVisibility(flage ? View.VISIBLE : View.GONE);
                    caseAdapter.setShowCheckBox(flage);
                    // Entering and leaving edit mode both start from an empty selection: the flag,
                    // both collections, each row's checked state, the select-all box and the
                    // counter are reset together.
                    selecAllFlage = false;
                    selectedList.clear();
                    selectedMap.clear();
                    selectQuestion.delete(0, selectQuestion.length());
                    for (GetCaseListBean.DataBean bean : dataBeanList) {
                        bean.setChecked(false);
                    }
                    selecAll.setChecked(false);
                    matcherSearchText("0");
                    caseAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_delete:
                // Ids are joined with "|", so an empty string means no row is chosen.
                String selectedAll = getSelectedAll();
                LogUtil.i("要删除的咨询案例：" + selectedAll);
                if (TextUtils.isEmpty(selectedAll)) {
                    XToastUtils.toast("请选择要删除的咨询案例");
                } else {
                    deleteCateView(selectedAll);
                }
                break;
            case R.id.selec_all:
                onSelectAll();
                break;
        }
    }

    public void deleteCateView(final String selectedIds) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CaseActivity.this);
        View view = LayoutInflater.from(CaseActivity.this).inflate(R.layout.delete_case_dialog, null);
        // 要创建的视图
        builder.setView(view);
        TextView cancel_case = view.findViewById(R.id.tv_cancel);
        TextView delete_case = view.findViewById(R.id.tv_delete);

        // show() both builds and displays the dialog; the returned instance is kept so both
        // buttons can dismiss it.
        final AlertDialog alertDialog = builder.show();
        // 设置取消键
        cancel_case.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // 设置删除键
        delete_case.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // The delete is sent only after this confirmation, with the same joined id string
                // that was already checked for emptiness.
                onDeleteCast(selectedIds);
            }
        });

    }

    /**
     * 删除案例
     *
     * @param selectedIds
     */
    private void onDeleteCast(String selectedIds) {
        LogUtil.e("删除的案例id有：" + selectedIds);
        mPresenter.deleteCaseListPresenter(selectedIds);
    }

    @Override
    public void getResult(int result) {
        // A result of 0 shows the empty message in place of the list and blanks the edit label;
        // dataBeanList itself is left as it was.
        if (result == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            lv_case.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
            tvEdit.setText("");
        } else {
            // Rows are removed from the highest position down so one removal does not shift the
            // next: positions 2 and 5 go as 5, then 2, whereas removing 2 first would move the row
            // at 5 to 4.
            selectedMap = sortMap(selectedMap);
            for (String item : selectedMap.keySet()) {
                int postion = selectedMap.get(item);
                // postion is an int, so this calls remove by index rather than remove by object.
                dataBeanList.remove(postion);
            }
            // After a delete the screen stays in edit mode, so more rows can be chosen right away.
            flage = true;
            selectedList.clear();
            selectedMap.clear();
            matcherSearchText("0");
            // Clearing the saved position stops the next page load from jumping to the row last
            // opened.
            Global.caseItemNum = 0;
            caseAdapter.notifyDataSetChanged();
            LogUtil.d("删除案件成功" + flage);
            // With select-all, every row shown was deleted, so the list is rebuilt from page 1 and
            // edit mode is left.
            if (selecAllFlage) {
                pageNum = 1;
                init(pageNum, pageSize);
                flage = false;
                deleteLayout.setVisibility(View.GONE);
                tvEdit.setText("编辑");
                caseAdapter.setShowCheckBox(flage);
            } else {
                // The deleted rows moved the server's pages up, so loading goes on from the page
                // that holds the first row not shown yet (29 rows left: page 2 again).
                pageNum = caseAdapter.getCount() / pageSize;
                // When fewer than a page of rows remains, that page is fetched right away so the
                // list can still reach the scroll-load threshold. For example, 15 rows minus 10
                // deleted leaves 5, and 5 < 15: page 1 is fetched again.
                if (caseAdapter.getCount() < pageSize && isScrollLoad) {
                    //当前显示的条目数小于每页请求的数量时，自动加载下一页
                    LogUtil.d("当前显示条目条数：" + caseAdapter.getCount());
                    pageNum++;
                    LogUtil.i("加载 第 " + pageNum + "  页。。。");
                    lv_case.addFooterView(footerLoadView, null, false);
                    mPresenter.getCaseListPresenter(pageNum, pageSize);
                }
            }
            // The select-all box is cleared after either branch, because the rows it covered are
            // gone.
            selecAllFlage = false;
            selecAll.setChecked(selecAllFlage);
        }
    }


    /**
     * Returns a new insertion-ordered map whose entries run from the largest value to the
     * smallest, leaving the input unchanged; for example {a=1, b=4, c=2} gives {b=4, c=2, a=1},
     * and an empty map gives an empty map.
     */
    public static Map<String, Integer> sortMap(Map<String, Integer> map) {
        //这里将map.entrySet()转换成list
        List<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(map.entrySet());
        //然后通过比较器来实现降排序
        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                //降序排序
                return o2.getValue() - (o1.getValue());
            }
        });

        Map<String, Integer> newMap = new LinkedHashMap<String, Integer>();

        for (int i = 0; i < list.size(); i++) {
            newMap.put(list.get(i).getKey(), list.get(i).getValue());
        }
        LogUtil.e(newMap.toString());

        return newMap;
    }

    /**
     * Works as a toggle: if select-all is on, every row is unchecked; otherwise every row is
     * checked and its id and position recorded. Both branches start from an empty selection, so
     * earlier single picks are replaced, not merged.
     */
    private void onSelectAll() {
        selectedList.clear();
        selectedMap.clear();
        if (selecAllFlage) {
            selecAllFlage = false;
            for (GetCaseListBean.DataBean dataBean : dataBeanList) {
                dataBean.setChecked(false);
            }
        } else {
            selecAllFlage = true;
            for (int i = 0; i < dataBeanList.size(); i++) {
                dataBeanList.get(i).setChecked(true);
                selectedList.add(dataBeanList.get(i).getId() + "");
                selectedMap.put(dataBeanList.get(i).getId() + "", i);
                LogUtil.d("全选：" + dataBeanList.get(i).getId() + " postion" + i + "  \n ");
            }
        }
        selecAll.setChecked(selecAllFlage);
        caseAdapter.notifyDataSetChanged();
        matcherSearchText(selectedList.size() + "");
        LogUtil.i("全选选中的：" + selectedList.toString());
    }

    /**
     * 获取咨询案例
     *
     * @param listBean
     */
    @Override
    public void getCaseListBeanView(GetCaseListBean listBean) {
        // The loading footer goes away whatever the result, so it never outlives its request.
        lv_case.removeFooterView(footerLoadView);
        if (listBean != null && listBean.getData() != null && listBean.getData().size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            lv_case.setVisibility(View.VISIBLE);
            // A page replaces the rows from its first position on (page 1: the whole list).
            dataBeanList.subList(Math.min((pageNum - 1) * pageSize, dataBeanList.size()), dataBeanList.size()).clear();
            // For example, pageNum 2 with 20 rows held drops rows 15 to 19 before this page is
            // appended, so a page fetched again replaces its old copy instead of duplicating it.
            dataBeanList.addAll(listBean.getData());
            LogUtil.d("CaseActivity案件 " + dataBeanList.toString());
            // The adapter is built once, around dataBeanList; later pages pass the same list to
            // onDateChange.
            if (caseAdapter == null) {
                caseAdapter = new CaseAdapter(CaseActivity.this, dataBeanList);
                lv_case.setAdapter(caseAdapter);
            } else {
                caseAdapter.onDateChange(dataBeanList);
            }
            // Scrolls back to the row last opened from this screen, then clears the saved position
            // so later pages don't jump there.
            lv_case.setSelection(Global.caseItemNum);
            selecAllFlage = false;
            selecAll.setChecked(selecAllFlage);
            caseAdapter.notifyDataSetChanged();
            Global.caseItemNum = 0;
        } else {
            // An empty later page means the end was reached, so the end footer is added and scroll
            // loading stops; an empty or missing first page shows the empty state instead.
            if (pageNum > 1 && listBean.getData().size() == 0) {
                lv_case.addFooterView(footerView, null, false);
                caseAdapter.notifyDataSetChanged();
                isScrollLoad = false;
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
                lv_case.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.GONE);
                tvEdit.setText("");
            }
        }
    }

    /**
     * 登录账户异常
     */
    @Override
    public void loginOutUserView() {
        LogUtil.e("CaseActivity 登录账户异常");
        // The stay-logged-in preference is turned off before the login screen opens; its answer
        // returns to onActivityResult with request code 10001.
        PreferencesUtils.setPreferenceLoging("keep_log_in", false);
        switchActivity();
    }

    /**
     * 切换登录
     */
    private void switchActivity() {
        startActivityForResult(new Intent(CaseActivity.this, OneKeyLoginActivity.class), 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult   " + data + "  " + requestCode + "  " + resultCode);
        // Every return restarts paging from page 1.
        pageNum = 1;
        // Result code 200 from the login screen reloads at once; otherwise the list reloads only
        // if getLogin returns true, and the screen closes when it returns false.
        if (requestCode == 10001 && resultCode == 200) {
            mPresenter.getCaseListPresenter(pageNum, pageSize);
        } else {
            if (getLogin())  //判断是否登录
            {
                mPresenter.getCaseListPresenter(pageNum, pageSize);
            } else {
                finish();
            }
        }
    }

    @Override
    public void fetchedData(String info) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Item 点击：编辑模式下切换选中，否则进入咨询详情
     *
     * @param adapterView
     * @param view
     * @param i
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (flage) {
            // A single tap ends a full selection, so the select-all box is cleared before the row
            // is toggled.
            if (selecAllFlage) {
                selecAllFlage = false;
                selecAll.setChecked(false);
            }
            if (dataBeanList.get(i).isChecked()) {
                dataBeanList.get(i).setChecked(false);
                selectedList.remove(dataBeanList.get(i).getId() + "");
                selectedMap.remove(dataBeanList.get(i).getId() + "");
            } else {
                dataBeanList.get(i).setChecked(true);
                selectedList.add(dataBeanList.get(i).getId() + "");
                // The position i stored here is what getResult later removes; ids are keyed as
                // text, so removal uses the same string form as adding.
                selectedMap.put(dataBeanList.get(i).getId() + "", i);
            }
            caseAdapter.notifyDataSetChanged();
            matcherSearchText(selectedList.size() + "");
            LogUtil.i("选中的：" + selectedList.toString());
        } else {
            // Outside edit mode the tapped position and case id go into Global; the position is
            // used to scroll back when the list reloads.
            Global.caseItemNum = i;
            Intent intent = new Intent();
            Global.CaseId_Talk = dataBeanList.get(i).getId();
            intent.setClass(CaseActivity.this, TalkAdvisoryActivity.class);
            startActivity(intent);
        }
    }

    //高亮显示已选择的数量
    public void matcherSearchText(String number) {
        // The count is compiled as a regex and every match in the text gets the highlight color;
        // the fixed words hold no digits, so only the count is colored, e.g. "12" at characters 3
        // to 5.
        String text = "已选择" + number + "个";

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        Pattern pattern = Pattern.compile(number);
        Matcher matcher = pattern.matcher(builder);
        while (matcher.find()) {
            int start = matcher.start();    // 起始下标
            int end = matcher.end();    // 结束下标
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_f3)),
                    start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        selectNumber.setText(builder);

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("===onPause===");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("===onStop===");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static selection so a later instance starts empty; the other fields reset
        // here belong to this instance.
        selectedList.clear();
        selectedMap.clear();
        flage = false;
        selecAllFlage = false;
        deleteLayout.setVisibility(View.GONE);
        tvEdit.setText("编辑");
        pageNum = 1;
        pageSize = 15;
        LogUtil.e("===onDestroy===");

    }

    public String getSelectedAll() {
        // Builds the ids in pick order: ["12", "30"] gives "12|30", and an empty selection gives
        // "".
        selectQuestion.setLength(0);
        for (int i = 0; i < selectedList.size(); i++) {
            if (i == 0) {
                selectQuestion = new StringBuilder(selectedList.get(i));
            } else {
                selectQuestion.append("|").append(selectedList.get(i));
            }
        }
        return selectQuestion.toString();
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LogUtil.i("数据集最后一项的索引:  " + lastVisibleItem + "      列表适配器中的项目数:  " + totalItemCount + " isScroll=" + isScrollLoad);
        // Loads the next page only when scrolling has stopped, the last item (footers included) is
        // on screen and loading is still allowed. Example: 15 items, first visible 8, 7 visible
        // gives 15 == 15, so page 2 is requested.
        if (totalItemCount == lastVisibleItem && scrollState == this.SCROLL_STATE_IDLE && isScrollLoad) {
            // The footer is added before the request and removed in getCaseListBeanView when the
            // page comes back.
            lv_case.addFooterView(footerLoadView, null, false);
            pageNum++;
            LogUtil.i("加载 第 " + pageNum + "  页。。。");
            mPresenter.getCaseListPresenter(pageNum, pageSize);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }


}
