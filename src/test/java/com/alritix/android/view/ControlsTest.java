package com.alritix.android.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Job 19: each control of the controls library can be created. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest
{
	/** Every control with a (Context) or (Context, AttributeSet) constructor, shown in an activity. */
	@Test
	public void eachControlCanBeCreated() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AttributeSet attributes = Robolectric.buildAttributeSet().build();
		Path root = Paths.get("src/main/java");
		List<Path> sources;
		try (Stream<Path> files = Files.walk(root.resolve("com/alritix/android/view")))
		{
			sources = files.filter(path -> path.toString().matches(".*\\.(java|kt)")).collect(Collectors.toList());
		}
		List<String> created = new ArrayList<>();
		for (Path source : sources)
		{
			String name = root.relativize(source).toString().replaceAll("\\.(java|kt)$", "").replace('/', '.');
			Class<?> type = Class.forName(name);
			if (!View.class.isAssignableFrom(type) || Modifier.isAbstract(type.getModifiers()))
			{
				continue;
			}
			for (Constructor<?> constructor : type.getDeclaredConstructors())
			{
				List<Class<?>> parameters = Arrays.asList(constructor.getParameterTypes());
				if (parameters.equals(List.of(Context.class)) || parameters.equals(List.of(Context.class, AttributeSet.class)))
				{
					constructor.setAccessible(true);
					View view = (View) (parameters.size() == 1 ? constructor.newInstance(activity) : constructor.newInstance(activity, attributes));
					activity.setContentView(view);
					created.add(name);
					break;
				}
			}
		}
		assertTrue(created.toString(), created.size() >= 24);
	}
}
