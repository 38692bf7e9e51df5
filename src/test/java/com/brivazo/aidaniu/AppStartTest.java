/*
 * Starts the app from the launcher path down to the main screen, with real native drawing at a
 * fixed 360x640dp xhdpi size. It waits until the first home banner page shows its image, then
 * prints the activity's class name and the visible texts. Next it draws the whole window into a
 * bitmap and writes it to target/start.png. The pass condition is only that the home tab text is
 * among the visible texts.
 */
package com.brivazo.aidaniu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

/** 启动命令：从 launcher 启动应用到主界面，打印界面上的文字并保存截图 target/start.png */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends AppTest {

    @Test
    public void startFromLauncher() throws Exception {
        AdvisoryMainActivity main = start();
        // 首页横幅的页面在稍后的主线程任务里设置，图片再由 Glide 载入：等到当前页的图片显示出来再截图
        final ViewPager banner = main.findViewById(R.id.mCBanner);
        // The first banner child is cast to ImageView, so the wait counts only once Glide has
        // given that page a drawable.
        waitFor(() -> banner.getChildCount() > 0 && ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        View root = main.getWindow().getDecorView();
        System.out.println("界面: " + main.getClass().getSimpleName());
        System.out.println("文字: " + texts(root));
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode is what makes
        // draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; try-with-resources closes the stream even
        // if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(texts(root).contains("首页"));
    }
}
