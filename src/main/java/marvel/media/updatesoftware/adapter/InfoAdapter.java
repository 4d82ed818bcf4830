/*
 * Binds a list of Info name/detail pairs to rows of info_list_item, one row per entry. The name
 * goes into one TextView and the detail, prefixed with ": ", into the other.
 */
package marvel.media.updatesoftware.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import marvel.media.updatesoftware.R;
import marvel.media.updatesoftware.model.Info;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.MyViewHolder> {
    Context context;
    /**
     * Kept by reference, so later changes to the caller's list show only once the adapter is
     * notified.
     */
    private ArrayList<Info> infoList;

    public InfoAdapter(Context context, ArrayList<Info> infoList) {
        this.context = context;
        this.infoList = infoList;
    }

    @Override
    public InfoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.info_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(InfoAdapter.MyViewHolder holder, int position) {

        holder.tvName.setText(infoList.get(position).getName());
        // A detail of "1.0" shows as ": 1.0"; a null detail shows as ": null" through string
        // concatenation.
        holder.tvInfo.setText(": " + infoList.get(position).getDetail());
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvInfo;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvInfo = view.findViewById(R.id.tvInfo);
        }
    }
}
