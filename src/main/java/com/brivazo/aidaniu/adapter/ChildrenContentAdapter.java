/*
 * Shows the sub-categories of one category as selectable tiles in a RecyclerView and folds lists
 * of more than nine entries behind a "more" tile and a "collapse" tile. A tap toggles a tile's
 * selected look and keeps the selected holders in the static selectedList, which every instance
 * shares. It then passes the selected names, joined with "##", to the listener.
 * Global.selectCategoryPosition records which category owns that shared selection, and a tap in
 * another category first clears the old one. Selected holders are marked not recyclable, so their
 * views keep the selected look and the name text used when joining.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.CategoriListDetailsBean;
import com.brivazo.aidaniu.common.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * recycleview子分类item的adapter
 */

public class ChildrenContentAdapter extends RecyclerView.Adapter<ChildrenContentAdapter.ViewHolder> {

    private List<CategoriListDetailsBean.DataBean.Children.Childrenx> childrenBeanList;
    private Context mContext;

    /**
     * The three types share one layout and only decide which text and click action
     * onBindViewHolder gives a tile.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_SEE_MORE = 1;
    private static final int TYPE_HIDE = 2;

    /**
     * False shows the folded form; the more and collapse tiles flip it and then call
     * notifyDataSetChanged.
     */
    private boolean mOpen = false;

    /**
     * Static, so an adapter for another category still sees the holders selected in an earlier
     * one, which is what lets the click handler reset them. The field is replaced by a new list on
     * a category switch, so it should be read again rather than kept as a reference.
     */
    public static List<ViewHolder> selectedList = new ArrayList<>();
    /**
     * Index of the category this adapter shows, compared with Global.selectCategoryPosition to
     * tell whether the shared selection belongs here.
     */
    private int selectCategoryPosition;
    public String baseName = "";
    private OnItemClickListion mOnItemClickListener;

    public ChildrenContentAdapter(Context context, List<CategoriListDetailsBean.DataBean.Children.Childrenx> childrenBeanList,
                                  int selectCategoryPosition) {
        this.childrenBeanList = childrenBeanList;
        this.mContext = context;
        this.selectCategoryPosition = selectCategoryPosition;
    }

