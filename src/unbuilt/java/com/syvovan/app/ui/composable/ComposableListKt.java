package com.syvovan.app.ui.composable;

import java.util.LinkedHashMap;

public abstract class ComposableListKt {

    /**
     * One shared map for the whole process. Iteration follows insertion order, and the raw type
     * accepts any key and value.
     */
    public static final LinkedHashMap SaveMap = new LinkedHashMap();
}
