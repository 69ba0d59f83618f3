/*
 * Resolves the launcher activity through the package manager instead of naming it, starts it with
 * that same intent, then renders its decor view into a bitmap and writes it out.
 */
package jp.co.telrerel.notepad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * アプリの起動 (テストではない): ホストの Robolectric でマニフェストの MAIN/LAUNCHER 画面を開き、
 * 表示された画面を target/screen.png に保存する。 mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // resolveActivity gives null when nothing matches, so this throws if the manifest has no
        // launcher entry.
        ActivityInfo launcher = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        intent.setClassName(launcher.packageName, launcher.name);

        // The class is loaded by the name from the manifest, so whichever activity is marked as
        // launcher is the one started.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.name).asSubclass(Activity.class), intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Sized from the decor view after setup() has laid it out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(launcher.name + " (" + app.getClass().getName() + ") -> target/screen.png");
    }
}
