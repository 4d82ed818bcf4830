/*
 * Lists launchable apps that carry the system flag and looks up a package's label, version name
 * and icon through the context's PackageManager. Candidates are activities matching MAIN with the
 * LAUNCHER category, so system packages without a launcher entry never appear, and a package with
 * several launcher activities is added once per activity. Lookups absorb a missing package: name
 * and version fall back to "", and the icon falls back to this app's launcher icon.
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

public class GetSystemAPKInfo {
    Context context;

    public GetSystemAPKInfo(Context context) {
        this.context = context;
    }

    public List<String> GetAllInstalledApkInfo() {
        List<String> packagesName = new ArrayList<>();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PackageManager pacman = context.getPackageManager();
        // One ResolveInfo per matching activity, so the same package name can be added more than
        // once.
        List<ResolveInfo> pkgAppsList = pacman.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo resolveInfo : pkgAppsList) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            // Keeps only entries whose application has FLAG_SYSTEM set, the reverse of
            // GetAPKInfo's test.
            if (isSystemPackage(resolveInfo)) {
                String applicationPackageName = activityInfo.applicationInfo.packageName;
                packagesName.add(applicationPackageName);
            }
        }
        return packagesName;
    }

    public boolean isSystemPackage(ResolveInfo resolveInfo) {
        // Any nonzero result of the mask means the system bit is set, whatever other flags are
        // present.
        return ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    public Drawable getAppIconByPackageName(String PackageName) {
        Drawable icon;
        try {
            // Success returns here; icon is assigned only when the package is not found.
            return context.getPackageManager().getApplicationIcon(PackageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to this app's own launcher mipmap, so the caller never gets a drawable
            // for a missing package.
            icon = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
        }
        return icon;
    }

    public String GetAppName(String PackageName) {
        // Returned unchanged as "" when the package lookup fails.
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
            // getApplicationInfo only confirms the package exists before getPackageInfo reads its
            // version.
            applicationInformation = pacman.getApplicationInfo(PackageName, 0);
            if (applicationInformation != null) {
                packageInformation = pacman.getPackageInfo(PackageName, 0);
                // versionName may be null for a package whose manifest sets none, so null can be
                // returned instead of "".
                ApplicationVersionNumber = packageInformation.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ApplicationVersionNumber;
    }
}
