/*
 * Holds fixed groups of integer resource identifiers as static arrays.
 */
package app.res.ids;

public final class ResourceIds {
    public static final int[] zoomAttrs;
    public static final int[] markerAttrs;
    public static final int[] styleAttrs;
    public static final int[] sizeAttrs;
    public static final int[] colorAttrs;
    public static final int[] layoutAttrs;

    static {
        // The static block runs once, when the class is first initialized, so every array is
        // filled before any of them can be read.
        zoomAttrs = new int[]{2130903578, 2130903579};
        markerAttrs = new int[]{2130903378};
        styleAttrs = new int[]{2130903237, 2130903238, 2130903239,
                2130903240, 2130903416, 2130903462};
        sizeAttrs = new int[]{2130903251, 2130903372, 2130903379, 2130903565};
        colorAttrs = new int[]{2130903425, 2130903426};
        layoutAttrs = new int[]{2130903292, 2130903293, 2130903564, 2130903566,
                2130903567};
    }
}
