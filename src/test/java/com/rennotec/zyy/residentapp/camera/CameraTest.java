/*
 * Drives the camera flows end to end against server.state: the scanner's permission handling and
 * result, AI weighing from bin scan to points dialog, compartment and type rejection, and face
 * collection, replacement and deletion. service and device chain logins, menu taps and scans into
 * the screen under test. confirmFace advances the main looper until the crop dialog exists, then
 * accepts it. Each test reads the records, files, score or faceId in server.state before and after
 * the action and checks the change the screen should have made.
 */
package com.rennotec.zyy.residentapp.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.GridView;

import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.AppTest;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.login.activity.AiWeightActivity;
import com.rennotec.zyy.residentapp.login.activity.CameraActivity;
import com.rennotec.zyy.residentapp.login.activity.ScanCodeActivity;
import com.rennotec.zyy.residentapp.login.activity.UserHeadActivity;
import com.rennotec.zyy.residentapp.login.activity.UserRegisteredActivity;
import com.rennotec.zyy.residentapp.view.BiaoJDialog;
import com.rennotec.zyy.residentapp.view.WillWeightSuccessDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import server.State;

/** Scanning a bin, AI weighing from a photo, and collecting, replacing and deleting the resident's face. */
@Config(qualifiers = "h4000dp")
public class CameraTest extends AppTest {

    /**
     * One array serves twice: as the permissions argument to onRequestPermissionsResult and,
     * through index 0, as the expected requested permission.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    /**
     * Grants on the application's shadow, so later permission checks by any activity of the app
     * succeed.
     */
    private void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Logs in as zhangsan, opens all services and taps the entry; the screen it opens. */
    private Activity service(String entry) throws Exception {
        // Each call logs in afresh, so a test that uses it starts from the signed-in main screen.
        return menu(menu(login("zhangsan", "123456"), "全部服务"), entry);
    }

    /** Taps the flow's photo button and scans the device's code; the type screen it opens. */
    private Activity device(Activity flow, String code) throws Exception {
        // In aiWeighing the first tap on paizhao only raised the permission request; after the
        // grant this tap reaches the scanner, and next returns the screen the scanned code leads
        // to.
        tap(flow.findViewById(R.id.paizhao));
        scan(flow, code);
        return next(flow);
    }

