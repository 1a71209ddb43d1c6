/*
 * Robolectric tests that load the built app's manifest and resources and check the package
 * identity, label, icons and theme, that every generated resource ID maps back to its own type and
 * name, that the ARCore install prompt inflates with its buttons, and the window flags of the two
 * Unity themes. Each test reads only from the shared application context.
 */
package ch.prilarix.kubbvr;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  /**
   * Robolectric supplies the application built from the project manifest, and JUnit creates these
   * fields anew for each test.
   */
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources resources = context.getResources();

  @Test
  public void appStartsWithItsIdentity() {
    ApplicationInfo info = context.getApplicationInfo();
    assertEquals("ch.prilarix.kubbvr", context.getPackageName());
    assertEquals(context.getString(R.string.app_name), info.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.mipmap.app_icon, info.icon);
    assertEquals(R.style.UnityThemeSelector, info.theme);
    assertEquals(R.mipmap.app_icon_round, info.roundIconRes);
    for (int icon : new int[] {R.mipmap.app_icon, R.mipmap.app_icon_round, R.mipmap.ic_launcher_background, R.mipmap.ic_launcher_foreground}) {
      // decodeResource returns null when the resource is not a decodable bitmap, so this fails on
      // any icon that isn't one.
      assertNotNull(BitmapFactory.decodeResource(resources, icon));
    }
  }

  @Test
  public void everyIdNamesItsResource() throws Exception {
    // Each nested class of an R class, such as string or layout, holds the IDs of one resource
    // type.
    for (Class<?> r : new Class<?>[] {R.class, com.google.ar.core.unity.manifestsettings.R.class, com.unity3d.unitygar.R.class}) {
      for (Class<?> type : r.getClasses()) {
        for (Field field : type.getFields()) {
          // ID fields are static, so no instance is passed.
          int id = field.getInt(null);
          assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
          // R field names turn dots into underscores, so an entry named a.b is held in field a_b.
          assertEquals(field.getName(), resources.getResourceEntryName(id).replace('.', '_'));
        }
      }
    }
  }

  @Test
  public void installPromptInflates() {
    // With a null parent the root's layout params are dropped; only the view tree is checked.
    ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.__arcore_education, null);
    assertEquals(3, layout.getChildCount());
    assertTrue(layout.findViewById(R.id.__arcore_messageText) instanceof TextView);
    assertEquals("Cancel", ((Button) layout.findViewById(R.id.__arcore_cancelButton)).getText().toString());
    assertEquals("Continue", ((Button) layout.findViewById(R.id.__arcore_continueButton)).getText().toString());
  }

  @Test
  public void themesAreFullScreenAndOnlyTheTranslucentOneIsTranslucent() {
    int[] attrs = {android.R.attr.windowFullscreen, android.R.attr.windowNoTitle, android.R.attr.windowIsTranslucent};
    TypedArray plain = context.obtainStyledAttributes(R.style.UnityThemeSelector, attrs);
    TypedArray translucent = context.obtainStyledAttributes(R.style.UnityThemeSelector_Translucent, attrs);
    // Indexes follow attrs: 0 is fullscreen, 1 is no title and 2 is translucency; an unset
    // attribute reads as the false default.
    for (int i = 0; i < 2; i++) {
      assertTrue(plain.getBoolean(i, false));
      assertTrue(translucent.getBoolean(i, false));
    }
    assertFalse(plain.getBoolean(2, false));
    assertTrue(translucent.getBoolean(2, false));
  }
}
