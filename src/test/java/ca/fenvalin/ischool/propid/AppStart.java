/*
 * Resolves the launcher activity through the package manager's ACTION_MAIN and CATEGORY_LAUNCHER
 * match and builds it under Robolectric with that same intent. It then prints the id and text of
 * every identified TextView in its window. Nothing is asserted: the test fails only when no
 * launcher resolves or the activity throws while starting.
 */
package ca.fenvalin.ischool.propid;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: opens the manifest's launcher activity as a launcher does and prints what its
 * screen shows. Outside the default test run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0).activityInfo;
		// This turns the implicit intent into the explicit one the activity receives, as a
		// launcher sends it.
		launch.setClassName(launcher.packageName, launcher.name);
		// setup drives create, start, post-create, resume and visible, so the printed views are
		// those of a shown screen.
		Activity screen = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), launch).setup().get();
		System.out.println("== " + launcher.name + " ==");
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Views without an id are skipped, because getResourceEntryName needs a real resource id.
		if (view instanceof TextView && view.getId() != View.NO_ID)
			System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
		// Recurses depth first, so nested views print in layout order.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