    public void setOnItemClickListener(OnItemClickListion mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 12 children: folded, positions 0 to 7 are names and 8 is the more tile;
        // open, 0 to 11 are names and 12 is the collapse tile. With nine or fewer children every
        // position is a name and no toggle tile appears.
        if (childrenBeanList.size() <= 9) {
            return TYPE_NORMAL;
        } else {
            if (mOpen) {
                if (position == childrenBeanList.size()) {
                    return TYPE_HIDE;
                } else {
                    return TYPE_NORMAL;
                }
            } else {
                if (position == 8) {
                    return TYPE_SEE_MORE;
                } else {
                    return TYPE_NORMAL;
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_children_content_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        //判断当前view的类型
        if (getItemViewType(position) == TYPE_HIDE) {
            // The collapse tile returns before the selection listener below is set, so its tap
            // only folds the list and never changes the selection.
            holder.tv_scene_name.setText("^ 收起");
            holder.llSceneItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOpen = false;
                    notifyDataSetChanged();
                }
            });
            return;

        } else if (getItemViewType(position) == TYPE_SEE_MORE) {
            // Position 8 is used for this tile, so when folded the ninth child is shown only after
            // the list is opened.
            holder.tv_scene_name.setText("更多……");
            holder.llSceneItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOpen = true;
                    notifyDataSetChanged();
                }
            });
            return;

        } else {
            // A trimmed name of "空" hides the text but keeps the tile. Visibility is set in both
            // cases because the holder may have shown a different child before.
            String name = childrenBeanList.get(position).getName().trim();
            if (name.equals("空")) {
                holder.tv_scene_name.setVisibility(View.GONE);
            }else {
                holder.tv_scene_name.setVisibility(View.VISIBLE);
            }
            holder.tv_scene_name.setText(name);
            // 选中的 holder 不回收（见下面的点击），一直显示它选中的条目；该条目换了 holder 显示时
            // （展开、收起后重新绑定），选中样式和 selectedList 里的记录移到现在这个 holder
            for (int i = 0; i < selectedList.size(); i++) {
                // This runs only when this adapter owns the shared selection. The match is by
                // displayed text, so if two children have the same name, the record moves to
                // whichever of their holders binds last.
                if (Global.selectCategoryPosition == selectCategoryPosition && selectedList.get(i) != holder
                        && name.equals(selectedList.get(i).tv_scene_name.getText().toString())) {
                    selectedList.get(i).setIsRecyclable(true);
                    selectedList.set(i, holder);
                    holder.setIsRecyclable(false);
                    holder.llSceneItem.setBackgroundResource(R.drawable.grid_item_select_bg);
                    holder.tv_scene_name.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.checkBox.setBackgroundResource(R.mipmap.icon_check_yes);
                    holder.checkBox.setChecked(true);
                }
            }
        }

        //设置点击监听器
        holder.llSceneItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//              在这个逻辑里面添加子类的名字字符串以及找到对应的checkbox对象
                if (Global.selectCategoryPosition != ChildrenContentAdapter.this.selectCategoryPosition) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        selectedList.get(i).llSceneItem.setBackgroundResource(R.drawable.grid_item_unchecked_bg);
                        selectedList.get(i).tv_scene_name.setTextColor(mContext.getResources().getColor(R.color.shouye_tab_tv_color));
                        selectedList.get(i).checkBox.setBackgroundResource(R.mipmap.icon_check_select);
                        selectedList.get(i).checkBox.setChecked(false);
                        selectedList.get(i).setIsRecyclable(true);

                    }
                    //切换分类后立马清空之前的list数据
                    selectedList = new ArrayList<ViewHolder>();

                    //隐藏上次的提交
                    if (GetegoriListDetailsAdapter.lastestShowSubmit != null)
                        GetegoriListDetailsAdapter.lastestShowSubmit.setVisibility(View.GONE);
                }
                // Ownership is set before the toggle, so later binds and taps in this adapter
                // treat the selection as their own.
                Global.selectCategoryPosition = ChildrenContentAdapter.this.selectCategoryPosition;

                // The check state is read before it is flipped at the end of this method, so a
                // checked box here means this tap deselects.
                if (holder.checkBox.isChecked()) {
                    holder.llSceneItem.setBackgroundResource(R.drawable.grid_item_unchecked_bg);
                    holder.tv_scene_name.setTextColor(mContext.getResources().getColor(R.color.shouye_tab_tv_color));
                    holder.checkBox.setBackgroundResource(R.mipmap.icon_check_select);
                    selectedList.remove(holder);
                    holder.setIsRecyclable(true);
                } else {
                    holder.llSceneItem.setBackgroundResource(R.drawable.grid_item_select_bg);
                    holder.tv_scene_name.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.checkBox.setBackgroundResource(R.mipmap.icon_check_yes);
                    selectedList.add(holder);
                    // Kept out of recycling while selected, so RecyclerView does not hand this
                    // holder, still styled as selected, to another position.
                    holder.setIsRecyclable(false);

                }
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
//              拼接选中项的名字并回调
                String selected = "";
                // Names are joined in selectedList order, which is tap order: tapping A, B and
                // then C, and then deselecting B, gives "A##C".
                for (int i = 0; i < selectedList.size(); i++) {
                    if (i == 0)
                        selected += selectedList.get(i).tv_scene_name.getText().toString();
                    else {
                        selected += ("##" + selectedList.get(i).tv_scene_name.getText().toString());
                    }
                }
                // The listener must be set before the first tap. It receives the whole current
                // selection, which is an empty string after the last tile is deselected.
                mOnItemClickListener.onItemClick(holder.llSceneItem, selected);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows. The folded count of 9 includes the more tile, and the
        // open count adds one row for the collapse tile.
        if (childrenBeanList != null && childrenBeanList.size() != 0) {
            if (childrenBeanList.size() > 9) {
                if (mOpen) {
                    return childrenBeanList.size() + 1;
                } else {
                    return 9;
                }
            } else {
                return childrenBeanList.size();
            }
        }

        return 0;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_scene_name;
        LinearLayout llSceneItem;
        public CheckBox checkBox;
        public View checkLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_scene_name = (TextView) itemView.findViewById(R.id.tv_scene_name);
            llSceneItem = (LinearLayout) itemView.findViewById(R.id.ll_scene_item);
            checkBox = itemView.findViewById(R.id.check_box);
            checkLayout = itemView.findViewById(R.id.check_layout);

        }
    }

    /**
     * content holds the "##"-joined names of every selected tile, not only the one just tapped.
     */
    public interface OnItemClickListion {
        void onItemClick(View view, String content);
    }
}
