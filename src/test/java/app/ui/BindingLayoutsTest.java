/*
 * Finds the generated view binding classes in the listed packages, inflates each through its
 * static inflate method and checks that each public view field holds a view of its declared type.
 * A second test holds chosen resource ids equal to the constants kept in ViewIds and DrawableIds.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import app.ui.ids.DrawableIds;
import app.ui.ids.ViewIds;
import com.zennotec.yhy.ys.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every binding in the build inflates its own layout and finds each of its views with its type. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    private static final String[] PACKAGES = {"app.ui.binding", "app.ui.binding2", "app.conference.binding"};

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The app theme wraps the application so that theme attributes referenced by the layouts
        // resolve during inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> inflated = new ArrayList<>();
        for (Class<?> type : bindingClasses()) {
            Method inflate;
            try {
                inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            } catch (NoSuchMethodException bindOnly) {
                // A binding with no three-argument inflate is skipped here, not failed.
                continue; // included layouts, bound through their parent's binding
            }
            // A FrameLayout parent with attach false lets the root's layout params be built
            // without adding the root to that parent.
            ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(context), false);
            assertNotNull(type.getSimpleName(), binding.getRoot());
            for (Field field : type.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !View.class.isAssignableFrom(field.getType())) continue;
                Object view = field.get(binding);
                // isInstance is false on null, so a field left unset fails here just as one of the
                // wrong type does.
                assertTrue(type.getSimpleName() + "." + field.getName(), field.getType().isInstance(view));
            }
            inflated.add(type.getSimpleName());
        }
        // Without this check, a classpath on which the scan finds nothing would pass with nothing
        // checked.
        assertTrue("bindings inflated: " + inflated, inflated.size() > 0);
    }

    @Test
    public void pinnedIdsKeepTheirNumbers() {
        assertEquals(ViewIds.firstView, R.id.firstView);
        // Besides matching ViewIds, firstView is held to this literal, so a change in the
        // generated id fails even if ViewIds changes with it.
        assertEquals(0x7f08010c, R.id.firstView);
        assertEquals(ViewIds.xlistview_header_time, R.id.xlistview_header_time);
        assertEquals(DrawableIds.hang_up, R.mipmap.hang_up);
        assertEquals(DrawableIds.video_persons, R.mipmap.video_persons);
    }

    private static List<Class<?>> bindingClasses() throws Exception {
        List<Class<?>> found = new ArrayList<>();
        for (String pkg : PACKAGES) {
            URL dir = BindingLayoutsTest.class.getClassLoader().getResource(pkg.replace('.', '/'));
            if (dir == null) continue;
            // Building a File from the URI needs the classes to sit in a directory, not a jar;
            // only names ending in Binding.class are taken.
            File[] files = new File(dir.toURI()).listFiles((d, name) -> name.endsWith("Binding.class"));
            for (File file : files) {
                Class<?> type = Class.forName(pkg + "." + file.getName().replace(".class", ""));
                if (ViewBinding.class.isAssignableFrom(type)) found.add(type);
            }
        }
        return found;
    }
}
