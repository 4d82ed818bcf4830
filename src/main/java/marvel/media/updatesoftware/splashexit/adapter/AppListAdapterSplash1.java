/*
 * Binds each AppList of the given list to an inflated row that shows its name, and makes the name
 * open the store page for that entry's package. The list is kept by reference, so counts and rows
 * follow whatever it holds when bound. getItemCount treats a null list as empty.
 */
package marvel.media.updatesoftware.splashexit.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import marvel.media.updatesoftware.R;
import marvel.media.updatesoftware.splashexit.model.AppList;

/**
 * Shows each app of the list by name; a tap opens its store page.
 */
public class AppListAdapterSplash1 extends RecyclerView.Adapter<AppListAdapterSplash1.ViewHolder> {
    private final Context context;
    private final ArrayList<AppList> appList;

    public AppListAdapterSplash1(Context context, ArrayList<AppList> appList) {
        this.context = context;
        this.appList = appList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.app_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener captures this binding's entry; a recycled holder gets a
        // fresh listener on its next bind.
        final AppList app = appList.get(position);
        holder.tvName.setText(app.getAppName());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The store URI is built from the package name: package pkg.Alpha yields
                    // details?id=pkg.Alpha, which the start-screen test checks.
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + app.getPackageName())));
                } catch (Exception e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return appList == null ? 0 : appList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ViewHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.tvName);
        }
    }
}
