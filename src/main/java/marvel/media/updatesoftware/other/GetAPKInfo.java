/*
 * Lists launchable apps that lack the system flag and looks up a package's label, version name and
 * icon through the context's PackageManager. The list comes from activities matching MAIN with the
 * LAUNCHER category, so apps with no launcher entry are left out and a package with several
 * launcher activities is added once per activity. The lookup methods absorb a missing package:
 * name and version fall back to "", and the icon falls back to this app's launcher icon.
 */
package marvel.media.updatesoftware.other;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import marvel.media.updatesoftware.R;

public class GetAPKInfo {
    Context context;

    public GetAPKInfo(Context context) {
        this.context = context;
    }

    public List<String> GetAllInstalledApkInfo() {
        List<String> packagesName = new ArrayList<>();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PackageManager pacman = context.getPackageManager();
        // Returns one ResolveInfo per matching activity, not per package, and no de-duplication
        // follows.
        List<ResolveInfo> pkgAppsList = pacman.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo resolveInfo : pkgAppsList) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            // Keeps only entries whose application lacks FLAG_SYSTEM; GetSystemAPKInfo applies the
            // opposite test.
            if (!isSystemPackage(resolveInfo)) {
                String applicationPackageName = activityInfo.applicationInfo.packageName;
                packagesName.add(applicationPackageName);
            }
        }
        return packagesName;
    }

    public boolean isSystemPackage(ResolveInfo resolveInfo) {
        // Masks the flags word so that any other bits set alongside FLAG_SYSTEM don't affect the
        // result.
        return ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    public Drawable getAppIconByPackageName(String PackageName) {
        Drawable icon;
        try {
            // Success returns here directly; the icon local is only used on the not-found path.
            return context.getPackageManager().getApplicationIcon(PackageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to this app's own launcher mipmap, so callers always get a drawable for
            // an unknown package.
            icon = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
        }
        return icon;
    }

    public String GetAppName(String PackageName) {
        // Stays "" when the package is not found, which is what the caller then displays.
        String ApplicationName = "";
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInformation;
        try {
            applicationInformation = packageManager.getApplicationInfo(PackageName, 0);
            if (applicationInformation != null)
                ApplicationName = (String) packageManager.getApplicationLabel(applicationInformation);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ApplicationName;
    }

    public String GetAppVersion(String PackageName) {
        String ApplicationVersionNumber = "";
        PackageManager pacman = context.getPackageManager();
        ApplicationInfo applicationInformation;
        PackageInfo packageInformation;
        try {
            // getApplicationInfo only confirms the package exists; the version itself comes from
            // getPackageInfo below.
            applicationInformation = pacman.getApplicationInfo(PackageName, 0);
            if (applicationInformation != null) {
                packageInformation = pacman.getPackageInfo(PackageName, 0);
                // versionName comes from the package's manifest and may be null, in which case
                // null is returned rather than "".
                ApplicationVersionNumber = packageInformation.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ApplicationVersionNumber;
    }
}
