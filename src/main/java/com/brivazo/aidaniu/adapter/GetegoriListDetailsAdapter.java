/*
 * Lists categories in a RecyclerView. Each row has a name, a focus icon loaded off the main
 * thread, and a two-column grid of its child items driven by a fresh ChildrenContentAdapter.
 * Selection is shared across rows: the static ChildrenContentAdapter.selectedList decides whether
 * a row's submit button shows. The static lastestShowSubmit, together with the question and
 * baseCode fields, records where the last grid tap happened. A tap on a row header or on submit
 * clears the shared selection and then reports to mOnItemClickListener, so setOnItemClickListener
 * must be called before the list can be tapped.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.CategoriListDetailsBean;
import com.brivazo.aidaniu.executor.DefaultExecutorSupplier;
import com.brivazo.aidaniu.utils.FileUtil;

import java.util.List;

public class GetegoriListDetailsAdapter extends RecyclerView.Adapter<GetegoriListDetailsAdapter.ViewHolder>{



    private List<CategoriListDetailsBean.DataBean.Children> childrenBeanList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Content of the most recent grid tap; it is what the submit button reports.
     */
    public String question;
    private int size ;
    public String baseName;
    /**
     * Position of the outer row whose grid was tapped last.
     */
    public int baseCode = 0;
    private ImageView currentFocusView;
    /**
     * Static, so every instance of this adapter shares it; it points at the submit button of the
     * row whose grid was tapped last.
     */
    public static TextView lastestShowSubmit;

    public GetegoriListDetailsAdapter(Context mContext, List<CategoriListDetailsBean.DataBean.Children> childrenBeanList)
    {
        this.mContext = mContext;
        this.childrenBeanList = childrenBeanList;
        // Field initialisers run before the constructor body, so the false given where firstInit
        // is declared below is overwritten with true here.
        this.firstInit = true;
    }

    private  boolean firstInit = false;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_getegorilistdetails_view, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
{
        // getName must not be null, since trim is called on it. A null focus icon becomes an empty
        // string, which getImgUrl turns into the bare base address.
        String name = childrenBeanList.get(position).getName().trim();
        String iconFocus = (childrenBeanList.get(position).getIconFocus() == null ? "" : childrenBeanList.get(position).getIconFocus().trim());
        final  String imageFocusUrl = getImgUrl(iconFocus);
        if (childrenBeanList.size() < 1) {
            holder.tv_scenes_name.setVisibility(View.GONE);
        } else {
            holder.tv_scenes_name.setVisibility(View.VISIBLE);
        }

        // A name equal to 空 marks a row without a picture, so the photo view is hidden; the name
        // text is still set.
        if(name.equals("空")){
            holder.iv_scenes_photo.setVisibility(View.GONE);
        }else{
            holder.iv_scenes_photo.setVisibility(View.VISIBLE);
        }
        holder.tv_scenes_name.setText(name);
        // The bitmap is fetched on a background thread. The ImageView is only set after posting
        // back to the main thread, where views must be changed, and only while its tag still
        // holds this URL, so a late fetch does not land on a holder rebound to another row.
        holder.iv_scenes_photo.setTag(imageFocusUrl);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                       final Bitmap focusBitmap = FileUtil.getBitmapFromURL(imageFocusUrl);

                        //更新UI
                            DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (imageFocusUrl.equals(holder.iv_scenes_photo.getTag())) {
                                        FileUtil.setImageBitmap(mContext,holder.iv_scenes_photo,focusBitmap,R.drawable.default_image);
                                    }
                                }
                            });

                    }
                });

        // A row with no children is a leaf: its header is enabled and shows the right arrow. A row
        // with children disables the header and relies on its grid. getChildren must not return
        // null.
        if (childrenBeanList.get(position).getChildren().size() < 1) {
            holder.rl_list_layout.setEnabled(true);
            holder.iv_right.setVisibility(View.VISIBLE);
        }else{
            holder.iv_right.setVisibility(View.GONE);
            holder.rl_list_layout.setEnabled(false);
        }

        // Hidden on every bind, so a recycled holder does not keep a submit button that another
        // row showed.
        holder.tvSubmit.setVisibility(View.GONE);

        holder.rl_list_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The shared selection is cleared before the listener is told, so grid picks from
                // any row are dropped when a header is tapped.
                ChildrenContentAdapter.selectedList.clear();
                mOnItemClickListener.onItemClick(holder.ll_top_view, childrenBeanList.get(position).getName());
            }

        });

        //问题列表展示
        final   GridLayoutManager manager = new GridLayoutManager(mContext,2);
        manager.setSmoothScrollbarEnabled(true);//流畅回滚 显示
        manager.setAutoMeasureEnabled(true);//自动测量

        // A fixed size with nested scrolling off makes the inner grid lay out at full height and
        // scroll with the outer list rather than on its own.
        holder.recycler_view_navigation.setHasFixedSize(true);
        holder.recycler_view_navigation.setNestedScrollingEnabled(false);

        manager.setOrientation(GridLayoutManager.VERTICAL);

        holder.recycler_view_navigation.setLayoutManager(manager);
        //设置适配器

        ChildrenContentAdapter childrenContentAdapter =new ChildrenContentAdapter(mContext, childrenBeanList.get(position).getChildren(),position);
        // A new adapter and layout manager are built on each bind, and the outer position is
        // passed along with this row's children.
        holder.recycler_view_navigation.setAdapter(childrenContentAdapter);
        //设置Item点击监听
        childrenContentAdapter.setOnItemClickListener(new ChildrenContentAdapter.OnItemClickListion() {
            @Override
            public void onItemClick(View view, String content) {

                // Submit appears only while the shared selectedList holds at least one entry,
                // checked at each grid tap.
                if(ChildrenContentAdapter.selectedList != null && ChildrenContentAdapter.selectedList.size() > 0){

                    holder.tvSubmit.setVisibility(View.VISIBLE);
                }else {
                    holder.tvSubmit.setVisibility(View.GONE);
                }
                // Stores the tapped content, this row's position and its submit button in the
                // public and static fields for the later submit click.
                question = content;
                baseCode = position;
                lastestShowSubmit = holder.tvSubmit;
            }
        });

        holder.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing first matches the header click. The listener receives the last tapped
                // content, not the list of selected entries.
                ChildrenContentAdapter.selectedList.clear();
                mOnItemClickListener.onItemClick(holder.tvSubmit,question);

            }
        });
    }
    @Override
    public int getItemCount()
    {
        // The count is also cached in size each time the RecyclerView asks.
        size = childrenBeanList.size();
        return size;
    }

    /**
     * Any URL starting with http, https included, is used as is. Anything else is appended to the
     * fixed base address, so "img/a.png" becomes that address followed by img/a.png.
     */
    private String getImgUrl(String url) {
        if(url.startsWith("http")) {
            return url;
        } else {
            return "http://api-consult.example/" + url;
        }
    }
    static class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv_scenes_photo;

        TextView tv_scenes_name;

        RecyclerView recycler_view_navigation;

        ImageView iv_right;

        TextView tvSubmit;

        RelativeLayout rl_list_layout;

        LinearLayout ll_top_view;

        public ViewHolder(View view)
        {
            super(view);
            iv_scenes_photo = (ImageView) view.findViewById(R.id.iv_scenes_photo);
            iv_right = (ImageView) view.findViewById(R.id.iv_right);
            tv_scenes_name = (TextView) view.findViewById(R.id.tv_scenes_name);
            tvSubmit = view.findViewById(R.id.tv_submit);
            recycler_view_navigation = (RecyclerView) view.findViewById(R.id.recycler_view_navigation);
            ll_top_view = view.findViewById(R.id.ll_top_view);
            rl_list_layout = view.findViewById(R.id.rl_list_layout);

        }

    }

    /**
     * view is the row's ll_top_view with the row name when a header is tapped, or tvSubmit with
     * the last grid content when submit is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String content);
    }
}
