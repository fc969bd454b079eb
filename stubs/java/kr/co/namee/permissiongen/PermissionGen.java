// Stand-in for PermissionGen (not served by the registries here): asks for the runtime permissions not yet
// granted and then calls the activity's @PermissionSuccess or @PermissionFail method for the request code.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionGen {

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Activity activity) {
        this.activity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        needPermission(activity, requestCode, permissions);
    }

    public static void needPermission(Activity activity, int requestCode, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callAnnotated(activity, requestCode, true);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    // An empty grantResults (the request was interrupted) counts as refused.
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults) {
        // PermissionGen counts only the entries that are not granted as refusals, so an empty
        // grantResults reaches the success method there but the fail method here.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        callAnnotated(activity, requestCode, granted);
    }

    // Calls the no-argument methods of the activity's classes (below Activity) annotated for requestCode.
    private static void callAnnotated(Activity activity, int requestCode, boolean granted) {
        // PermissionGen looks only at the activity's own declared methods and calls the first
        // match; this stub also walks the superclasses and calls every match.
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                PermissionSuccess success = method.getAnnotation(PermissionSuccess.class);
                PermissionFail fail = method.getAnnotation(PermissionFail.class);
                boolean match = granted ? success != null && success.requestCode() == requestCode
                        : fail != null && fail.requestCode() == requestCode;
                if (!match) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(activity);
                } catch (ReflectiveOperationException e) {
                    // PermissionGen prints the stack trace of a failed invocation and goes on;
                    // this stub rethrows it.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
