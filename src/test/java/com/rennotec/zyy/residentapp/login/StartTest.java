/*
 * Checks how the app starts: the launcher opens the guide, whose pager has three pages, and the
 * guide's last page leads to login or, once a token is saved, to the main screen. Native graphics
 * mode lets the decor view draw into a real bitmap, which is written out as a PNG.
 */
package com.rennotec.zyy.residentapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.AppTest;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.login.activity.GuidleActivity;
import com.rennotec.zyy.residentapp.login.activity.LoginActivity;
import com.rennotec.zyy.residentapp.login.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
/** The app's start: the launcher's guide, its last page, and where it leads. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    /** Also the README's start command: prints the guide's texts and writes target/start.png. */
    @Test
    public void launcherShowsGuide() throws Exception {
        Activity guide = launch();
        assertTrue(guide instanceof GuidleActivity);
        View root = guide.getWindow().getDecorView();
        // shown collects the texts visible under the root view, so the printout lists what the
        // guide displays.
        System.out.println("Screen " + guide.getClass().getSimpleName() + " shows: " + shown(root));
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create the target directory, so it must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.first_viewpager)).getAdapter().getCount());
    }

    @Test
    public void lastPageLeadsToLoginOrWithATokenToMain() throws Exception {
        assertTrue(guideLastPage() instanceof LoginActivity);
        // A successful login saves the token, so the second run through the guide opens the main
        // screen instead of login.
        login("zhangsan", "123456");
        assertEquals(server.state.customer(1).token, SharedPrefUtil.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString(CommonParam.SAVE_TOKEN));
        assertTrue(guideLastPage() instanceof MainActivity);
    }
}
