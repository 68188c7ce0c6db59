package scene;

import android.util.ArrayMap;

public abstract class PermissionGroups {
    // Maps a permission to the permission group it belongs to.
    public static final ArrayMap groupByPermission;

    static {
        // Only READ_EXTERNAL_STORAGE is mapped, so a lookup for any other permission finds no
        // group.
        ArrayMap arrayMap = new ArrayMap();
        groupByPermission = arrayMap;
        arrayMap.put("android.permission.READ_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
    }
}
