/*
 * Robolectric test used as an entry point: it signs in through the test base, launches the
 * activity named by the screen property, lets pending replies arrive, then prints the shown texts
 * of the window's view tree and draws the window into a PNG under target. The order matters: the
 * sign-in state must exist before the screen starts, and settle must run before printing so the
 * replies have filled the views.
 */
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pritador.project.sb.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: mvn -q test -Dtest=Start [-Dscreen=Sign_Up|ActivityBankDetails|MainActivity].
 * Starts the backend stand-in, opens the screen as the seeded user on the seeded device, prints its
 * visible texts and writes target/SCREEN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1200dp")
public class Start extends AppTestBase {
    @Test
    public void start() throws Exception {
        // Without -Dscreen it opens MainActivity; the name is resolved in the app's main package,
        // so an unknown one throws ClassNotFoundException.
        String screen = System.getProperty("screen", "MainActivity");
        signIn();
        Activity activity = launch(Class.forName("com.pritador.project.sb." + screen).asSubclass(Activity.class));
        settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + screen);
        print(root);
        // The bitmap takes the laid-out window's size, which the w400dp-h1200dp qualifiers fix.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/" + screen + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== picture: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // Views that aren't VISIBLE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            // Fields print as [hint: text], so an empty field still shows which one it is.
            System.out.println("[" + field.getHint() + ": " + field.getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
