// Small working replacement for the permission requester (me.tankery.permission), which no
// registry serves; it is not the real library and holds only the members this app calls.
package me.tankery.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

/**
 * A screen with no views that asks for permissions and answers the caller's request code with
 * RESULT_OK when all of them are granted, RESULT_CANCELED otherwise.
 */
public class PermissionRequestActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_RATIONALE = "rationale";
    private static final String EXTRA_DENIED = "denied";

    /**
     * rationaleMessage is shown when the user has refused before, deniedMessage when the request
     * is refused.
     */
    public static void start(Activity activity, int requestCode, String[] permissions,
                             String rationaleMessage, String deniedMessage) {
        activity.startActivityForResult(new Intent(activity, PermissionRequestActivity.class)
                .putExtra(EXTRA_PERMISSIONS, permissions)
                .putExtra(EXTRA_RATIONALE, rationaleMessage)
                .putExtra(EXTRA_DENIED, deniedMessage), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        for (String permission : permissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                Toast.makeText(this, getIntent().getStringExtra(EXTRA_RATIONALE), Toast.LENGTH_LONG).show();
                break;
            }
        }
        requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            Toast.makeText(this, getIntent().getStringExtra(EXTRA_DENIED), Toast.LENGTH_LONG).show();
        }
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
