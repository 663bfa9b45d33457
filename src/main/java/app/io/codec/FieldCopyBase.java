package app.io.codec;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * The constructor calls clear(), so subclasses must have clear() work before their own fields are
 * set.
 */
public abstract class FieldCopyBase {
    public FieldCopyBase() {
        clear();
    }

    /**
     * Copies only fields that are neither static nor final and are primitive or String; other
     * fields keep their current values. A field that cannot be read or set is skipped without
     * notice.
     */
    protected final void copyFieldValues(FieldCopyBase paramFieldCopyBase, ArrayList paramArrayList) {
        Iterator localIterator = paramArrayList.iterator();
        while (localIterator.hasNext()) {
            Field localField = (Field) localIterator.next();
            Intrinsics.checkExpressionValueIsNotNull(localField, "field");
            if ((!Modifier.isStatic(localField.getModifiers())) && (!Modifier.isFinal(localField.getModifiers()))) {
                Class localObject = localField.getType();
                Intrinsics.checkExpressionValueIsNotNull(localObject, "field.type");
                // Only primitive and String fields are copied
                if ((((Class) localObject).isPrimitive()) || (Intrinsics.areEqual(localField.getType(),  String.class))) {
                    try {
                        localField.setAccessible(true);
                        localField.set(this, localField.get(paramFieldCopyBase));
                    } catch (Exception localException1) {
                    }
                }
            }
        }
    }

    /**
     * Walks from the given class up through every superclass, so inherited fields are included; a
     * field hidden by a subclass appears once per declaring class.
     */
    protected final ArrayList getAllFields(Class<?> aClass) {
        ArrayList<Object> localArrayList = new ArrayList();
        while (aClass != null) {
            Field[] homeFields = aClass.getDeclaredFields();
            localArrayList.addAll(Arrays.asList(Arrays.copyOf(homeFields, homeFields.length)));
            aClass = aClass.getSuperclass();
        }
        return localArrayList;
    }

    public abstract boolean clear();

    public abstract boolean cloneFrom(FieldCopyBase paramFieldCopyBase);
}