    @Test
    public void scannerAsksForTheCamera() throws Exception {
        // Launched bare, with no caller, so the only outcome checked is its own result intent.
        Activity scanner = start(new Intent(RuntimeEnvironment.getApplication(), ScanCodeActivity.class));
        assertEquals(CAMERA[0], shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
        int request = shadowOf(scanner).getLastRequestedPermission().requestCode;
        // A denial shows a toast asking the user to enable the camera by hand.
        scanner.onRequestPermissionsResult(request, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请手动打开摄像头权限", ShadowToast.getTextOfLatestToast());
        // Granted before the granted result is redelivered, so the permission state matches what
        // the callback reports.
        grant(CAMERA);
        scanner.onRequestPermissionsResult(request, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        // A decoded code finishes the scanner and hands the code back under codedContent.
        capture(scanner, "BJ110105001");
        assertTrue(scanner.isFinishing());
        assertEquals("BJ110105001", shadowOf(scanner).getResultIntent().getStringExtra("codedContent"));
    }

    @Test
    public void aiWeighing() throws Exception {
        Activity flow = service("智能称重");
        tap(flow.findViewById(R.id.paizhao));
        assertEquals(CAMERA[0], shadowOf(flow).getLastRequestedPermission().requestedPermissions[0]);
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity unknown = device(flow, "XX0000");
        // An unknown device code closes the type screen with a toast instead of listing types.
        waitFor(unknown::isFinishing);
        assertEquals("设备不存在，请扫描垃圾箱上的二维码", ShadowToast.getTextOfLatestToast());
        Activity types = device(flow, "BJ110105001");
        GridView grid = types.findViewById(R.id.rubblish_type);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(Arrays.asList("厨余垃圾", "可回收物", "有害垃圾", "其他垃圾"), shown(grid));
        // Picking the first type closes the type screen and opens the camera screen.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(types.isFinishing());

        CameraActivity camera = next(types);
        // Confirming before any capture is refused with a toast.
        tap(camera.findViewById(R.id.sure));
        assertEquals("请点击圆圈捕捉图片", ShadowToast.getTextOfLatestToast());
        tap(camera.findViewById(R.id.take_picture));
        assertEquals("拍照成功", ShadowToast.getTextOfLatestToast());
        // Score and record count are read before submitting, so the later checks measure only this
        // submission.
        int before = server.state.customer(1).score, records = server.state.records.size();
        // Two quick taps on sure must still create exactly one record, as the records + 1 check
        // below shows.
        camera.findViewById(R.id.sure).performClick();
        camera.findViewById(R.id.sure).performClick();
        // Advances virtual time so the delayed work of the upload and weighing runs before the
        // dialog is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WillWeightSuccessDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(records + 1, server.state.records.size());
        State.Record r = server.state.records.get(server.state.records.size() - 1);
        // Points are ten per kilogram, rounded: a weight of "1.25" gives 12.5 and Math.round gives
        // 13. The cast to long lets the Long from Math.round compare equal in the list.
        assertEquals(Arrays.asList(1, 0, "厨余垃圾", "翠湖苑1号智能回收箱", Math.round(Double.parseDouble(r.weight) * 10)),
                Arrays.asList(r.customerId, r.type, r.title, r.device, (long) r.getScore));
        // The stored file key is the path from /crra/ on, so the photo must have been uploaded
        // under the path the record points to.
        assertTrue(server.state.files.containsKey(r.imgUrl.substring(r.imgUrl.indexOf("/crra/"))));
        assertEquals(before + r.getScore, server.state.customer(1).score);
        // The weight is printed through Double.parseDouble, so a stored "1.50" would be expected
        // as "1.5kg".
        assertEquals(Arrays.asList("垃圾类型：厨余垃圾", "回收公司：朝阳区环境卫生服务中心", "获得积分：" + r.getScore,
                "估算重量：" + Double.parseDouble(r.weight) + "kg", "确定"), shown(ShadowDialog.getLatestDialog().findViewById(R.id.tv_name).getRootView()));
    }

    @Test
    public void compartmentsAndWrongType() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = login("zhangsan", "123456");
        // Starting the type screen directly with codedContent skips the scanner. This device lists
        // three types, without 有害垃圾.
        Activity types = start(new Intent(main, AiWeightActivity.class).putExtra("codedContent", "BJ110105002"));
        GridView grid = types.findViewById(R.id.rubblish_type);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(Arrays.asList("厨余垃圾", "可回收物", "其他垃圾"), shown(grid));
        // The third shown item, 其他垃圾, sends code 4 with the device's id, compartment order,
        // organisation and unit.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent intent = shadowOf(types).getNextStartedActivity();
        assertEquals(Arrays.asList(4, 5, 3, 12, 2), Arrays.asList(intent.getIntExtra("code", 0), intent.getIntExtra("deviceId", 0),
                intent.getIntExtra("innerOrder", 0), intent.getIntExtra("orgId", 0), intent.getIntExtra("unitId", 0)));

        // Code is overwritten with 3, a type this device does not offer, so the server must refuse
        // the submission.
        Activity camera = start(intent.putExtra("code", 3));
        tap(camera.findViewById(R.id.take_picture));
        // Retaking discards the captured photo, so the next sure is refused just as if no picture
        // had been taken.
        tap(camera.findViewById(R.id.chongpai));
        tap(camera.findViewById(R.id.sure));
        assertEquals("请点击圆圈捕捉图片", ShadowToast.getTextOfLatestToast());
        int records = server.state.records.size();
        tap(camera.findViewById(R.id.take_picture));
        tap(camera.findViewById(R.id.sure));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        toast("该设备没有此垃圾类型");
        // A refused submission adds no record and credits no points; the score stays at 1250.
        assertEquals(records, server.state.records.size());
        assertEquals(1250, server.state.customer(1).score);
    }

    /** Lets the camera stand-in run until the face is cropped, then confirms the crop. */
    private void confirmFace() {
        // One second of virtual time lets the capture and crop finish, so the latest dialog is the
        // crop dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog crop = ShadowDialog.getLatestDialog();
        crop.findViewById(R.id.bt_sure).performClick();
    }

    @Test
    public void faceCollectedFromHome() throws Exception {
        // Marks the face-entry item of menu group 2 as shown, so it can be tapped on the main
        // screen without going through all services.
        server.state.menus.get(2).getAsJsonArray("sysCusMenuVOList").get(2).getAsJsonObject().addProperty("place", "show");
        Activity main = login("zhangsan", "123456");
        Activity face = menu(main, "人脸录入");
        assertTrue(face instanceof UserRegisteredActivity);
        confirmFace();
        waitFor(face::isFinishing);
        assertEquals("人脸采集成功", ShadowToast.getTextOfLatestToast());
        // A successful collection stores "1" under SAVE_RENLIAN. After that, the same menu opens
        // UserHeadActivity instead of the registration screen.
        assertEquals("1", SharedPrefUtil.getInstance(face).getString(CommonParam.SAVE_RENLIAN));
        assertTrue(server.state.files.containsKey("/crra/faces/" + server.state.customer(1).faceId + ".jpg"));
        assertTrue(menu(main, "人脸录入") instanceof UserHeadActivity);
    }

    @Test
    public void storedFaceReplacedAndDeleted() throws Exception {
        // A faceId already on the customer sends the menu to the screen that shows the stored
        // face.
        server.state.customer(1).faceId = "900";
        Activity head = service("人脸录入");
        assertTrue(head instanceof UserHeadActivity);
        tap(head.findViewById(R.id.re_coll));
        Activity face = next(head);
        confirmFace();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BiaoJDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Only the title and message are compared; the dialog's button texts follow them.
        assertEquals(Arrays.asList("确认覆盖采集人脸?", "您已采集过人脸"), shown(ask.findViewById(R.id.tv_title).getRootView()).subList(0, 2));
        ask.findViewById(R.id.bt_queren).performClick();
        waitFor(face::isFinishing);
        assertEquals("人脸采集成功", ShadowToast.getTextOfLatestToast());
        // Confirming the overwrite gives the customer a new faceId, different from the stored
        // "900".
        assertTrue(!"900".equals(server.state.customer(1).faceId));

        tap(head.findViewById(R.id.delete));
        waitFor(head::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deletion clears faceId to null on the server.
        assertEquals(null, server.state.customer(1).faceId);
        // A fresh instance from the same intent now finds no face, so delete only toasts and the
        // screen stays open.
        Activity again = start(head.getIntent());
        tap(again.findViewById(R.id.delete));
        toast("您还未采集人脸");
        assertTrue(!again.isFinishing());
    }
}
