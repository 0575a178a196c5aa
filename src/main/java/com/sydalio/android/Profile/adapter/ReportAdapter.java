/*
 * Lists report reasons as tappable rows and passes the chosen reason's title to a listener. Each
 * row shows the reason's title; tapping it recolors that row with the selected background and
 * white text, then calls the listener with the title and "done". The constructor also receives the
 * post, group, comment and reply being reported and a follow flag, but binding reads only the
 * context, the reason list and the listener.
 */
package com.sydalio.android.Profile.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reason;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.R;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private Context context;
    private List<Reason> reasonList;
    private PostItem postItem;
    private Comment_ commentItem;
    private Reply replyItem;
    private GroupDataInfo groupDataInfo;
    private boolean isFollow;
    private ReasonReportListener reasonReportListener;

    public ReportAdapter(Context context, PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem, boolean isFollow, List<Reason> reasonList, ReasonReportListener reasonReportListener) {
        this.context = context;
        this.reasonList = reasonList;
        this.postItem = postItem;
        this.groupDataInfo = groupDataInfo;
        this.commentItem = commentItem;
        this.replyItem = replyItem;
        this.isFollow = isFollow;
        this.reasonReportListener = reasonReportListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_reason_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Opens the private "ReportShare" preferences on every bind; the editor is stored in a
        // field, but nothing is written here.
        sharedPreferences = context.getSharedPreferences("ReportShare", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        holder.tvReasonItem.setText(reasonList.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is applied only to this holder's views; other rows keep their
                // current colors.
                holder.reasonItemLayout.setBackground(context.getResources().getDrawable(R.drawable.reason_item_color));
                holder.tvReasonItem.setTextColor(context.getResources().getColor(R.color.white));


                // Sends the reason's title, not an id, together with the fixed type "done".
                reasonReportListener.onReasonReportID(reasonList.get(position).getTitle(), "done");
            }
        });

    }

    @Override
    public int getItemCount() {
        return reasonList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegating to super gives every row type 0, so one layout serves all rows.
        return super.getItemViewType(position);
    }

    /**
     * Callback the hosting screen implements to learn which reason was tapped.
     */
    public interface ReasonReportListener {
        void onReasonReportID(String reasonTitle, String type);
    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvReasonItem;
        RelativeLayout reasonItemLayout;

        public ViewHolder(View view) {
            super(view);

            tvReasonItem = itemView.findViewById(R.id.tvReasonItem);
            reasonItemLayout = itemView.findViewById(R.id.reasonItemLayout);
        }
    }
}
