/*
 * Shows a list of OptimizedFeedbackEntity items in a RecyclerView, using each item's getType() as
 * its view type. Only type CONTENT (1) gets a holder, inflated from optimized_feedback_item and
 * given the praise listener when it is created. Binding passes the entity and its position to the
 * holder's setContent.
 */
package com.jd.lib.setting.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.setting.R;
import com.jd.lib.setting.model.entity.OptimizedFeedbackEntity;
import com.jd.lib.setting.model.viewholder.OptimizedFeedbackItemViewHolder;

import java.util.ArrayList;

/**
 * 优化反馈列表adapter
 */
public final class OptimizedFeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private static final int CONTENT = 1; // 内容

    // 子组件数据的集合
    protected ArrayList<OptimizedFeedbackEntity> entities;
    // 传递过来的上下文
    protected Context context;
    // 布局填充程序
    private LayoutInflater inflater;
    // 赞listener
    private OptimizedFeedbackItemViewHolder.PraiseListener praiseListener;

    /**
     * The entity list is kept as given, not copied, so changes the caller makes to it appear here
     * once the adapter is notified.
     */
    public OptimizedFeedbackAdapter(Context context, ArrayList<OptimizedFeedbackEntity> entities) {
        this.context = context;
        this.entities = entities;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than CONTENT, such as the -1 from getItemViewType, leaves this null.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case CONTENT:
                view = inflater.inflate(R.layout.optimized_feedback_item, parent, false);
                // The praise listener is read when the holder is created, so setPraiseListener
                // must run before holders are built. Holders made earlier keep the old listener or
                // null.
                viewHolder = new OptimizedFeedbackItemViewHolder(view);
                ((OptimizedFeedbackItemViewHolder) viewHolder).setOnPraiseListener(praiseListener);
                break;

            default:
                break;
        }
        return viewHolder;
    }

    /**
     * 赞listener
     */
    public void setPraiseListener(OptimizedFeedbackItemViewHolder.PraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder == null) {
            return;
        }

        // Positions at or past the list size are ignored, the same bound that getItemCount and
        // getItemViewType use.
        if (entities == null || position >= entities.size()) {
            return;
        }

        int type = getItemViewType(position);
        final OptimizedFeedbackEntity data = entities.get(position);
        switch (type) {
            case CONTENT:
                // A null entity or a holder of another class is skipped, so the holder keeps
                // whatever it showed before.
                if (data != null && viewHolder instanceof OptimizedFeedbackItemViewHolder) {
                    ((OptimizedFeedbackItemViewHolder) viewHolder).setContent(data,position);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return entities != null ? entities.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        //角标越界判断.
        if (entities == null || position >= entities.size()) {
            // -1 matches no case in onCreateViewHolder or onBindViewHolder.
            return -1;
        }
        // The entity's own type picks the holder; only 1 (CONTENT) is handled.
        return entities.get(position).getType();
    }
}
