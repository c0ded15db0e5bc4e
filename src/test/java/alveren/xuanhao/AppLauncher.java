/*
 * A main method runs this class's single JUnit test, prints each failure's trace, and exits with 0
 * or 1 so that a build step can run the app off-device. The test builds the named activity through
 * its whole lifecycle at a 360×640 dp xhdpi configuration with native graphics, and pumps the main
 * looper while server answers arrive. It then prints the visible view tree with TextView texts and
 * draws the decor view into a PNG.
 */
package alveren.xuanhao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs one activity (system property "activity", default MainActivity) headless under
 * Robolectric with the stand-in server, prints the visible view tree with its texts and writes
 * target/app.png. Not a test class; started by: mvn -q test-compile exec:exec@run-app
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(AppLauncher.class);
		for (Failure f : result.getFailures()) {
			System.err.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void run() throws Exception {
		// Any Activity subclass can be chosen by its full class name through the activity
		// property; an unknown name throws ClassNotFoundException.
		String name = System.getProperty("activity", MainActivity.class.getName());
		Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name)).setup().visible().get();
		// let the requests to the stand-in server answer
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View root = activity.getWindow().getDecorView();
		dump(root, "");
		// The root must already be laid out: a zero width or height makes createBitmap throw
		// IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist for the file to open.
		FileOutputStream out = new FileOutputStream("target/app.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("wrote target/app.png " + root.getWidth() + "x" + root.getHeight());
	}

	private static void dump(View v, String indent) {
		// Views that are invisible or gone are skipped together with all of their children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only TextViews, and subclasses such as Button, have their text printed, in quotes after
		// the class name.
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + v.getClass().getSimpleName() + text);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				// Each level of depth adds two spaces of indent.
				dump(g.getChildAt(i), indent + "  ");
			}
		}
	}
}
