/*
 * Looks up three hidden list-view selection methods by reflection once, when the class loads, and
 * makes them callable. Callers read the static Method fields and should invoke them only when
 * methodsAvailable is true.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class ListViewReflection {
    public static Method positionSelectorMethod;
    public static Method setNextSelectedPositionIntMethod;
    public static Method setSelectedPositionIntMethod;
    /**
     * Stays false if any lookup fails, and then earlier Method fields may be set while later ones
     * stay null.
     */
    public static boolean methodsAvailable;

    static {
        try {
            Class<?>[] nextPositionParams = new Class<?>[1];
            Class<?>[] setPositionParams = new Class<?>[1];
            Class<?>[] selectorParams = new Class<?>[5];
            Class<Integer> intType = Integer.TYPE;
            selectorParams[0] = intType;
            selectorParams[1] = View.class;
            selectorParams[2] = Boolean.TYPE;
            selectorParams[3] = Float.TYPE;
            selectorParams[4] = Float.TYPE;
            setPositionParams[0] = intType;
            Method selector = AbsListView.class.getDeclaredMethod("positionSelector", selectorParams);
            positionSelectorMethod = selector;
            selector.setAccessible(true);
            nextPositionParams[0] = intType;
            Method selectedPosition = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", setPositionParams);
            setSelectedPositionIntMethod = selectedPosition;
            selectedPosition.setAccessible(true);
            Method nextSelectedPosition = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", nextPositionParams);
            setNextSelectedPositionIntMethod = nextSelectedPosition;
            nextSelectedPosition.setAccessible(true);
            // Reached only after all three lookups and setAccessible calls have succeeded.
            methodsAvailable = true;
        } catch (NoSuchMethodException e) {
            // A missing method is only logged, so the class still loads with methodsAvailable
            // false.
            e.printStackTrace();
        }
    }
}
