package app.installer;

import A2.h_2;
import A2.l_2;
import A2.o_2;
import A2.s_2;
import A2.t_2;
import A2.w_2;

import C2.g_2;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import sql.adapter.SqlTypeAdapters;

public abstract class GsonSerializer {

    public static final l_2 gson;

    static {
        // Builds one shared instance at class load, with identity field naming and a clone of the
        // default excluder.
        final g_2 defaultExcluder = g_2.f;
        A2.a_2 fieldNamingPolicy = h_2.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        ArrayList factories = new ArrayList<>();
        ArrayList hierarchyFactories = new ArrayList<>();
        final int version = l_2.k;
        s_2 doublePolicy = w_2.DOUBLE;
        t_2 lazyNumberPolicy = w_2.LAZILY_PARSED_NUMBER;
        g_2 excluder = defaultExcluder.clone();
        // Set on the clone only, so the shared default excluder is unchanged.
        excluder.c = true;
        // Factories in reverse order, followed by the reversed hierarchy factories
        int size = factories.size();
        // Both source lists are empty here, so capacity is 3 and allFactories ends up empty.
        int capacity = hierarchyFactories.size() + size + 3;
        ArrayList allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        boolean hasSqlTypes = SqlTypeAdapters.hasSqlTypes;
        gson =
            new l_2(
                excluder,
                fieldNamingPolicy,
                instanceCreators,
                false,
                true,
                1,
                allFactories,
                doublePolicy,
                lazyNumberPolicy
            );
    }

    /**
     * Serializes using the map's runtime class. An IOException is rethrown wrapped in o_2, which
     * must be unchecked since nothing is declared.
     */
    public static String toJson(HashMap hashMap){
        final l_2 gs = gson;
        Class cls = hashMap.getClass();
        StringWriter writer = new StringWriter();
        try {
            gs.d(hashMap, cls, gs.c(writer));
        } catch (IOException e) {
            throw new o_2(0, e);
        }

        return writer.toString();
    }

}
