/*
 * Base for objects that reset themselves on construction and copy state from another instance by
 * reflection. getAllFields collects fields across the class chain, and copyFieldValues copies the
 * eligible ones from a source instance into this one.
 */
package app.io.codec;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public abstract class FieldCopyBase {
    public FieldCopyBase() {
        // clear() runs here, before any subclass field initializers, so an initializer can
        // overwrite what clear() set.
        clear();
    }

    protected final void copyFieldValues(FieldCopyBase aSource, ArrayList aFields) {
        Iterator iterator = aFields.iterator();
        while (iterator.hasNext()) {
            Field field = (Field) iterator.next();
            if ((!Modifier.isStatic(field.getModifiers())) && (!Modifier.isFinal(field.getModifiers()))) {
                // Only primitive and String fields are copied
                if ((field.getType().isPrimitive()) || (field.getType() == String.class)) {
                    try {
                        field.setAccessible(true);
                        // A field not declared in aSource's class chain makes get throw; the empty
                        // catch skips that field and moves on.
                        field.set(this, field.get(aSource));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    protected final ArrayList getAllFields(Class<?> aClass) {
        ArrayList<Object> fields = new ArrayList();
        // Walks up to the root class, so subclass fields come first and private fields from every
        // level are included.
        while (aClass != null) {
            Field[] declaredFields = aClass.getDeclaredFields();
            fields.addAll(Arrays.asList(Arrays.copyOf(declaredFields, declaredFields.length)));
            aClass = aClass.getSuperclass();
        }
        return fields;
    }

    public abstract boolean clear();

    public abstract boolean cloneFrom(FieldCopyBase aSource);
}
