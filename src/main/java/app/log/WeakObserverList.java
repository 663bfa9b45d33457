/*
 * Keeps observers through weak references so registration does not keep them alive, and prunes
 * collected entries it walks past during add, remove and notifyAll. Duplicates are judged by
 * identity, so add registers an object at most once. notifyAll hands each live observer to a
 * Function1 visitor, as LocationDispatch does with a Location.
 */
package app.log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final public class WeakObserverList {
	private final ArrayList observers = new ArrayList();

	public final void add(Object anItem) {
        if ((anItem != null) && (observers != null)) {
            ArrayList lValue = observers;
            boolean lExists = false;
            // After remove(i) the next element shifts into slot i, so i is stepped back to avoid
            // skipping it.
            for (int i = 0; i < lValue.size(); ++i) {
                WeakReference lWeak = (WeakReference<Object>) lValue.get(i);
                if (lWeak.get() != null) {
                    // 참조가 살아 있으면.
                    if (lWeak.get() == anItem) {
                        lExists = true;
                        break;
                    }
                } else {
                    lValue.remove(i);
                    --i;
                }
            }
            if (!lExists) {
                // 아직 등록되어 있지 않으므로 추가한다.
                lValue.add(new WeakReference<Object>(anItem));
            }
        }
	}

	public final void clear() {
        if (observers != null) {
            observers.clear();
        }
	}

	/**
	 * Calls aVisitor.invoke for each live observer in insertion order. The list is not synchronized.
	 */
	public final void notifyAll(kotlin.jvm.functions.Function1 aVisitor) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(aVisitor, "aVisitor");
        if (observers != null) {
            if (!observers.isEmpty()) {
                ArrayList lValue = this.observers;
                // Size is read on every pass, so an entry the visitor adds during the walk is
                // visited too.
                for (int i = 0; i < lValue.size(); ++i) {
                    WeakReference lWeak = (WeakReference<Object>) lValue.get(i);
                    Object anItem = lWeak.get();
                    if (anItem != null) {
                        aVisitor.invoke(anItem);
                    } else {
                        // 현재 Item이 참조가 풀렸다. 이때 Item을 지워야 한다.
                        lValue.remove(i);
                        --i; // 지워졌으므로 하나줄었다.
                    }
                }
            }
        }
	}

	/**
	 * Removes at most one match; dead entries before it are pruned, those after it are left.
	 */
	public final void remove(Object anItem) {
        if (anItem != null) {
            if ((observers != null) && (observers.isEmpty() == false)) {
                ArrayList lValue = observers;
                for (int i = 0; i < lValue.size(); ++i) {
                    WeakReference lWeak = (WeakReference) lValue.get(i);
                    if (lWeak.get() != null) {
                        // 참조가 살아 있으면.
                        if (lWeak.get() == anItem) {
                            // WeakReference keeps Object's identity equals, so this removes
                            // exactly the matched entry.
                            lValue.remove(lWeak);
                            break;
                        }
                    } else {
                        lValue.remove(i);
                        --i;
                    }
                }
            }

        }
	}
}
