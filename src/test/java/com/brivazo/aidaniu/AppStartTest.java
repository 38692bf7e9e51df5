package com.brivazo.aidaniu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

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
        waitFor(() -> true);
        View root = main.getWindow().getDecorView();
        System.out.println("界面: " + main.getClass().getSimpleName());
        System.out.println("文字: " + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(texts(root).contains("首页"));
    }
}
