/*
 * Checks the settings screen's update check at both ends. With the installed version code lower
 * than the one the check returns, a tap shows one UpdateDialog holding the new version name and
 * its notes. After the installed version code is raised to 2 in Robolectric's package manager, the
 * same tap only shows a toast and opens no second dialog.
 */
package cn.e23.wellarix.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.e23.wellarix.R;
import cn.e23.wellarix.TestApi;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.app.App;
import cn.e23.wellarix.views.UpdateDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @After
    public void settle() {
        // Lets pending layout frames run while this test's app is still up.
        TestApi.settle();
    }

    @Before
    public void setUp() {
        TestApi.start();
    }

    /** A5: from settings (TAG 25) a newer version shows UpdateDialog; the same version only a toast. */
    @Test
    public void checkUpdateShowsDialogForNewerVersionAndToastForSame() {
        SwipeBackCommonActivity settings = TestApi.openTag(25, null);
        settings.findViewById(R.id.setting_check_update).performClick();
        // The dialog appears only once the check has been answered, so the test waits for it
        // instead of asserting right after the click.
        TestApi.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's whole text is read from its decor view and must hold the version name and
        // its notes, one per line.
        assertTrue(TestApi.texts(dialog.getWindow().getDecorView()).contains("发现新版本 1.1\n修复已知问题，提升稳定性。"));
        dialog.dismiss();

        // Raising versionCode in Robolectric's package manager makes the next check find no newer
        // version without rebuilding the app.
        Shadows.shadowOf(App.getInstance().getPackageManager())
                .getInternalMutablePackageInfo(App.getInstance().getPackageName()).versionCode = 2;
        settings.findViewById(R.id.setting_check_update).performClick();
        TestApi.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Counting shown UpdateDialogs proves the second tap opened none: the count stays at the
        // single dialog from the first tap.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog).count());
    }
}
