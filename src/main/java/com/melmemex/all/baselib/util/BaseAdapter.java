/*
 * Generic RecyclerView adapter base that owns a list of items and wraps every row in BaseHolder.
 * Subclasses supply setCreateView to build a row and bindView to fill it; onBindViewHolder
 * attaches the optional item-click listener and then delegates to bindView. The add, remove and
 * clear methods change the list and notify the RecyclerView. toast calls are forwarded to the
 * context cast to BaseActivity.
 */
package com.melmemex.all.baselib.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melmemex.all.baselib.mvp.BaseActivity;
import com.melmemex.all.baselib.mvp.IToastView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter implements IToastView {
    /**
     * The list constructor replaces this with the caller's own list object, so outside changes to
     * that list show in getItemCount without a notify.
     */
    private List<T> datas = new ArrayList<T>();//数据源
    protected Context context;//上下文
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;//单击

    /**
     * Must be set before rows are bound; rows already bound keep the handler they got earlier.
     */
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public BaseAdapter(Context mview) {
        this.context = mview;
    }

    public BaseAdapter(List<T> list, Context context) {
        this.datas = list;
        this.context = context;
    }

    public List<T> getDatas() {
        return datas;
    }

    public T getData(int position) {
        return datas.get(position);
    }

    public abstract View setCreateView(ViewGroup parent, int viewType);

    public abstract void bindView(BaseHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = setCreateView(parent, viewType);
        return new BaseHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BaseHolder myViewHolder = (BaseHolder) holder;
        if (onRecyclerViewItemClickListener != null) {
            myViewHolder.getmItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time and the item is read from datas at click
                    // time, then getPosition reports the same index.
                    onRecyclerViewItemClickListener.onItemClick(v, datas.get(position));
                    onRecyclerViewItemClickListener.getPosition(position);
                }
            });
        }
        bindView(myViewHolder, position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default, so every row has one view type and setCreateView always receives 0.
        return super.getItemViewType(position);
    }

    /**
     * @describe：添加一个元素
     */
    public void adddata(T t) {
        datas.add(t);
        // Single adds, removals and clear all refresh every row rather than a range.
        notifyDataSetChanged();
    }

    public void adddata(T t, int position) {
        datas.add(position, t);
        notifyDataSetChanged();
    }

    /**
     * @describe：往集合中添加一组元素
     */
    public void adddatas(List<T> tList) {
        if (TextUtil.isValidate(tList)) {
            // Appends at the end and notifies only the new range: with 3 items and a 2-item list,
            // rows 3 and 4 are inserted. Lists that TextUtil.isValidate rejects are ignored.
            int startPosition = datas.size();
            datas.addAll(startPosition, tList);
            notifyItemRangeInserted(startPosition, tList.size());
        }

    }

    /**
     * @describe：清空数据
     */
    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * @describe：移除指定位置的元素
     */
    public void removedata(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }

    public void removedata(T t) {
        datas.remove(t);
        notifyDataSetChanged();
    }

    /**
     * 监听器
     */
    public static abstract class OnRecyclerViewItemClickListener<T> {
        public abstract void onItemClick(View view, T bean);

        public void getPosition(int position) {

        }

    }

    @Override
    public void toast(String msg) {
        ((BaseActivity) context).toast(msg);
    }

    @Override
    public void toast(int resID) {
        ((BaseActivity) context).toast(resID);
    }

    /**
     * @describe：根据bean来加载view
     */
    public class BaseHolder extends RecyclerView.ViewHolder {
        public ImageView pic;
        private View mItemView;

        public BaseHolder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
        }

        public View getmItemView() {
            return mItemView;
        }

        public void setmItemView(View mItemView) {
            this.mItemView = mItemView;
        }


        /**
         * Child lookups are cached by view id per row, so repeated getView calls on a recycled
         * holder skip findViewById.
         */
        private SparseArray<View> sparseArray = new SparseArray<>();

        /**
         * Unchecked cast: the type the caller expects must match the actual view.
         */
        public <T extends View> T getView(int id) {
            View view = sparseArray.get(id);
            if (view == null) {
                view = mItemView.findViewById(id);
                sparseArray.put(id, view);
            }
            return (T) view;
        }

        public void setText(int id, String s) {//为文本控件设置文字
            // Text that TextUtil.isValidate rejects is shown as an empty string.
            if (getView(id) instanceof TextView) {
                ((TextView) getView(id)).setText(!TextUtil.isValidate(s) ? "" : s);
            } else if (getView(id) instanceof EditText) {
                ((EditText) getView(id)).setText(!TextUtil.isValidate(s) ? "" : s);
            } else if (getView(id) instanceof Button) {
                ((Button) getView(id)).setText(!TextUtil.isValidate(s) ? "" : s);
            } else if (getView(id) instanceof RadioButton) {
                ((RadioButton) getView(id)).setText(!TextUtil.isValidate(s) ? "" : s);
            }
        }

        public void setImgByRes(int id, int resId) {//为图片控件设置本地图片
            // A view that is not an ImageView is only logged and left unchanged.
            if (getView(id) instanceof ImageView) {
                ((ImageView) getView(id)).setImageResource(resId);
            } else {
                Log.e(getClass().getSimpleName(), "setImgByRes: view is not ImageView");
            }
        }

    }

}
