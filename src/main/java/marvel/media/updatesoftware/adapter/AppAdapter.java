/*
 * Shows one card per package name, with the label, package and icon looked up through GetAPKInfo
 * each time a row is bound. Tapping a card copies that row's name, package, icon, version and
 * position into the adapter's static fields, then opens DisplayActivity with an intent that
 * carries no extras, so the tapped app's details travel only through those fields.
 * MainActivity.isSystem decides which activity the context is treated as and whether a result is
 * awaited.
 */
package marvel.media.updatesoftware.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import marvel.media.updatesoftware.R;
import marvel.media.updatesoftware.activity.DisplayActivity;
import marvel.media.updatesoftware.activity.InstalledActivity;
import marvel.media.updatesoftware.activity.MainActivity;
import marvel.media.updatesoftware.activity.SystemActivity;
import marvel.media.updatesoftware.other.GetAPKInfo;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
    /**
     * Static, so every AppAdapter instance shares them; each tap overwrites all five with the last
     * tapped row.
     */
    public static String AppPackage, AppVersion, AppName;
    public static Drawable AppLogo;
    /**
     * Holds the adapter position captured when the tapped row was bound.
     */
    public static int pos;
    /**
     * One package name per row; its order is the display order and its size is the item count.
     */
    List<String> stringList;
    /**
     * Used to inflate rows, to build GetAPKInfo and the Intent, and cast to the hosting activity
     * on tap.
     */
    Context context;

    public AppAdapter(Context context, List<String> stringList) {
        this.context = context;
        this.stringList = stringList;
    }

    @Override
    public AppAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.app_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // A new GetAPKInfo on every bind, so label, version and icon are read from PackageManager
        // again each time a row scrolls into view; nothing is cached.
        final GetAPKInfo apkInfo = new GetAPKInfo(context);
        final String ApplicationPackageName = stringList.get(i);
        // For a package that is no longer installed, GetAPKInfo returns "" for name and version
        // and the launcher icon as the drawable, so the row still binds.
        final String ApplicationLabelName = apkInfo.GetAppName(ApplicationPackageName);
        final String ApplicationVersionName = apkInfo.GetAppVersion(ApplicationPackageName);
        final Drawable drawable = apkInfo.getAppIconByPackageName(ApplicationPackageName);
        viewHolder.tvName.setText(ApplicationLabelName);
        viewHolder.tvPackage.setText(ApplicationPackageName);
        viewHolder.ivLogo.setImageDrawable(drawable);
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These are the final locals captured at bind time, not values re-read when the
                // tap happens.
                AppName = ApplicationLabelName;
                AppPackage = ApplicationPackageName;
                AppLogo = drawable;
                AppVersion = ApplicationVersionName;
                pos = i;
                Intent intent = new Intent(context, DisplayActivity.class);
                // context must be a SystemActivity when isSystem is true and an InstalledActivity
                // otherwise, or the cast throws on tap. Only the installed branch waits for a
                // result, with request code 100.
                if (MainActivity.isSystem) {
                    ((SystemActivity) context).startActivity(intent);
                    ((SystemActivity) context).showAdmobIntrestitial();
                } else {
                    ((InstalledActivity) context).startActivityForResult(intent, 100);
                    ((InstalledActivity) context).showAdmobIntrestitial();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView ivLogo;
        public TextView tvName, tvPackage;

        public ViewHolder(View v) {
            super(v);
            // The four views come from app_list_item; a missing id leaves the field null and fails
            // at bind.
            cardView = v.findViewById(R.id.card_view1);
            ivLogo = v.findViewById(R.id.ivLogo);
            tvName = v.findViewById(R.id.tvName);
            tvPackage = v.findViewById(R.id.tvPackage);
        }
    }
}
